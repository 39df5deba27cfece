/*
 * Puts a 30dp square image above a CheckBox's text, using the given bitmap or a placeholder
 * drawable when the bitmap is null.
 */
package com.brasatro.client.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import com.brasatro.client.R;

import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 在选项上方放一张图 (品牌标志); 没有图时放占位图
 */
public class TVSetDrawable {

    public static void setTopDrawable(Activity activity, CheckBox checkBox, Bitmap bitmap) {
        Drawable drawable = bitmap == null
                ? activity.getResources().getDrawable(R.drawable.placeholder)
                : new BitmapDrawable(activity.getResources(), bitmap);
        int size = DisplayUtil.dip2px(activity, 30);
        // setCompoundDrawables uses the drawable's bounds as given, unlike the WithIntrinsicBounds
        // variant, so the bounds must be set first.
        drawable.setBounds(0, 0, size, size);
        checkBox.setCompoundDrawables(null, drawable, null, null);
    }
}
