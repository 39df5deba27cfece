/*
 * Customer-service screen. It greets the user named in the intent, fills the hotline line and
 * service panel through MenuUtils, and lists help topics fetched once in onCreate. The fetch shows
 * the wait dialog and hides it on both error and response. A response feeds the adapter. Tapping a
 * topic opens a dialog that can dial MenuUtils.HOTLINE through MDMyUtils.
 */
package com.brasatro.client.activity.personinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.adapter.HelpListAdapter;
import com.brasatro.client.model.HelpInfo;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.HlepListResponse;
import com.brasatro.client.utils.MDMyUtils;
import com.brasatro.client.utils.MenuUtils;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

/**
 * 在线客服: 问候 PersonFragment 传来的 "username" (编号-昵称), 列出服务端的帮助主题,
 * 下方是客服说明与客服热线 (MenuUtils).
 */
public class PersonServiceActivity extends BaseActivity implements HelpListAdapter.OnItemClick {

    /**
     * Created in onCreate before requestHelpList runs, so the callback always has an adapter to
     * fill.
     */
    private HelpListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_service);
        MyTitle myTitle = (MyTitle) findViewById(R.id.my_title);
        myTitle.setBack(this);
        myTitle.setTitleNameAndColor("在线客服", getResources().getColor(R.color.CN36));
        TextView tvUser = (TextView) findViewById(R.id.tv_user);
        tvUser.setText("您好，" + getIntent().getStringExtra("username"));

        TextView tvService = (TextView) findViewById(R.id.kefu_btn);
        TextView tvPhone = (TextView) findViewById(R.id.ipone_number);
        // The hotline text is written first; MenuUtils.Info then receives both views.
        tvPhone.setText("客服热线 " + MenuUtils.HOTLINE);
        MenuUtils.Info(this, tvService, tvPhone);

        RecyclerView rvHelp = (RecyclerView) findViewById(R.id.rv_help);
        rvHelp.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HelpListAdapter(this);
        adapter.setOnClick(this);
        // The adapter starts empty; rows appear only when the help response arrives.
        rvHelp.setAdapter(adapter);
        requestHelpList();
    }

    private void requestHelpList() {
        showWaitDialog();
        PersonRequest.requestHelpList(new OkHttpClientManager.ResultCallback<HlepListResponse>() {
            @Override
            public void onError(Exception e) {
                // On error the list stays empty; only the wait dialog is closed.
                hideWaitDialog();
            }

            @Override
            public void onResponse(HlepListResponse response) {
                hideWaitDialog();
                // data 是单个 HelpInfo
                ArrayList<HelpInfo> list = new ArrayList<>();
                // When data is null, the empty list is still passed on, so the adapter shows no
                // rows.
                if (response.getData() != null) {
                    list.add(response.getData());
                }
                adapter.setlistBookSelected(list, true);
            }
        });
    }

    /**
     * 帮助主题: 以主题为标题给出客服热线, 可直接拨打.
     */
    @Override
    public void onClickMark(HelpInfo bookSelected) {
        // The title comes from the tapped topic. The message and the number are the same for every
        // topic.
        new AlertDialog.Builder(this)
                .setTitle(bookSelected.getTitle())
                .setMessage("客服热线：" + MenuUtils.HOTLINE + "\n服务时间：9:00-18:00")
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dials the same constant that the message shows.
                        MDMyUtils.callPhoneActivity(PersonServiceActivity.this, MenuUtils.HOTLINE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
