/*
 * Shows paged growth-value records with pull-to-refresh and load-more. requestData loads the first
 * page and passes true to the adapter; requestNextData loads the following page and passes false.
 * Both success callbacks swap the SpringView footer by comparing page with pageCount. Both
 * callbacks always end the spring animation, success or error. Tapping a record opens
 * HotDetailActivity.
 */
package com.brasatro.client.activity.personinfo.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.adapter.GrowthValueListAdapter;
import com.brasatro.client.model.GrowthValue;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.GrowthValueResponse;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class GrowthValueAllActivity extends BaseActivity implements GrowthValueListAdapter.OnItemClick{
    GrowthValueListAdapter meetingSelectedListAdapter;
    private MyTitle myTitle;
    SpringView sv;

    /**
     * Two footers are swapped after each response. aliFooter is used while more pages remain, and
     * defaultFoot once the last page has loaded.
     */
    AliFooter aliFooter;
    DefaultFoot defaultFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_value);
        myTitle = findViewById(R.id.report_title);
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        aliFooter=new AliFooter(this,false);
        defaultFoot=new DefaultFoot();
        // Starts on defaultFoot until the first response says whether more pages exist.
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadmore() {
                requestNextData();
            }
        });
        myTitle.setBack(this);
        // Moves focus to the title so no child view takes it on open.
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        RecyclerView rlOther = findViewById(R.id.rl_other);
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        // Nested scrolling is turned off, so the list's scrolling does not take part in nested
        // scrolling with its parent.
        rlOther.setNestedScrollingEnabled(false);
        meetingSelectedListAdapter = new GrowthValueListAdapter(this);
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);
        myTitle.setTitleName("成长值记录");
        // The wait dialog is shown only for this first load. Pull-to-refresh calls requestData
        // without it, and the later hideWaitDialog is then harmless.
        showWaitDialog();
        requestData();
    }

    private void requestData() {
        PersonRequest.requestGrowthValue(new OkHttpClientManager.ResultCallback<GrowthValueResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                // Ends the refresh or load animation even on failure, so the spring view does not
                // stay stuck.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(GrowthValueResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                GrowthValueResponse data = response.getData();
                if (null != data) {
                    ArrayList<GrowthValue> news = data.getList();
                    // true marks this as a first-page refresh, in contrast to the false passed by
                    // requestNextData.
                    meetingSelectedListAdapter.setlistBookSelected(news, true);
                    // Example: page 3 of 3 gives defaultFoot, and page 1 of 3 gives aliFooter for
                    // further loading.
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else{
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }
    private void requestNextData() {
        // Unlike pull-to-refresh, load-more shows the wait dialog.
        showWaitDialog();
        PersonRequest.requestNextGrowthValue(new OkHttpClientManager.ResultCallback<GrowthValueResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(GrowthValueResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                GrowthValueResponse data = response.getData();
                if (null != data) {
                    ArrayList<GrowthValue> news = data.getList();
                    // false marks this as a following page, in contrast to the true passed by
                    // requestData.
                    meetingSelectedListAdapter.setlistBookSelected(news, false);
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClickMark(GrowthValue resultBean) {
        Intent intent = new Intent(this,HotDetailActivity.class);
        startActivity(intent);
    }
}
