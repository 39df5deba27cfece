/*
 * Lists headline items loaded from HomeRequest.requestNewHome in a vertical list with spacing.
 * Tapping an item opens HotDetailActivity with the item's uid as the "id" extra. onCreate requests
 * page 1. A SpringView pull-down sets page back to 1 and calls requestNewData; a pull-up raises
 * page and calls requestNewDatas. requestNewDatas shows a wait dialog and lowers page again if the
 * request fails. Both callbacks hide the wait dialog and end the SpringView animation. onResume
 * fills the header from the "isLogin" preference and UserDataManeger.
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
 * 头条列表
 */
public class HeadlinesActivity extends BaseActivity implements HotHomeListAdapter.OnItemClick {
    RelativeLayout img_back;
    TextView text_cotext;
    RecyclerView rlHot;
    List<AdvertiseMent> advertiseMentList = new ArrayList<>();
    /**
     * The last page requested, counting from 1. The page parameters in the request methods hide
     * this field, so the methods refer to it as HeadlinesActivity.this.page.
     */
    int page = 1;
    SpringView sv;
    HotHomeListAdapter hotHomeListAdapter;
    ImageView image_portrait;
    TextView photo_name;
    LinearLayout photo_age;
    DefaultFoot defaultFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlines);
        initView();
        // The first load shows no wait dialog; only load-more shows one.
        requestNewData(page);
    }

    /**
     * Loads one page and passes it to the adapter with the flag true. onCreate and refresh call
     * this.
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
                if (data != null) {
                    ArrayList<HomeHotNewModel.NewList> newslist = data.getList();
                    // An empty list leaves the adapter unchanged.
                    if (newslist.size() > 0) {
                        hotHomeListAdapter.setlistBookSelected(newslist, true);
                    }
                }
            }
        }, page);
    }

    /**
     * Loads a later page and passes it to the adapter with the flag false. The page parameter is
     * final so the callbacks can compare it with the field.
     */
    public void requestNewDatas(final int page) {
        showWaitDialog();
        HomeRequest.requestNewHome(new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                // Steps page back only if no other action has changed it since. For example, if
                // page 4 fails while page is still 4, page becomes 3 and the next pull-up asks for
                // 4 again.
                if (HeadlinesActivity.this.page == page) {
                    HeadlinesActivity.this.page = page - 1;
                }
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeHotNewModel data = response.getData();
                if (data != null) {
                    ArrayList<HomeHotNewModel.NewList> newslist = data.getList();
                    if (newslist.size() > 0) {
                        hotHomeListAdapter.setlistBookSelected(newslist, false);
                    }
                }
            }
        }, page);
    }

    private void initView() {
        text_cotext = (TextView) findViewById(R.id.text_cotext);
        // This screen sets its title in code; the layout is the same one Financial19ListActivity
        // uses.
        text_cotext.setText("头条");
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        photo_age = (LinearLayout) findViewById(R.id.photo_age);
        image_portrait = (ImageView) findViewById(R.id.image_portrait);
        photo_name = (TextView) findViewById(R.id.photo_name);
        // Logged-in users open the profile editor from the header; everyone else goes to login.
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(HeadlinesActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HeadlinesActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlHot = (RecyclerView) findViewById(R.id.rl_hot);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rlHot.setLayoutManager(layoutManager);
        hotHomeListAdapter = new HotHomeListAdapter(this);
        // Registers this activity as the adapter's click callback, which calls onClickMark.
        hotHomeListAdapter.setOnClick(this);
        rlHot.setAdapter(hotHomeListAdapter);
        // The 8dp gap is converted to pixels for the screen's density before it is passed to the
        // decoration.
        rlHot.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 8.0F)));
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        sv.setFooter(new AliFooter(this, true));
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1.
                page = 1;
                requestNewData(page);
            }

            @Override
            public void onLoadmore() {
                // The page number rises before the request; requestNewDatas lowers it again if the
                // request fails.
                page += 1;
                requestNewDatas(page);
            }
        });
    }


    @Override
    public void onClickMark(HomeHotNewModel.NewList resultBean) {
        Intent intent = new Intent(this, HotDetailActivity.class);
        intent.putExtra("id", resultBean.getUid() + "");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. If the flag is set but no user info is stored, the header keeps
        // its old content.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User user = UserDataManeger.getInstance().getUserInfo();
            if (user != null) {
                setView(user);
            }
        } else {
            setViewNo();
        }
    }

    /**
     * Shows the logged-in user's nickname and avatar, with head_icon as the fallback.
     */
    public void setView(User user) {
        photo_name.setText(user.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), image_portrait, R.drawable.head_icon);
    }

    /**
     * Logged-out header: a placeholder nickname, and null in place of an image URL, so only the
     * head_icon fallback is available.
     */
    public void setViewNo() {
        //昵称
        photo_name.setText("未登录" + "");
        //头像
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.head_icon);
    }
}
