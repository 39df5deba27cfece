/*
 * Shows a popup with a clear-cache row and a cancel label. A tap on the clear row is passed to the
 * listener registered through setOnContentClickListener, which must be set before that tap because
 * onClick calls it directly; cancel only dismisses. setIsShow resizes the shown window so its
 * width is the shorter screen side.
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

public class CacheClearDialog extends PopupWindow implements View.OnClickListener {

    private OnContentClickListener mListener;
    private Context mContext;
    private LinearLayout ll_choose;
    private TextView tv_layout_invite_share_cancel;

    public CacheClearDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        ViewGroup viewGroup = (ViewGroup) View.inflate(context, R.layout.layout_cache_clear, null);
        setContentView(viewGroup);
        ll_choose = (LinearLayout) viewGroup.findViewById(R.id.ll_choose);
        tv_layout_invite_share_cancel = (TextView) viewGroup.findViewById(R.id.tv_layout_invite_share_cancel);
        ll_choose.setOnClickListener(this);
        tv_layout_invite_share_cancel.setOnClickListener(this);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Outside touch is enabled together with a background drawable so that a tap outside the
        // popup can close it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose://清除缓存
                // The popup stays open here; closing it after clearing is left to the listener.
                mListener.onChooseClick();
                break;
            case R.id.tv_layout_invite_share_cancel://取消
                dismiss();
                break;
        }
    }

    /**
     * 设置弹出高度
     */
    public void setIsShow() {
        // Taking the smaller of the two display sides gives the portrait width in either
        // orientation, e.g. 1080 for a 1080x1920 or a 1920x1080 display.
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
         * 清除缓存
         */
        void onChooseClick();
    }
}
