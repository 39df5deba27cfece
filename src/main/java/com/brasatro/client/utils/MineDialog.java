/*
 * Builds a confirm dialog from the dialog_comfirm_mine layout, with a title, a message and two
 * buttons. Each constructor inflates the layout, hides the title or message view when its text is
 * empty, and wires up the buttons. showDialog then displays the dialog and makes the window
 * background transparent. The two constructors run the same steps and differ only in the context
 * type they accept.
 */
package com.brasatro.client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brasatro.client.MyApplication;
import com.brasatro.client.R;

/**
 * 通用的 确认 / 提交 对话框
 */

public class MineDialog extends Dialog {

    private Button cancleBtn, onBtn;
    private TextView contentTv, titleTv;

    /**
     * A null cancel listener makes the cancel button simply dismiss the dialog. A null ok listener
     * leaves the ok button with no handler, so tapping it neither acts nor closes the dialog.
     */
    public MineDialog(Activity activity, String title, String content, View.OnClickListener canclerListener, View.OnClickListener okListener) {
        super(activity);
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comfirm_mine);
        // Touches outside the dialog do not close it. The back key still can, since setCancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
        cancleBtn = (Button) findViewById(R.id.cancelBtn);
        onBtn = (Button) findViewById(R.id.okBtn);
        contentTv = (TextView) findViewById(R.id.tv_content);
        titleTv = (TextView) findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        if (canclerListener != null) {
            cancleBtn.setOnClickListener(canclerListener);
        } else {
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MineDialog.this.dismiss();
                }
            });
        }
        if (okListener != null) {
            onBtn.setOnClickListener(okListener);
        }
    }

    /**
     * Takes the application object as the context; every step after that matches the Activity
     * constructor.
     */
    public MineDialog(MyApplication activity, String title, String content, View.OnClickListener canclerListener, View.OnClickListener okListener) {
        super(activity);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comfirm_mine);
        setCanceledOnTouchOutside(false);
        cancleBtn = (Button) findViewById(R.id.cancelBtn);
        onBtn = (Button) findViewById(R.id.okBtn);
        contentTv = (TextView) findViewById(R.id.tv_content);
        titleTv = (TextView) findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }
        if (canclerListener != null) {
            cancleBtn.setOnClickListener(canclerListener);
        } else {
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MineDialog.this.dismiss();
                }
            });
        }
        if (okListener != null) {
            onBtn.setOnClickListener(okListener);
        }
    }

    /**
     * Use this instead of show(). The background is replaced after showing, and ColorDrawable(0)
     * is fully transparent, so the default window frame disappears and only the layout remains
     * visible.
     */
    public void showDialog() {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

}
