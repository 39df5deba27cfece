/*
 * A full-width popup that shows a title, with a fixed suffix appended, above a justified body
 * text. A release anywhere above the content block dismisses it, and it slides in with the
 * take_photo_anim style.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasatro.client.R;

public class TakePhotoPopWin extends PopupWindow {

    private View view;
    private TextView text_tile;
    JustifyTextView textcontext;


    private Context mContext;


    public TakePhotoPopWin(Context mContext,String strTlie,String strContext) {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.take_photo_pop, null);
        text_tile = (TextView) view.findViewById(R.id.text_tile);
        textcontext = (JustifyTextView) view.findViewById(R.id.textcontext);

        // The caller's title always gets the fixed suffix appended.
        text_tile.setText(strTlie+"· 特权说明");
        textcontext.setText(strContext);

        setOutsideTouchable(true);
        // 点击弹窗内容上方区域时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop of pop_layout is measured in the root view's coordinates, the same ones
                // event.getY uses. With a top of 300, a release at y=120 dismisses the popup and a
                // release at y=400 does not.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, not only the
                // ones that dismiss.
                return true;
            }
        });


        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);//设置主界面背景半透明

        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
