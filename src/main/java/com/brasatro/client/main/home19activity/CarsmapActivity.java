/*
 * Shows a paged vertical list of car news items inside a pull-to-refresh SpringView and opens a
 * detail screen when an item is tapped. onCreate binds the views, then loads page 1 through
 * requestNewData. Pulling down resets the shared page field to 1 and reloads. Pulling up advances
 * the field and calls requestMapDatas, which shows a wait dialog and restores the counter if the
 * request fails. onResume redraws a header showing the login state, and the header opens profile
 * edit or login depending on the stored "isLogin" flag.
 */
package com.brasatro.client.main.home19activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.hot.CarInfoDetailActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.adapter.CarsmapListAdapter;
import com.brasatro.client.model.HomeHotNewModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SpaceItemDecoration;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class CarsmapActivity extends BaseActivity implements CarsmapListAdapter.OnItemClick {
    RecyclerView rlHot;
    RelativeLayout img_back;
    LinearLayout photo_age;
    ImageView image_portrait;
    TextView text_cotext, photo_name, textNext;
    CarsmapListAdapter hotHomeListAdapter;
    SpringView sv;
    /**
     * 1-based page of the list last asked for; it is reset on refresh, raised before load-more and
     * lowered again when a load-more fails.
     */
    int page = 1;
    DefaultFoot defaultFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlines);
        initView();
        // The views must exist first, because the callbacks use sv and the adapter.
        requestNewData(page);
    }

    /**
     * Loads a page with true as the adapter flag. Both callbacks end the spring view's state and
     * call hideWaitDialog, although this path never shows the dialog.
     */
    public void requestNewData(int page) {
        HomeRequest.requestMapHome(new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeHotNewModel newList = response.getData();
                if (newList != null) {
                    ArrayList<HomeHotNewModel.NewList> list = newList.getList();
                    // An empty or missing list leaves the current items untouched.
                    if (list.size() > 0) {
                        hotHomeListAdapter.setlistBookSelected(list, true);

                    }
                }

            }
        }, page);
    }

    /**
     * Load-more path: it shows the wait dialog before the request and passes false to the adapter.
     */
    public void requestMapDatas(final int page) {
        showWaitDialog();
        HomeRequest.requestMapHome(new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                // The rollback applies only while the field still equals the failed page. After
                // page 4 fails with page still 4, the field returns to 3. A refresh that already
                // reset it to 1 is not undone.
                if (CarsmapActivity.this.page == page) {
                    CarsmapActivity.this.page = page - 1;
                }
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeHotNewModel newList = response.getData();
                if (newList != null) {
                    ArrayList<HomeHotNewModel.NewList> list = newList.getList();
                    if (list.size() > 0) {
                        hotHomeListAdapter.setlistBookSelected(list, false);

                    }
                }

            }
        }, page);
    }

    private void initView() {
        text_cotext = (TextView) findViewById(R.id.text_cotext);
        textNext = (TextView) findViewById(R.id.textNext);
        // The header's next-action view is hidden on this screen.
        textNext.setVisibility(View.GONE);
        text_cotext.setText("全球名车资讯");
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photo_age = (LinearLayout) findViewById(R.id.photo_age);
        image_portrait = (ImageView) findViewById(R.id.image_portrait);
        photo_name = (TextView) findViewById(R.id.photo_name);
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(CarsmapActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CarsmapActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlHot = (RecyclerView) findViewById(R.id.rl_hot);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rlHot.setLayoutManager(mLinearLayoutManager);
        hotHomeListAdapter = new CarsmapListAdapter(this);
        hotHomeListAdapter.setOnClick(this);
        rlHot.setAdapter(hotHomeListAdapter);
        // Item spacing of 8dp is converted to pixels for the screen density.
        rlHot.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 8)));


        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        // The footer is set once and never swapped, whatever page count the server returns.
        sv.setFooter(new AliFooter(this, true));
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the call so the reload starts again from page 1.
                page = 1;
                requestNewData(page);
            }

            @Override
            public void onLoadmore() {
                // Raised before the request; requestMapDatas lowers it again on failure.
                page++;
                requestMapDatas(page);
            }
        });
    }

    @Override
    public void onClickMark(HomeHotNewModel.NewList resultBean) {
        // The uid is passed to the detail screen as a String extra named "id".
        Intent intent = new Intent(CarsmapActivity.this, CarInfoDetailActivity.class);
        intent.putExtra("id", "" + resultBean.getUid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login or logout made on another screen shows up here.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User userInfo = UserDataManeger.getInstance().getUserInfo();
            if (userInfo != null) {
                setView(userInfo);
            }
        } else {
            setViewNo();
        }
    }

    public void setView(User user) {
        photo_name.setText(user.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), image_portrait, R.drawable.head_icon);
    }

    public void setViewNo() {
        photo_name.setText("未登录");
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.head_icon);
    }
}
