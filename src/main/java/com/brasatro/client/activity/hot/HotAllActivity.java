/*
 * Lists headlines in a RecyclerView inside a SpringView that supports pull-to-refresh and
 * load-more. requestData loads the first batch on create and on every pull down, passing true to
 * the adapter; requestNextData runs on load-more and passes false. Both stop the SpringView's
 * refresh or load state on success and on error, and both pick the footer from the page numbers in
 * the response. Tapping an item opens HotDetailActivity with that item's uid.
 */
package com.brasatro.client.activity.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.adapter.HotHomeListAdapter;
import com.brasatro.client.model.HomeHotNewModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.SpaceItemDecoration;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 全部头条
 */
public class HotAllActivity extends BaseActivity implements HotHomeListAdapter.OnItemClick {

    SpringView sv;
    /**
     * Footer used while more pages remain; defaultFoot is used once the last page is reached.
     */
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    HotHomeListAdapter meetingSelectedListAdapter;
    private MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_hot_all);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBackgroundColor(getResources().getColor(R.color.main_blue));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        aliFooter = new AliFooter(this, false);
        defaultFoot = new DefaultFoot();
        // defaultFoot is set first, so it stays the footer until a response reports that more
        // pages remain.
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
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        myTitle.setTitleName("头条");
        RecyclerView rlOther = (RecyclerView) findViewById(R.id.rl_other);
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);
        linearLayoutListManager.setOrientation(OrientationHelper.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        rlOther.setNestedScrollingEnabled(false);
         meetingSelectedListAdapter = new HotHomeListAdapter(this);
        rlOther.setAdapter(meetingSelectedListAdapter);

        // The spacing values are given in dp and converted to pixels for this screen by
        // DisplayUtil.dip2px.
        rlOther.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 8), DisplayUtil.dip2px(this, 16)));
        meetingSelectedListAdapter.setOnClick(this);
        requestData();

    }

    private void requestData() {
        showWaitDialog();
        HomeRequest.requestHot(new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                // The SpringView is finished on error too, so the pull gesture ends even when the
                // request fails.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeHotNewModel data = response.getData();
                if (data != null) {
                    meetingSelectedListAdapter.setlistBookSelected(data.getList(), true);
                    // Example: page 3 with pageCount 3 sets defaultFoot; page 1 with pageCount 3
                    // sets aliFooter. When data is null the list and the footer are left
                    // unchanged.
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                      }
            }
        });
    }

    private void requestNextData() {
        showWaitDialog();
        HomeRequest.requestNextHot("", "", "", "", new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeHotNewModel data = response.getData();
                if (data != null) {
                    // Passing false here, against true in requestData, is the only difference in
                    // how the two responses reach the adapter.
                    meetingSelectedListAdapter.setlistBookSelected(data.getList(), false);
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
    public void onClickMark(HomeHotNewModel.NewList item) {
        Intent intent = new Intent(this, HotDetailActivity.class);
        // The uid is appended to an empty string so that it is sent as a String extra under "id".
        intent.putExtra("id", item.getUid() + "");
        this.startActivity(intent);
    }
}
