/*
 * Shows a list of headline news items, one column with an 8dp gap, inside a pull-to-refresh
 * container. A pull down resets the page counter to 1 and reloads through requestNewData; a pull
 * up increments the counter first and loads through requestNewDatas, which steps the counter back
 * whenever that page fails or brings no items. The two loading methods differ in the flag handed
 * to the adapter, and only the next-page one shows a wait dialog, which both hide again. Tapping
 * an item opens its detail screen, and a header shows the user's nickname and avatar or a
 * not-logged-in label, refreshed on every resume.
 */
package com.brasatro.client.main.home.home19activity;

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
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.adapter.HotHomeListAdapter;
import com.brasatro.client.model.AdvertiseMent;
import com.brasatro.client.model.HomeHotNewModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 头条资讯
 */
public class HeadlinesActivity extends BaseActivity implements HotHomeListAdapter.OnItemClick {
    SpringView sv;
    RecyclerView rlHot;
    ImageView image_portrait;
    TextView text_cotext;
    HotHomeListAdapter hotHomeListAdapter;
    RelativeLayout img_back;
    LinearLayout photo_age;
    List<AdvertiseMent> advertiseMentList = new ArrayList<>();
    TextView photo_name;
    /**
     * Number of the last page requested; kept in step with the pages actually shown by the
     * rollback in requestNewDatas.
     */
    int page = 1;
    DefaultFoot defaultFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlines);
        initView();
        // Loads page 1 at creation without showing the wait dialog; hideWaitDialog is still called
        // in the callbacks.
        requestNewData(page);
    }

    /**
     * 获取头条资讯数据
     */
    public void requestNewData(int page) {
        HomeRequest.requestNewHome(new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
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
                // Items replace the list (flag true) only when the returned list is non-empty;
                // null data or an empty list leaves the current items.
                if (null != data) {
                    ArrayList<HomeHotNewModel.NewList> newslist = data.getList();
                    if (newslist.size() > 0) {
                        hotHomeListAdapter.setlistBookSelected(newslist, true);
                    }
                }

            }
        }, page);
    }

    /**
     * Loads the page already set by onLoadmore. Example: with page 3, a pull up sets 4 and calls
     * this; an error, null data or an empty list steps it back to 3, so the next pull asks for 4
     * again.
     */
    public void requestNewDatas(int page) {
        showWaitDialog();
        HomeRequest.requestNewHome(new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HeadlinesActivity.this.page--;
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeHotNewModel data = response.getData();
                if (null != data) {
                    ArrayList<HomeHotNewModel.NewList> newslist = data.getList();
                    if (newslist.size() > 0) {
                        // false marks the next-page path, in contrast with the refresh path's
                        // true.
                        hotHomeListAdapter.setlistBookSelected(newslist, false);
                    } else {
                        HeadlinesActivity.this.page--;
                    }
                } else {
                    HeadlinesActivity.this.page--;
                }

            }
        }, page);
    }

    private void initView() {
        text_cotext = findViewById(R.id.text_cotext);
        text_cotext.setText("头条");
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photo_age = findViewById(R.id.photo_age);
        image_portrait = findViewById(R.id.image_portrait);
        photo_name = findViewById(R.id.photo_name);
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes to profile editing, anyone else to the login screen;
                // onResume updates the header when this screen comes back.
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(HeadlinesActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(HeadlinesActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlHot = findViewById(R.id.rl_hot);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        //设置管理器
        rlHot.setLayoutManager(layoutManager);
        //设置适配器
        hotHomeListAdapter = new HotHomeListAdapter(HeadlinesActivity.this);
        // Item taps from the adapter arrive in onClickMark.
        hotHomeListAdapter.setOnClick(this);
        rlHot.setAdapter(hotHomeListAdapter);
        rlHot.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 8)));
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(HeadlinesActivity.this, true));
        sv.setFooter(new AliFooter(HeadlinesActivity.this, true));
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The counter is reset before the request, so it reads 1 even if the reload fails.
                page = 1;
                requestNewData(page);
            }

            @Override
            public void onLoadmore() {
                // The counter moves before the request; requestNewDatas is responsible for undoing
                // this when the page turns out empty or fails.
                page++;
                requestNewDatas(page);
            }
        });

    }

    @Override
    public void onClickMark(HomeHotNewModel.NewList resultBean) {
        Intent intent = new Intent(this, HotDetailActivity.class);
        // The uid is sent as a String under the "id" key by concatenating it with an empty string.
        intent.putExtra("id", "" + resultBean.getUid());
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Login state is re-read on every resume; when logged in but no user info is stored, the
        // header keeps whatever it showed before.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User userInfo = UserDataManeger.getInstance().getUserInfo();
            if (null != userInfo) {
                setView(userInfo);
            }
        } else {
            setViewNo();
        }
    }


    /**
     * Shows the stored nickname and loads the avatar URL into the portrait view, passing
     * R.drawable.portrait as the drawable argument.
     */
    public void setView(User user) {
        photo_name.setText(user.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), image_portrait, R.drawable.portrait);
    }

    public void setViewNo() {
        // Shows the fixed not-logged-in label and passes no image URL, only the drawable.
        photo_name.setText("未登录");
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.portrait);
    }
}
