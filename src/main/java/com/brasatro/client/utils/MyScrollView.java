/*
 * Extends ScrollView to sort each scroll change into reaching the bottom, returning to the top, or
 * ordinary movement, and reports it to one registered listener. onScrollChanged compares the first
 * child's height with the bottom edge of the visible area to choose the callback.
 */
package com.brasatro.client.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }


    /**
     * Must be set before the first scroll, because onScrollChanged calls it without a null check.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //*****滑动到底部还有一个点的误差问题
        float webcontent = ((float) getChildAt(0).getHeight());
        float webnow = ((float) (this.getHeight() + getScrollY()));
        // The bottom counts as reached when the child height and the view height plus scrollY
        // differ by less than 1 pixel, for example child 2000, view 800, scrollY 1200. This test
        // runs first, so content no taller than the view reports onPageEnd even at scrollY 0.
        if (Math.abs(webcontent - webnow) < 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }


        Log.d("hhhhh l", l + "");
        Log.d("hhhhh t", t + "");
        Log.d("hhhhh oldl", oldl + "");
        Log.d("hhhhh oldt", oldt + "");
        Log.d("hhhhh getScrollY", getScrollY() + "");

    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        mOnScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
