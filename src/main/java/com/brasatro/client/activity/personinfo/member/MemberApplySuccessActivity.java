/*
 * Shows the screen confirming a successful membership application. The back button and goOrder
 * both close it through finish, which also pops every activity tracked by ExitToLoginActivityUtil.
 */
package com.brasatro.client.activity.personinfo.member;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasatro.client.R;
import com.brasatro.client.utils.ExitToLoginActivityUtil;

import vr.md.com.mdlibrary.BaseActivity;

/**
 * 申请会员成功
 */
public class MemberApplySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById would otherwise return null
        // and setting the listener would throw.
        setContentView(R.layout.activity_member_apply_success);
        initView();
    }

    private void initView() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.back_layout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberApplySuccessActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // 释放当前activity及其子activity
        ExitToLoginActivityUtil.getInstance().popAllActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The public View parameter lets a layout onClick attribute call this, leading to the same
     * finish path as the back button.
     */
    public void goOrder(View view) {
        finish();
    }
}
