// Stand-in for the AMap 3D map SDK's marker: its icon (or a dot) at its position, and an object
// that the app attaches to it.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class Marker {

    private static final int DOT = 24;

    private final LatLng position;
    private final Bitmap icon;
    private final float anchorU, anchorV;
    private final boolean visible;
    private Object object;

    /** Made by the map from the options as they are now. */
    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon == null ? null : options.icon.bitmap;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    private int width() {
        return icon == null ? DOT : icon.getWidth();
    }

    private int height() {
        return icon == null ? DOT : icon.getHeight();
    }

    /** Draws the marker with its anchor at (x, y). */
    public void draw(Canvas canvas, float x, float y) {
        if (!visible) {
            return;
        }
        float left = x - anchorU * width();
        float top = y - anchorV * height();
        if (icon != null) {
            canvas.drawBitmap(icon, left, top, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(left + DOT / 2f, top + DOT / 2f, DOT / 2f, paint);
        }
    }

    /** Whether a point (dx, dy) pixels from the anchor falls on the marker. */
    public boolean contains(float dx, float dy) {
        float left = -anchorU * width();
        float top = -anchorV * height();
        return visible && dx >= left && dx < left + width() && dy >= top && dy < top + height();
    }
}
