package com.brasatro.client.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that tells its UpDragListener when an upward drag reaches the end of the list, so
 * that the next page can be loaded.
 */
public class MyRecycleView extends RecyclerView {

    private UpDragListener upDragListener;

    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpDragListener(UpDragListener upDragListener) {
        this.upDragListener = upDragListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && upDragListener != null) {
            upDragListener.getDataNext();
        }
    }

    public interface UpDragListener {
        void getDataNext();
    }
}
