/*
 * Takes the TabLayout's first child as the tab strip and walks its tab views alongside the tabs,
 * stopping at whichever count is smaller. Widths must already be laid out, because the leftover
 * space is computed from getWidth().
 */
package com.brasatro.client.utils;

import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 让 TabLayout 的指示条与标题文字同宽: 每个 tab 的宽度收成文字宽度, 余下的留作两边的边距
 */
public class TabIndicatorUtils {

    /**
     * textSize 是标题文字的大小 (px), 用来量出文字宽度; 在 TabLayout 布局完成后调用
     */
    public static void setIndicator(TabLayout tabLayout, int textSize) {
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        for (int i = 0; i < strip.getChildCount() && i < tabLayout.getTabCount(); i++) {
            View tabView = strip.getChildAt(i);
            CharSequence text = tabLayout.getTabAt(i).getText();
            int textWidth = text == null ? 0 : (int) paint.measureText(text.toString());
            int width = tabView.getWidth();
            // Tabs not laid out yet report width 0 and are skipped, as are tabs whose text already
            // fills them.
            if (width <= textWidth) {
                continue;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.width = textWidth;
            params.weight = 0;
            // Example: a width of 200 and text of 120 give 40 on each side, so the tab still spans
            // 200; an odd leftover loses 1px to integer division.
            params.leftMargin = (width - textWidth) / 2;
            params.rightMargin = (width - textWidth) / 2;
            // Horizontal padding is cleared so the view's content box equals the text width.
            tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
            tabView.setLayoutParams(params);
        }
        strip.invalidate();
    }
}
