package com.brasatro.client.utils;

import android.widget.Toast;

import com.brasatro.client.MyApplication;

/**
 * Keeps at most one toast: each call cancels the previous one first, so rapid calls replace
 * messages instead of queueing them.
 */
public class ToastUtils {
    private static Toast mToast;

    private ToastUtils() {
        // Holds static helpers only; throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static void isShowing() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Short toast
     *
     * @param message CharSequence
     */
    public static void showShort(CharSequence message) {
        isShowing();
        mToast = Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * short toast
     *
     * @param message message id
     */
    public static void showShort(int message) {
        // The int overloads take a string resource id, not a number to display.
        isShowing();
        mToast = Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Long toast
     *
     * @param message CharSequence
     */
    public static void showLong(CharSequence message) {
        isShowing();
        mToast = Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Long toast
     *
     * @param message message id
     */
    public static void showLong(int message) {
        isShowing();
        mToast = Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * customize duration of toast
     *
     * @param message  CharSequence
     * @param duration duration of display show
     */
    public static void show(CharSequence message, int duration) {
        isShowing();
        // duration is handed to Toast.makeText, which expects Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        mToast = Toast.makeText(MyApplication.getContext(), message, duration);
        mToast.show();
    }

    /**
     * customize duration of toast
     *
     * @param message  message id
     * @param duration duration of display show
     */
    public static void show(int message, int duration) {
        isShowing();
        mToast = Toast.makeText(MyApplication.getContext(), message, duration);
        mToast.show();
    }
}
