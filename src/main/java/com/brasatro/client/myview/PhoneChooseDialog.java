/*
 * Popup offering take-photo, pick-from-album and cancel rows. The two photo rows only forward the
 * tap to the listener set through setOnContentClickListener, which must be set before they are
 * tapped, and they leave the popup open; cancel dismisses it. setIsShow resizes the shown window
 * so its width is the shorter screen side.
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

public class PhoneChooseDialog extends PopupWindow implements View.OnClickListener {

    private OnContentClickListener mListener;
    private Context mContext;
    private LinearLayout ll_take;
    private LinearLayout ll_choose;
    private TextView tv_layout_invite_share_cancel;

    public PhoneChooseDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        ViewGroup viewGroup = (ViewGroup) View.inflate(context, R.layout.layout_photo_choose, null);
        setContentView(viewGroup);
        ll_take = (LinearLayout) viewGroup.findViewById(R.id.ll_take);
        ll_choose = (LinearLayout) viewGroup.findViewById(R.id.ll_choose);
        tv_layout_invite_share_cancel = (TextView) viewGroup.findViewById(R.id.tv_layout_invite_share_cancel);
        ll_take.setOnClickListener(this);
        ll_choose.setOnClickListener(this);
        tv_layout_invite_share_cancel.setOnClickListener(this);
        // A focusable popup receives key events, so the back key can close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set along with outside touch so that taps outside the popup can
        // close it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_take://拍照
                // Neither photo row dismisses the popup; the listener decides.
                mListener.onTakeClick();
                break;
            case R.id.ll_choose://从相册选择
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
        // Using the smaller display side gives the portrait width in either orientation, e.g. 720
        // for 720x1280 or 1280x720.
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
         * 拍照
         */
        void onTakeClick();

        /**
         * 选择照片
         */
        void onChooseClick();
    }
}
