/*
 * Lists version notes from the server in a vertical RecyclerView. onCreate sets up the title and
 * the adapter and then requests the list. The response callback hands the list to
 * VersionListAdapter, which also reports item taps back through onClickMark.
 */
package com.brasatro.client.activity.personinfo.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.liaoinstan.springview.container.AliFooter;
import com.brasatro.client.R;
import com.brasatro.client.activity.autoService.Insurance.AutoAllActivity;
import com.brasatro.client.adapter.VersionListAdapter;
import com.brasatro.client.model.Insurance;
import com.brasatro.client.model.VersionInfo;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.VersionListResponse;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class VersionAllActivity extends BaseActivity implements VersionListAdapter.OnItemClick {
    VersionListAdapter meetingSelectedListAdapter;
    DefaultFoot defaultFoot;
    AliFooter aliFooter;
    private MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_all);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBack(this);
        // Gives the title initial focus when the screen opens.
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        RecyclerView rlOther = (RecyclerView) findViewById(R.id.rl_other);
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);// 创建布局管理
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL); // 设置为一个线性布局方式
        rlOther.setLayoutManager(linearLayoutListManager);// 设置布局管理器
        // Turns off nested scrolling so the list does not take part in scrolling with a
        // surrounding parent.
        rlOther.setNestedScrollingEnabled(false);
        meetingSelectedListAdapter = new VersionListAdapter(this);
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);
        myTitle.setTitleNameAndColor("版本说明", getResources().getColor(R.color.main_blue));
        requestData();
    }
    private void requestData() {
        PersonRequest.requestVersionList(new OkHttpClientManager.ResultCallback<VersionListResponse>(){
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(VersionListResponse response) {
                hideWaitDialog();
                ArrayList<VersionInfo> data = response.getData();
                // A null list leaves the adapter with whatever it already holds.
                if (data != null) {
                    meetingSelectedListAdapter.setlistBookSelected(data);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClickMark(Insurance resultBean) {
        Intent intent = new Intent(this, AutoAllActivity.class);
        startActivity(intent);
    }
}
