/*
 * On every draw, builds a 6dp-radius rounded-rectangle path over the view's full size and clips
 * the normal ImageView drawing to it.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * ImageView whose picture is clipped to rounded corners.
 */
public class RoundImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dip2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds cover the whole view, padding included.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving and restoring around the clip stops it from affecting anything drawn after the
        // image.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
