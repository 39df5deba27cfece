/*
 * Fades a view in or out by animating its alpha over a given duration. propetyAnim makes the view
 * visible first, then raises alpha from 0 to 1. propetyAnim2 lowers alpha from 1 to 0 and sets the
 * view GONE when the animation ends, so a faded-out view stops taking layout space.
 */
package com.brasatro.client.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtil {
    //alpha 属性动画效果
    public static void propetyAnim(long duration, final  View iv){
        iv.setVisibility(View.VISIBLE);
        // Six evenly spaced keyframes: with a duration of 500 ms, each of the five steps lasts
        // about 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv,"alpha",0.0f,0.2f,0.5f,0.7f,0.9f,1.0f);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.start();
    }
    public static void propetyAnim2(long duration, final  View iv){
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv,"alpha",1.0f,0.9f,0.7f,0.5f,0.2f,0.0f);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled fade still
                // hides the view.
                iv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
