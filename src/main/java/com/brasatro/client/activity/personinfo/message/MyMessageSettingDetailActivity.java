/*
 * Shows one message, passed in the intent as the Serializable extra "message", as title, time and
 * description under a white title bar. The back button finishes the activity.
 */
package com.brasatro.client.activity.personinfo.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.MessageInfo;
import com.brasatro.client.myview.title.MyTitle;

import vr.md.com.mdlibrary.BaseActivity;

public class MyMessageSettingDetailActivity extends BaseActivity {


    TextView tvTitle;
    TextView tvTime;
    TextView tvContent;
    MessageInfo message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_setting_detail);
        initView();
    }

    private void initView() {
        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The extra is read without a null check, so any caller must supply it;
        // MyMessageTypeActivity does this for messages that do not open a comment.
        message = (MessageInfo) getIntent().getSerializableExtra("message");

        // Resources.getColor without a theme resolves the colour from the app resources only.
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setBackButton(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(message.getTitle());
        tvTime.setText(message.getTime());
        tvContent.setText(message.getDesc());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
