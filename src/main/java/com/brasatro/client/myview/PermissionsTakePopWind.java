/*
 * Popup for choosing one of three options, stored as "0", "1" or "2" under the preference key
 * carpermiss. The constructor marks the saved option with its checkbox, each row tap moves the
 * mark and records the choice in str, and a tap on tvcar_title sends str through
 * CarPermissonsInfo. Only after the server accepts the choice is the value saved and the popup
 * dismissed; a failed request leaves both the popup and the saved value as they were.
 */
package com.brasatro.client.myview;

import android.content.Context;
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
import com.brasatro.client.network.request.CircleRequest;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class PermissionsTakePopWind extends PopupWindow {
    private View view;
    private RelativeLayout tvcar_all;
    private RelativeLayout tv_friend;
    private RelativeLayout tv_mecar;

    /**
     * The current choice is shown through checkbox visibility; the checked state is never set
     * here.
     */
    CheckBox allcar_chock;
    CheckBox friend_chock;
    CheckBox me_chock;
    TextView tvcar_title;
    /**
     * Starts empty and is not loaded from the saved value. Tapping tvcar_title before any row
     * closes the popup without saving or sending.
     */
    String str="";

    public PermissionsTakePopWind(Context mContext) {
        view = LayoutInflater.from(mContext).inflate(R.layout.permissions_pop_wind, null);
        tvcar_all = (RelativeLayout) view.findViewById(R.id.tvcar_all);
        tv_friend = (RelativeLayout) view.findViewById(R.id.tv_friend);
        tv_mecar = (RelativeLayout) view.findViewById(R.id.tv_mecar);
        allcar_chock = (CheckBox) view.findViewById(R.id.allcar_chock);
        friend_chock = (CheckBox) view.findViewById(R.id.friend_chock);
        me_chock = (CheckBox) view.findViewById(R.id.me_chock);
        tvcar_title = (TextView) view.findViewById(R.id.tvcar_title);

        String browsable = MySharedpreferences.getString("carpermiss");
        // Only the boxes named in a branch are set: for "0", friend_chock and me_chock keep
        // whatever visibility the layout gives them, and any value other than "0", "1" or "2"
        // shows only allcar_chock.
        if (browsable.equals("0")) {
            allcar_chock.setVisibility(View.VISIBLE);
        }else if (browsable.equals("1")) {
            // For "1" and "2" the third box is likewise left to the layout.
            friend_chock.setVisibility(View.VISIBLE);
            allcar_chock.setVisibility(View.GONE);
        }else if (browsable.equals("2")) {
            me_chock.setVisibility(View.VISIBLE);
            allcar_chock.setVisibility(View.GONE);
        }else{
            allcar_chock.setVisibility(View.VISIBLE);
            friend_chock.setVisibility(View.GONE);
            me_chock.setVisibility(View.GONE);
        }

        tvcar_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row shows its own mark and hides the other two, so exactly one is marked,
                // then records its code in str.
                allcar_chock.setVisibility(View.VISIBLE);
                friend_chock.setVisibility(View.GONE); me_chock.setVisibility(View.GONE);
                str="0";
            }
        });
        tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allcar_chock.setVisibility(View.GONE);
                friend_chock.setVisibility(View.VISIBLE); me_chock.setVisibility(View.GONE);
                str="1";
            }
        });
        tv_mecar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allcar_chock.setVisibility(View.GONE);
                friend_chock.setVisibility(View.GONE); me_chock.setVisibility(View.VISIBLE);
                str="2";
            }
        });

        tvcar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is saved locally only after the server responds.
                if (str.isEmpty()) {
                    dismiss();
                    return;
                }
                // A choice is sent even when it equals the saved one.
                CarPermissonsInfo(str);
            }
        });

        //销毁弹出框
        this.setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
                                   @Override
                                   public boolean onTouch(View v, MotionEvent event) {
                                       // A release above the top of pop_layout dismisses the
                                       // popup; the listener consumes every touch that reaches the
                                       // root.
                                       int height = view.findViewById(R.id.pop_layout).getTop();
                                       int y = (int) event.getY();
                                       if (event.getAction() == MotionEvent.ACTION_UP) {
                                           if (y < height) {
                                               dismiss();
                                           }
                                       }
                                       return true;
                                   }
                               }
        );

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);//透明
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);//展示动画
    }

    /**
     * browsable is captured by the callback and written to carpermiss only on success.
     */
    private void CarPermissonsInfo(final String browsable) {
        CircleRequest.requestCarPermisons(browsable, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(BaseResponse response) {
                // Saving before dismissing means the next popup built reads the new value in its
                // constructor.
                MySharedpreferences.putString("carpermiss", browsable);
                dismiss();
            }
        });
    }


}
