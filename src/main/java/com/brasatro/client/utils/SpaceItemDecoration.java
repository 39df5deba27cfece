/*
 * Adds space pixels below every RecyclerView item and a top gap above the first item only.
 */
package com.brasatro.client.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView垂直均分间隔
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int top;
    private boolean isTop = true;

    public SpaceItemDecoration(int space) {
        this.space = space;
        this.top = space;
    }

    /**
     * top sets the first item's top gap separately. For example, (8, 16) gives item 0 a gap of 16
     * above and 8 below.
     */
    public SpaceItemDecoration(int space, int top) {
        this.space = space;
        this.top = top;
    }

    /**
     * top is never set here, so it stays 0. With isTop true the first item gets a top gap of zero,
     * and with false no top gap is set at all.
     */
    public SpaceItemDecoration(int space, boolean isTop){
        this.isTop = isTop;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getChildPosition(view) == 0 && isTop)
            outRect.top = top;
    }
}
