/*
 * A bottom popup for choosing one of three visibility levels, kept in shared preferences under
 * "browsables" as "0", "1" or "2". Opening it shows a check mark on the stored level. Tapping a
 * row moves the mark and records the pick in selectedBrowsable, but nothing is saved until the
 * title is tapped. The title tap writes the value, broadcasts the "permissions" action and
 * dismisses. Closing by a tap above the content discards the pick.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class TakePopWind extends PopupWindow {

    private View view;
    private RelativeLayout tv_all;
    private RelativeLayout tv_friend;
    private RelativeLayout tv_me;

    CheckBox all_chock,friend_chock,me_chock ;
    TextView tv_title;

    /**
     * Starts as the stored choice and is replaced by any row picked in this popup. Confirming
     * without a pick stores the existing value again.
     */
    String selectedBrowsable = "";

    public TakePopWind(final Context mContext) {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.take_pop_wind, null);


        tv_all = (RelativeLayout) view.findViewById(R.id.tv_all);
        tv_friend = (RelativeLayout) view.findViewById(R.id.tv_friend);
        tv_me = (RelativeLayout) view.findViewById(R.id.tv_me);

        all_chock = (CheckBox) view.findViewById(R.id.all_chock);
        friend_chock = (CheckBox) view.findViewById(R.id.friend_chock);
        me_chock = (CheckBox) view.findViewById(R.id.me_chock);

        tv_title = (TextView) view.findViewById(R.id.tv_title);



        // The stored code chooses the initial mark. Any other value, the empty string included,
        // falls to the else branch, which hides all three marks.
        String browsable = MySharedpreferences.getString("browsables");
        selectedBrowsable = browsable;

        // Only the matching mark is set visible here, and the other two keep whatever visibility
        // the layout gives them.
        if (browsable.equals("0")){

            all_chock.setVisibility(View.VISIBLE);

        }
        else if (browsable.equals("1")){

            friend_chock.setVisibility(View.VISIBLE);
        }
        else if (browsable.equals("2")){
            me_chock.setVisibility(View.VISIBLE);
        }
        else {
            all_chock.setVisibility(View.GONE);
            friend_chock.setVisibility(View.GONE);
            me_chock.setVisibility(View.GONE);
        }


        // Each row handler shows its own mark and hides the other two, so at most one mark is
        // visible after any tap.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_chock.setVisibility(View.VISIBLE);
                friend_chock.setVisibility(View.GONE);
                me_chock.setVisibility(View.GONE);
                selectedBrowsable = "0";
            }
        });

        tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                all_chock.setVisibility(View.GONE);
                friend_chock.setVisibility(View.VISIBLE);
                me_chock.setVisibility(View.GONE);

                selectedBrowsable = "1";

            }
        });


        tv_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                all_chock.setVisibility(View.GONE);
                friend_chock.setVisibility(View.GONE);
                me_chock.setVisibility(View.VISIBLE);

                selectedBrowsable = "2";
            }
        });



        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is saved before the broadcast, so receivers of "permissions" read the
                // new choice. With no row tapped, the value that was loaded is written back
                // unchanged.
                MySharedpreferences.putString("browsables",selectedBrowsable);


                Intent intent = new Intent();
                intent.setAction("permissions");
                // An implicit broadcast with only an action and no extras. Receivers have to read
                // the preference themselves.
                mContext.sendBroadcast(intent);


                dismiss();
            }
        });

        setOutsideTouchable(true);
        // 点击弹窗内容上方区域时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same dismiss rule as the photo popup: only an ACTION_UP above the top of
                // pop_layout closes it, and every touch is consumed.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });


        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A fully transparent background, so nothing is drawn behind the content.
        ColorDrawable dw = new ColorDrawable(0x00000000);//设置透明背景

        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
