/*
 * Draws each name at a fixed 96dp step from the centre, shifted so the current index sits in the
 * middle, and maps a tap's x offset back to an index the same way. setData and setCurrent keep
 * current inside the list and redraw; a tap calls setCurrent and then the listener.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * One-line strip of names with the current one centred and highlighted. Tapping a name makes it
 * current and reports its index through OnCheckClick.
 */
public class HorizontalselectedView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemWidth;
    private final float textSize;
    private List<String> data = new ArrayList<>();
    private int current;
    private OnCheckClick onCheckClick;

    public HorizontalselectedView(Context context) {
        this(context, null);
    }

    public HorizontalselectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = DisplayUtil.dip2px(context, 96);
        textSize = DisplayUtil.dip2px(context, 14);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        // An index that no longer fits the new list falls back to 0. An empty list leaves it at 0
        // and draws nothing.
        if (current >= data.size()) {
            current = 0;
        }
        invalidate();
    }

    public void setCurrent(int current) {
        // Indexes outside the list are ignored, and the old one stays.
        if (current >= 0 && current < data.size()) {
            this.current = current;
            invalidate();
        }
    }

    public void setOnCheckClick(OnCheckClick onCheckClick) {
        this.onCheckClick = onCheckClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 44dp unless the parent fixes it exactly.
        int height = DisplayUtil.dip2px(getContext(), 44);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // With a 96dp step and current 2, name 0 sits two steps left of centre and name 3 sits
            // one step right of it.
            float x = center + (i - current) * itemWidth;
            // Names more than one step beyond either edge cannot show, so they are skipped.
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            boolean selected = i == current;
            paint.setColor(selected ? Color.parseColor("#E8A33D") : Color.parseColor("#999999"));
            paint.setTextSize(selected ? textSize * 1.2f : textSize);
            // Offsetting by half of ascent plus descent puts the middle of the text on the view's
            // vertical centre.
            float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap 1.4 steps right of centre rounds to 1, so with current 2 it picks index 3.
            // Taps past either end are ignored.
            int index = current + Math.round((event.getX() - getWidth() / 2f) / itemWidth);
            if (index >= 0 && index < data.size()) {
                setCurrent(index);
                if (onCheckClick != null) {
                    onCheckClick.check(index);
                }
            }
            performClick();
        }
        // Returning true keeps the gesture, so ACTION_UP arrives here.
        return true;
    }

    public interface OnCheckClick {
        void check(int checkIndex);
    }
}
