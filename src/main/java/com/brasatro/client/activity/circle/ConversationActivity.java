/*
 * Shows a chat screen whose title bar is filled from the data URI of the launching intent.
 * onCreate inflates the layout and then reads the targetId and title query parameters. It sets the
 * title only when one is given and passes the id to CircleRequest.requestPosYouInfo. onResume and
 * onPause report page start, page end and session time to MobclickAgent.
 */
package com.brasatro.client.activity.circle;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.brasatro.client.R;
import com.brasatro.client.model.YouPoppleInfo;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.CircleRequest;
import com.umeng.analytics.MobclickAgent;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

//聊天窗口的activity
public class ConversationActivity extends FragmentActivity{
    private MyTitle myTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        getInitViewInfo();
    }

    private void getInitViewInfo() {
        //设置标题栏
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBack(this);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        // getData() must be non-null, so the activity has to be started with a data URI; a missing
        // query parameter gives null for the id or title.
        String sId = getIntent().getData().getQueryParameter("targetId");
        String sName = getIntent().getData().getQueryParameter("title");
        Log.e("info","对方的ID-"+sId);

        // An empty or absent title leaves the title bar with its layout text.
        if(!TextUtils.isEmpty(sName)) {
            myTitle.setTitleNameAndColor(sName, getResources().getColor(R.color.CN36));
        }
        getPosYouInfo(sId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConversationActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ConversationActivity");
    }

    private void getPosYouInfo(String sid){
        CircleRequest.requestPosYouInfo(sid, new OkHttpClientManager.ResultCallback<YouPoppleInfo>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(YouPoppleInfo response) {

            }
        });
    }
}
