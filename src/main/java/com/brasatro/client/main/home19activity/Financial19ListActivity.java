/*
 * Shows a two-column grid of car list entries that PersonRequest.CarListInfo loads one page at a
 * time, under an optional title taken from the "title" extra. The header shows the user's nickname
 * and avatar. onCreate requests page 1. A SpringView pull-down sets page back to 1 and passes the
 * results to the adapter with the flag true; a pull-up raises page and passes the results with the
 * flag false. The shared page field holds the last page requested, and a failed load-more steps it
 * back. onResume refreshes the header from the "isLogin" preference.
 */
package com.brasatro.client.main.home19activity;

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
import com.brasatro.client.adapter.FinanclaNew19Adapater;
import com.brasatro.client.model.CarListModel;
import com.brasatro.client.model.ListCarInfoModel;
import com.brasatro.client.myview.grllery.MyGridLayoutManager;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SpaceItemDecorations;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class Financial19ListActivity extends BaseActivity {
    RelativeLayout img_back;
    RecyclerView discarinfo;
    SpringView sv;
    FinanclaNew19Adapater finan19adapter;
    TextView text_cotext;
    String nameStr;
    TextView textNext;
    LinearLayout photo_age;
    ImageView image_portrait;
    TextView photo_name;
    /**
     * The last page number requested, counting from 1. The SpringView callbacks change it and a
     * failed load-more rolls it back.
     */
    int page = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headlines);
        // May be null. In that case the title view keeps its text from the layout.
        nameStr = getIntent().getStringExtra("title");
        initView();
        getDataCarInfo(page, pageSize);
    }

    private void initView() {
        textNext = (TextView) findViewById(R.id.textNext);
        // The shared layout has a "next" view that this screen does not use.
        textNext.setVisibility(View.GONE);
        text_cotext = (TextView) findViewById(R.id.text_cotext);

        if (nameStr != null) {
            text_cotext.setText(nameStr);
        }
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
                    Intent intent = new Intent(Financial19ListActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Financial19ListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        sv = (SpringView) findViewById(R.id.sv);
        // Both ends of the list can be pulled: the header triggers onRefresh and the footer
        // triggers onLoadmore.
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        sv.setFooter(new AliFooter(this, true));
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from the first page.
                page = 1;
                getDataCarInfo(page, pageSize);
            }

            @Override
            public void onLoadmore() {
                // The page number rises before the request is made; getNextDataCarInfo's onError
                // lowers it again if the request fails.
                page++;
                getNextDataCarInfo(page, pageSize);
            }
        });
        discarinfo = (RecyclerView) findViewById(R.id.rl_hot);
        discarinfo.setHasFixedSize(true);
        discarinfo.setNestedScrollingEnabled(false);
        discarinfo.setFocusable(false);
        discarinfo.addItemDecoration(new SpaceItemDecorations(2, 38, false));
        finan19adapter = new FinanclaNew19Adapater(Financial19ListActivity.this);
        discarinfo.setAdapter(finan19adapter);
        //创建GridLayoutManager对象,第一个参数表示上下文,第二个参数表示设置每行多少个条目
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        discarinfo.setLayoutManager(gridLayoutManager);
    }

    //拿到车商的信息
    private void getDataCarInfo(int p, int num) {
        PersonRequest.CarListInfo(new OkHttpClientManager.ResultCallback<CarListModel>() {
            @Override
            public void onError(Exception e) {
                // Ends the header or footer animation even when the request fails, so the pulled
                // section does not stay open.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CarListModel response) {
                sv.onFinishFreshAndLoad();
                CarListModel data = response.getData();
                // A missing data object, a missing list or an empty list leaves the adapter
                // unchanged.
                if (data != null) {
                    ArrayList<ListCarInfoModel> listCarInfoModels = data.getList();
                    if (listCarInfoModels != null) {
                        if (listCarInfoModels.size() > 0) {
                            // The flag true marks this as a page-1 load from onCreate or a
                            // refresh.
                            finan19adapter.setlistBookSelected(listCarInfoModels, true);
                        }
                    }
                }
            }
        }, p);
    }

    //拿到车商的信息
    private void getNextDataCarInfo(int p, int num) {
        PersonRequest.CarListInfo(new OkHttpClientManager.ResultCallback<CarListModel>() {
            @Override
            public void onError(Exception e) {
                // Rolls back only if page still equals the failed page number. For example, if
                // page 3 fails, page drops to 2 and the next pull-up asks for 3 again. If a
                // refresh set page to 1 in the meantime, page stays 1.
                if (page == p) {
                    page = p - 1;
                }
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CarListModel response) {
                sv.onFinishFreshAndLoad();
                CarListModel data = response.getData();
                if (data != null) {
                    ArrayList<ListCarInfoModel> listCarInfoModels = data.getList();
                    if (listCarInfoModels != null) {
                        if (listCarInfoModels.size() > 0) {
                            // The flag false marks a page added by load-more.
                            finan19adapter.setlistBookSelected(listCarInfoModels, false);
                        }
                    }
                }


            }
        }, p);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is current after the user returns from login or the
        // profile editor.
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
     * Logged-out header: a placeholder nickname, and null in place of an image URL.
     */
    public void setViewNo() {
        //昵称
        photo_name.setText("未登录" + "");
        //头像
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.head_icon);
    }

}
