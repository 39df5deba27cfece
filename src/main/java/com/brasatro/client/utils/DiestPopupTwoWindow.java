/*
 * Shows a full-screen, focusable popup that inflates popwindw_two over a translucent black
 * background. It closes when its image is tapped, or when a touch lifts above the top of the
 * pop_two view. The constructor only configures the window; the caller shows it.
 */
package com.brasatro.client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brasatro.client.R;

public class DiestPopupTwoWindow extends PopupWindow {
    private View mMenuView;
    ImageView image;

    public DiestPopupTwoWindow(final Activity context) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root view's own layout params are not applied; the
        // window size comes from the MATCH_PARENT settings below.
        mMenuView = inflater.inflate(R.layout.popwindw_two, null);
        image = (ImageView) mMenuView.findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup receive the back key and take input from the views beneath it.
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw1 = new ColorDrawable(0xb0000000);
        // Alpha 0xb0 is 176 of 255, about 69% opaque black; this replaces the BitmapDrawable
        // background set just above.
        this.setBackgroundDrawable(dw1);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // event.getY() is in mMenuView's coordinates and getTop() in pop_two's parent's,
                // so the two line up when that parent is mMenuView itself. With pop_two's top at
                // 600 px, lifting at y=300 dismisses and lifting at y=700 does not.
                int height = mMenuView.findViewById(R.id.pop_two).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming every touch, including ACTION_DOWN, is what makes the later ACTION_UP
                // reach this listener.
                return true;
            }
        });

    }


}
