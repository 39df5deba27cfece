/*
 * Builds 100 ms TranslateAnimation objects that move a view vertically by its own height.
 * moveToViewBottom slides it from its place to one height down; moveToViewLocation slides it from
 * one height down back to its place. Only the downward one keeps its end state, so the view stays
 * drawn at the bottom afterwards.
 */
package com.brasatro.client.utils;

import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private final static String TAG = AnimationUtil.class.getSimpleName();

    /**
     * 某个view从顶部移向底部
     */
    public static TranslateAnimation moveToViewBottom() {
        // RELATIVE_TO_SELF with 1.0f means one full view height, e.g. 200 px for a 200 px tall
        // view.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(100);
        mHiddenAction.setFillAfter(true);
        return mHiddenAction;
    }

    /**
     * 某个view从底部回到顶部
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(100);

        return mHiddenAction;
    }

}
