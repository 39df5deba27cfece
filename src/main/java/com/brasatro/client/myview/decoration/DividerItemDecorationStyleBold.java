/*
 * Replaces the default divider drawable with a solid light-grey shape; the spacing itself is left
 * to DividerItemDecoration.
 */
package com.brasatro.client.myview.decoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Thick light-grey band between the rows of a list.
 */
public class DividerItemDecorationStyleBold extends DividerItemDecoration {

    public DividerItemDecorationStyleBold(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable band = new GradientDrawable();
        band.setColor(Color.parseColor("#F2F2F2"));
        int size = DisplayUtil.dip2px(context, 8);
        // DividerItemDecoration sizes the gap from the drawable's intrinsic size, so this 8dp size
        // sets the band's thickness.
        band.setSize(size, size);
        setDrawable(band);
    }
}
