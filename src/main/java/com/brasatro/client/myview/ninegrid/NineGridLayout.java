package com.brasatro.client.myview.ninegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Grid of up to nine pictures in rows of three (four pictures go two by two). A single picture is
 * handed to displayOneImage, which may size it through setOneImageLayoutParams. Unless
 * setIsShowAll(true), pictures past the ninth are left out and the ninth shows "+N". Subclasses
 * load the pictures and handle taps.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    protected Context mContext;
    private final int spacing;
    private final Paint morePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mUrlList = new ArrayList<>();
    private boolean mIsShowAll;
    private boolean mLoaded;

    /**
     * Hands the pictures to the subclass once the grid's width is known.
     */
    private final Runnable loader = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1 || displayOneImage((RatioImageView) getChildAt(0), mUrlList.get(0), getWidth())) {
                for (int i = 0; i < getChildCount(); i++) {
                    displayImage((RatioImageView) getChildAt(i), mUrlList.get(i));
                }
            }
        }
    };

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        spacing = DisplayUtil.dip2px(context, 3);
        morePaint.setTextAlign(Paint.Align.CENTER);
        morePaint.setTextSize(DisplayUtil.dip2px(context, 24));
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        mUrlList = urlList == null ? new ArrayList<String>() : urlList;
        removeCallbacks(loader);
        removeAllViews();
        int count = mIsShowAll ? mUrlList.size() : Math.min(mUrlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(index, mUrlList.get(index), mUrlList);
                }
            });
            addView(imageView);
        }
        mLoaded = false;
        requestLayout();
    }

    /**
     * Gives the single picture its own size in pixels.
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height));
    }

    /**
     * Shows the only picture. Returns true to have it shown as an ordinary cell through
     * displayImage, false when the subclass sizes it itself.
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, Object url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, Object url);

    protected abstract void onClickImage(int i, Object url, List<String> urlList);

    private int columns() {
        return getChildCount() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - 2 * spacing) / 3;
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams lp = child.getLayoutParams();
            int w = lp.width > 0 ? Math.min(lp.width, width) : cell;
            int h = lp.height > 0 ? lp.height : cell;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 1) {
            int rows = (count + columns() - 1) / columns();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            height = rows * cell + (rows - 1) * spacing;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!mLoaded && getChildCount() > 0) {
            mLoaded = true;
            // Posted, because displayOneImage may resize the picture, which must not happen
            // while this layout pass runs.
            post(loader);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columns()) * (child.getMeasuredWidth() + spacing);
            int top = (i / columns()) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mIsShowAll && mUrlList.size() > MAX_COUNT && getChildCount() == MAX_COUNT) {
            View last = getChildAt(MAX_COUNT - 1);
            morePaint.setColor(Color.argb(120, 0, 0, 0));
            canvas.drawRect(last.getLeft(), last.getTop(), last.getRight(), last.getBottom(), morePaint);
            morePaint.setColor(Color.WHITE);
            float y = (last.getTop() + last.getBottom()) / 2f - (morePaint.ascent() + morePaint.descent()) / 2;
            canvas.drawText("+" + (mUrlList.size() - MAX_COUNT), (last.getLeft() + last.getRight()) / 2f, y, morePaint);
        }
    }
}
