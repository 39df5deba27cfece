/*
 * Shows a two-column grid of car entries under a title taken from the "title" intent extra, with a
 * pull-to-refresh container around it. A pull down resets the page counter to 1 and reloads the
 * first page; a pull up asks for the page after the counter and advances the counter only when
 * that page returns items. A header area shows the user's nickname and avatar when logged in, or a
 * fixed label otherwise, and is refreshed in onResume, so it updates after the user returns from
 * the login or profile screen that a tap on it opens.
 */
package com.brasatro.client.main.home.home19activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.main.home.home19Adapater.FinanclaNew19Adapater;
import com.brasatro.client.model.CarListModel;
import com.brasatro.client.model.ListCarInfoModel;
import com.brasatro.client.myview.grllery.MyGridLayoutManager;
import com.brasatro.client.myview.topbar.SpaceItemDecoration;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class Financial19ListActivity extends BaseActivity {
    SpringView sv;
    TextView textNext, text_cotext;
    RecyclerView discarinfo;
    FinanclaNew19Adapater finan19adapter;
    String nameStr;
    RelativeLayout img_back;
    LinearLayout photo_age;
    ImageView image_portrait;
    TextView photo_name;
    /**
     * page is the last page successfully shown; pageSize is passed along to the loading methods.
     */
    int page = 1, pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlines);
        // The title extra may be absent, in which case initView leaves the layout's own title
        // text.
        nameStr = getIntent().getStringExtra("title");
        initView();
        getDataCarInfo(page, pageSize);
    }

    private void initView() {
        textNext = findViewById(R.id.textNext);
        textNext.setVisibility(View.GONE);
        text_cotext = findViewById(R.id.text_cotext);
        if (null != nameStr) {
            text_cotext.setText(nameStr);
        }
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
                // onResume then updates the header when this screen comes back.
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(Financial19ListActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(Financial19ListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });


        sv = findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        // Both header and footer stay fixed for this screen; unlike the feed fragment, the footer
        // is never swapped.
        sv.setFooter(new AliFooter(this, true));
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The counter is reset before the request, so it reads 1 even if the reload fails.
                page = 1;
                getDataCarInfo(page, pageSize);
            }

            @Override
            public void onLoadmore() {
                // The page after this one is requested; the page number goes up only once that
                // page returns items.
                getNextDataCarInfo(page + 1, pageSize);
            }
        });


        discarinfo = findViewById(R.id.rl_hot);
        discarinfo.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not hand its scroll to an enclosing
        // scroll container.
        discarinfo.setNestedScrollingEnabled(false);
        discarinfo.setFocusable(false);
        discarinfo.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 16)));
        finan19adapter = new FinanclaNew19Adapater(this);
        discarinfo.setAdapter(finan19adapter);
        // Two columns per row; the 16dp item decoration sets the gap between cells.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        discarinfo.setLayoutManager(gridLayoutManager);

    }

    /**
     * 获取车辆列表数据
     */
    private void getDataCarInfo(int page, int pageSize) {

        // Only page reaches the request. Both outcomes finish the refresh animation so the
        // container is released even on failure.
        PersonRequest.CarListInfo(new OkHttpClientManager.ResultCallback<CarListModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CarListModel response) {
                sv.onFinishFreshAndLoad();
                CarListModel data = response.getData();
                if (null != data) {
                    ArrayList<ListCarInfoModel> list = data.getList();
                    // The list is replaced (flag true) only when items arrive; an empty or missing
                    // list leaves the grid showing what it had.
                    if (list != null && list.size() > 0) {
                        finan19adapter.setlistBookSelected(list, true);
                    }
                }
            }
        }, page);
    }

    /**
     * page is final so the callback can capture it and store it once the page has items.
     */
    private void getNextDataCarInfo(final int page, int pageSize) {

        PersonRequest.CarListInfo(new OkHttpClientManager.ResultCallback<CarListModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CarListModel response) {
                sv.onFinishFreshAndLoad();
                CarListModel data = response.getData();
                if (null != data) {
                    ArrayList<ListCarInfoModel> list = data.getList();
                    // Example: with page 2 shown, a pull up asks for 3; items make 3 the current
                    // page, while an empty list or an error keeps 2, so the next pull asks for 3
                    // again.
                    if (list != null && list.size() > 0) {
                        // false marks this as the next-page path, in contrast with the refresh
                        // path's true.
                        finan19adapter.setlistBookSelected(list, false);
                        Financial19ListActivity.this.page = page;
                    }
                }
            }
        }, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is re-read on every resume; when logged in but no user info is stored, the
        // header is left unchanged.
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
        photo_name.setText("未登录");
        // Passes no image URL, only the drawable, so the portrait does not depend on any previous
        // user's data.
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.portrait);
    }
}
