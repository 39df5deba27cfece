/*
 * Holds one styled TextView per tag as its children. The listener gets positions from indexOfChild
 * at the moment of the tap, so they follow the current child order. onMeasure runs arrange without
 * placing anything to get the height, and onLayout runs it again to place each child.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Lays tags out left to right and wraps them onto new rows. A tap on a tag reports onTagClick and
 * a long press reports removeTag, each with the tag's position.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * Gap in pixels, used both between tags in a row and between rows.
     */
    private final int spacing;
    private TagListener tagListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DisplayUtil.dip2px(context, 8);
    }

    public void setTags(List<String> tags) {
        // Replaces all tags; an empty list leaves the layout empty.
        removeAllViews();
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void addTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextColor(Color.parseColor("#333333"));
        tag.setTextSize(13);
        int h = DisplayUtil.dip2px(getContext(), 12);
        int v = DisplayUtil.dip2px(getContext(), 5);
        tag.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setStroke(1, Color.parseColor("#CCCCCC"));
        background.setCornerRadius(DisplayUtil.dip2px(getContext(), 14));
        tag.setBackgroundDrawable(background);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tagListener != null) {
                    // The index is looked up at tap time, so it stays correct after earlier tags
                    // are removed.
                    tagListener.onTagClick(indexOfChild(view));
                }
            }
        });
        tag.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (tagListener != null) {
                    // Only reports the long press. The tag stays until the caller calls removeTag
                    // with that position.
                    tagListener.removeTag(indexOfChild(view));
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        addView(tag);
    }

    public void removeTag(int position) {
        if (position >= 0 && position < getChildCount()) {
            removeViewAt(position);
        }
    }

    public void setOnTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured first because arrange reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The width takes the full given size; the height is what the rows need, limited by the
        // parent's spec.
        setMeasuredDimension(width, resolveSize(arrange(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /**
     * Walks the tags in rows that wrap at the right padding, placing them when apply is set.
     * Returns the height the rows need.
     */
    private int arrange(int width, boolean apply) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag wraps only when its row already holds one, so a tag wider than the space still
            // gets placed and overflows its own row. Example: width 300, no padding, spacing 8 and
            // tags 120 wide: the first two sit at x 0 and 128, and the third would end at 376, so
            // it moves to x 0 on the next row.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (apply) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // The total is the last row's top plus its tallest tag plus the bottom padding; no spacing
        // is added below the last row.
        return y + rowHeight + getPaddingBottom();
    }

    public interface TagListener {
        void onTagClick(int position);

        void removeTag(int position);
    }
}
