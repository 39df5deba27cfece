/*
 * A popup with two share rows and a cancel row, built from an inflated layout in the constructor.
 * Taps on the share rows go to the OnContentClickListener registered through
 * setOnContentClickListener, and cancel just dismisses. setIsShow resizes a popup that is already
 * showing to the shorter side of the screen.
 */
package com.brasatro.client.myview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasatro.client.R;

import vr.md.com.mdlibrary.utils.DisplayUtil;

public class ShareFriendsDialog extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private LinearLayout ll_layout_invite_share_wx;
    private LinearLayout ll_layout_invite_share_wxq;
    private TextView tv_layout_invite_share_cancel;
    private OnContentClickListener mListener;

    public ShareFriendsDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent, so the layout's root size attributes are not applied until the
        // popup sizes the view.
        ViewGroup view = (ViewGroup) View.inflate(context, R.layout.layout_invite_share, null);
        setContentView(view);
        ll_layout_invite_share_wx = (LinearLayout) view.findViewById(R.id.ll_layout_invite_share_wx);
        ll_layout_invite_share_wxq = (LinearLayout) view.findViewById(R.id.ll_layout_invite_share_wxq);
        tv_layout_invite_share_cancel = (TextView) view.findViewById(R.id.tv_layout_invite_share_cancel);
        ll_layout_invite_share_wx.setOnClickListener(this);
        ll_layout_invite_share_wxq.setOnClickListener(this);
        tv_layout_invite_share_cancel.setOnClickListener(this);
        // Focusable plus outside-touchable lets the back key and taps outside the content close
        // the popup.
        setFocusable(true);
        /* 设置可触摸 */
        setTouchable(true);
        /* 设置非PopupWindow区域可触摸 */
        setOutsideTouchable(true);
        /* 设置背景，不设置时点击外部区域弹窗不会消失 */
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_layout_invite_share_wx:
                // A listener must be registered before either share row is tapped. The popup stays
                // open after a share tap, so closing it is left to the listener.
                mListener.onWinxinClick();
                break;
            case R.id.ll_layout_invite_share_wxq:
                mListener.onWinxinCircleClick();
                break;
            case R.id.tv_layout_invite_share_cancel:
                dismiss();
                break;
        }
    }

    public void setIsShow() {
        // The smaller of the two display sides is used, so on a 1080x1920 screen the width is 1080
        // in either orientation.
        int windowWith = Math.min(DisplayUtil.getDisplayWidthPixels(mContext), DisplayUtil.getDisplayheightPixels(mContext));
        // PopupWindow.update only changes a window that is already showing, so this has to be
        // called after the popup is shown.
        update(0, 0, windowWith, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        mListener = listener;
    }

    public interface OnContentClickListener {
        void onWinxinCircleClick();

        void onWinxinClick();

    }
}
