/*
 * Bottom popup with three share rows, each forwarding its tap to the matching listener method:
 * onesitelayout to inForward, friendslayout to onWinxinClick, wxsharelayout to
 * onWinxinCircleClick. The listener must be set through setOnContentClickListener before any row
 * is tapped. Only the inForward row also dismisses the popup. setIsShow resizes the shown window
 * so its width is the shorter screen side.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brasatro.client.R;

import vr.md.com.mdlibrary.utils.DisplayUtil;

public class ShareCircleDialog extends PopupWindow implements View.OnClickListener {

    private OnContentClickListener mListener;
    private Context mContext;

    private LinearLayout onesitelayout;
    private LinearLayout friendslayout;
    private LinearLayout wxsharelayout;
    ViewGroup viewGroup;

    public ShareCircleDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        viewGroup = (ViewGroup) View.inflate(context, R.layout.layout_circle_share, null);
        onesitelayout = (LinearLayout) viewGroup.findViewById(R.id.onesitelayout);
        friendslayout = (LinearLayout) viewGroup.findViewById(R.id.friendslayout);
        wxsharelayout = (LinearLayout) viewGroup.findViewById(R.id.wxsharelayout);
        onesitelayout.setOnClickListener(this);
        friendslayout.setOnClickListener(this);
        wxsharelayout.setOnClickListener(this);
        // Content is set after the listeners are wired; the rows belong to the inflated group, so
        // this order does not affect the clicks.
        setContentView(viewGroup);
        // Full width and content height to start with; setIsShow can later narrow the width.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);//透明
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);//展示动画
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onesitelayout:
                mListener.inForward();
                dismiss();
                break;
            case R.id.friendslayout:
                // The two remaining rows leave the popup open.
                mListener.onWinxinClick();
                break;
            case R.id.wxsharelayout:
                mListener.onWinxinCircleClick();
                break;
        }
    }

    /**
     * 设置弹出高度
     */
    public void setIsShow() {
        // E.g. a 1080x2160 display gives 1080 in either orientation; the height stays at content
        // height.
        int screenWidth = Math.min(DisplayUtil.getDisplayWidthPixels(mContext), DisplayUtil.getDisplayheightPixels(mContext));
        update(0, 0, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setOnContentClickListener(OnContentClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 监听接口
     */
    public interface OnContentClickListener {
        /**
         * 站内转发
         */
        void inForward();
        /**
         * 微信好友
         */
        void onWinxinClick();

        /**
         * 微信朋友圈
         */
        void onWinxinCircleClick();

    }
}
