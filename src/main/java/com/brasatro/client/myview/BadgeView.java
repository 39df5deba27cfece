/*
 * The badge's whole look is built in the constructor: dp-based padding, a red rounded background,
 * and FrameLayout params pinned to the top right. setBadgeMargin later shifts the badge by margins
 * converted to pixels.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Count badge: white text on a red rounded label, placed at the top right of the FrameLayout it
 * is added to.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Side padding only. The height comes from the text, so longer counts widen the label
        // instead of making it taller.
        int pad = DisplayUtil.dip2px(context, 4);
        setPadding(pad, 0, pad, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(DisplayUtil.dip2px(context, 9));
        setBackgroundDrawable(background);
        // FrameLayout params are set here because setBadgeMargin casts to them; a host that
        // replaces them with another type makes that cast fail.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * Margins in dp from the host's edges.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(DisplayUtil.dip2px(getContext(), left), DisplayUtil.dip2px(getContext(), top),
                DisplayUtil.dip2px(getContext(), right), DisplayUtil.dip2px(getContext(), bottom));
        // Setting the params again requests a new layout, so the margins take effect.
        setLayoutParams(lp);
    }
}
