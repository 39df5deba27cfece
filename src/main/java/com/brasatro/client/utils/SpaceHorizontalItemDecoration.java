/*
 * Gives each RecyclerView item a gap of space pixels on its right, with a separately set right gap
 * for the first item.
 */
package com.brasatro.client.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 水平均分间距
 */

public class SpaceHorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int left;
    private boolean isTop = true;

    public SpaceHorizontalItemDecoration(int space) {
        this.space = space;
        this.left = space;
    }

    /**
     * The second argument sets the first item's right gap despite its name. For example, (8, 20)
     * gives item 0 a gap of 20 and every other item 8.
     */
    public SpaceHorizontalItemDecoration(int space, int top) {
        this.space = space;
        this.left = top;
    }

    /**
     * space stays 0 here, so only the first item gets a right gap, of the given size, and only
     * when isTop is true.
     */
    public SpaceHorizontalItemDecoration(int space, boolean isTop) {
        this.isTop = isTop;
        this.left = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        if (parent.getChildPosition(view) == 0 && isTop)
            outRect.right = left;
    }
}
