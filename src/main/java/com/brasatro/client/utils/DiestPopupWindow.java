/*
 * Shows a full-screen, focusable popup that inflates dispop_dis over a translucent black
 * background. It closes only through its btn_cancel layout or the window's own dismissal. It has
 * no touch listener for taps outside the content.
 */
package com.brasatro.client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brasatro.client.R;

public class DiestPopupWindow extends PopupWindow {
    private View mMenuView;
    private RelativeLayout btn_cancel;

    public DiestPopupWindow(Activity context) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dispop_dis, null);
        btn_cancel = (RelativeLayout) mMenuView.findViewById(R.id.btn_cancel);
        //设置按钮监听
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            dismiss();
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup receive the back key and take input from the views beneath it.
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xa0000000);
        // Alpha 0xa0 is 160 of 255, about 63% opaque black, and replaces the BitmapDrawable
        // background set above.
        this.setBackgroundDrawable(dw);

    }

}
