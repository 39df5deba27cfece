/*
 * Posts a pass to the TabLayout's message queue that walks every tab view in the strip. For each
 * tab it finds the first TextView inside by depth-first search, then fixes the tab's width to that
 * text's width with 10dp margins on both sides. Tabs without a TextView are left as they are.
 */
package com.brasatro.client.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 可滚动的 TabLayout: 每个 tab 收成标题文字的宽度, 之间留 10dp 的边距, 指示条随之与文字同宽.
 * 在 tab 建好后的下一帧执行, 所以在 setupWithViewPager 之前或之后调用都可以
 */
public class TablayoutUtils {

    public static void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
                int margin = DisplayUtil.dip2px(tabLayout.getContext(), 10);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    TextView textView = findTextView(tabView);
                    if (textView == null) {
                        continue;
                    }
                    // Padding is cleared so that the width set below covers only the text.
                    tabView.setPadding(0, 0, 0, 0);
                    int width = textView.getWidth();
                    // A TextView not laid out yet reports 0. measure(0, 0) passes UNSPECIFIED
                    // specs, since 0 encodes that mode with size 0, so the view measures to its
                    // content width.
                    if (width == 0) {
                        textView.measure(0, 0);
                        width = textView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * Depth-first: returns the view itself if it is a TextView, otherwise the first match among
     * its children in order, and null when there is none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
