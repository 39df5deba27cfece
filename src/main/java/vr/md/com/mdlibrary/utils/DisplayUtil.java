/*
 * Converts dp values to pixels and reads the screen size in pixels, all from the context's display
 * metrics.
 */
package vr.md.com.mdlibrary.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating, e.g.
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5, not 4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayheightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
