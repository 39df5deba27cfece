/*
 * Turning on static child transformations makes the Gallery ask getChildStaticTransformation about
 * each child as it draws. That method scales the child about its own centre by how far it sits
 * from the gallery's centre.
 */
package com.brasatro.client.myview.grllery;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery whose centred card is shown at full size and whose neighbours shrink with their distance
 * from the centre.
 */
public class GalleryView extends Gallery {

    private static final float MIN_SCALE = 0.8f;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float center = getWidth() / 2f;
        float childCenter = child.getLeft() + child.getWidth() / 2f;
        // Distance is measured in child widths and capped at 1: a centre half a width away gives
        // 0.5 and a scale of 0.9, and a full width or more gives 0.8. Math.max guards against a
        // zero-width child.
        float distance = Math.min(1f, Math.abs(center - childCenter) / Math.max(1, child.getWidth()));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
