/*
 * The tap listener sits on the root of the inflated layout, so any touch that no child consumes
 * dismisses the popup.
 */
package com.brasatro.client.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brasatro.client.R;

/**
 * 车型详情右上角弹出的整屏图片层: 半透明底上居中一张图, 点任意处关闭.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_pic_popup, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events and the back key can close it.
        setFocusable(true);
        // 0xb0000000 is black at alpha 0xb0, about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
