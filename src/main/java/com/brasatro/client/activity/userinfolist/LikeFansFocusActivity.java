/*
 * Shows one list of users, chosen by the "settype" intent extra: people who liked an item
 * ("like"), hot users ("recommended"), or the accounts a user follows ("focus") or whose fans they
 * are ("fans"). onCreate binds the views and the adapter, then calls the two-argument getDataInfo,
 * which sets the title and starts the matching request. Each request callback either hands its
 * list to the adapter or hides the list and shows the empty-content view. The adapter calls back
 * into onItemClick and onFoucsClick. Pull-to-refresh and a successful follow both rerun
 * getDataInfo with the stored setType.
 */
package com.brasatro.client.activity.userinfolist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brasatro.client.R;
import com.brasatro.client.activity.circle.ACircleInfoActivity;
import com.brasatro.client.activity.circle.CircleInfoActivity;
import com.brasatro.client.adapter.LikeFansFocusAdapater;
import com.brasatro.client.model.CircleHotModel;
import com.brasatro.client.model.FansModel;
import com.brasatro.client.model.LikeFouceFansModel;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.CircleRequest;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * Description: <点赞 粉丝  关注 ><br>
 */
public class LikeFansFocusActivity extends BaseActivity implements LikeFansFocusAdapater.OnClickListener {

    RecyclerView rercyc;
    SwipeToLoadLayout swipeToLoadLayout;
    LikeFansFocusAdapater liskfouckAdapter;
    /**
     * Backing list given to the adapter at creation; the activity never adds to it itself, so all
     * later changes go through the adapter's NoticChange and NoticChanges methods.
     */
    ArrayList<LikeFouceFansModel.LFFModel> mList = new ArrayList<>();
    private MyTitle myTitle;
    TextView no_content;
    /**
     * Starts at 1 and no code here changes it, so the first load, every refresh and every reload
     * after a follow all ask for page 1.
     */
    int page = 1;
    String uidInfo;
    String userFocusId;
    String setType;
    String userFound;
    /**
     * Stays false and is passed unchanged as the second argument of NoticChanges for the hot-user
     * list.
     */
    boolean isBoolean = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // intiViewInfo must run before getDataInfo, because getDataInfo writes the title through
        // myTitle and the callbacks use the list views and the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likefansfocus_layout);
        intiViewInfo();
        // Kept in a field so the refresh listener and the follow callback can repeat the same mode
        // later; an unknown or missing value matches no branch, so nothing is requested and the
        // title is left unchanged.
        setType =
        getIntent().getStringExtra("settype");
        getDataInfo(setType, page);
    }

    /**
     * Dispatches on setType and sets the title for that mode; page is passed through to the mode
     * requests that take one.
     */
    private void getDataInfo(String setType, int page) {
        if (setType != null && setType.equals("like")) {
            // Only "like" mode takes the current user's id from UserDataManeger; the other modes
            // read "uid" from MySharedpreferences.
            uidInfo = UserDataManeger.getInstance().getUserInfo().getUid() + "";
            userFound = getIntent().getStringExtra("userFound");
            myTitle.setTitleNameAndColor("点赞的人", getResources().getColor(R.color.CN36));
            if (uidInfo != null && userFound != null) {
                getDataInfo(uidInfo, userFound, page);
            }
        } else if (setType != null && setType.equals("recommended")) {//热门
            String MyUserId = MySharedpreferences.getString("uid");
            requestHotData(MyUserId, isBoolean);

            myTitle.setTitleNameAndColor("热门用户", getResources().getColor(R.color.CN36));
        } else if (setType != null && setType.equals("focus")) {//关注

            userFocusId = getIntent().getStringExtra("taId");
            // When taId equals the stored own uid, the "wo" title is shown instead of "ta", e.g.
            // taId "15" with stored uid "15" gives "wo的关注".
            if (userFocusId != null && userFocusId.equals(MySharedpreferences.getString("uid"))) {
                myTitle.setTitleNameAndColor("wo的关注", getResources().getColor(R.color.CN36));
            } else {
                myTitle.setTitleNameAndColor("ta的关注", getResources().getColor(R.color.CN36));
            }
            // If the taId extra is absent, the title is still set but no request is made, so the
            // list stays empty.
            if (userFocusId != null) {
                String strRuid = MySharedpreferences.getString("uid");
                requestFocusinfoData(page, strRuid, userFocusId);
            }
        } else if (setType != null && setType.equals("fans")) {//粉丝
            userFocusId = getIntent().getStringExtra("taId");
            if (userFocusId != null && userFocusId.equals(MySharedpreferences.getString("uid"))) {
                myTitle.setTitleNameAndColor("wo的粉丝", getResources().getColor(R.color.CN36));
            } else {
                myTitle.setTitleNameAndColor("ta的粉丝", getResources().getColor(R.color.CN36));
            }
            if (userFocusId != null) {
                String  strRuid = MySharedpreferences.getString("uid");
                requestFansinfoData(page, strRuid, userFocusId);
            }
        }

    }

    /**
     * 初始化数据
     */
    private void intiViewInfo() {
        rercyc = (RecyclerView) findViewById(R.id.swipe_target);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBack(this);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        no_content = (TextView) findViewById(R.id.no_content);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoad);
        //设置纵向列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //给recycleView设置布局管理器
        rercyc.setLayoutManager(linearLayoutManager);
        //给recycleView设置adapater
        rercyc.setAdapter(liskfouckAdapter = new LikeFansFocusAdapater(LikeFansFocusActivity.this, mList));
        rercyc.setFocusable(false);
        liskfouckAdapter.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1 second, reissues the current mode's request, and stops the spinner right
                // after issuing it rather than inside the request callback.
                swipeToLoadLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getDataInfo(setType, page);
                        swipeToLoadLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        //加载更多数据
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more makes no request; it only clears the loading indicator after 2
                // seconds.
                swipeToLoadLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }, 2000);
            }
        });

    }

    /**
     * 获取点赞的数据源
     *
     * @param uidInfo   当前登陆人Id
     * @param userFound 动态id
     * @param page      默认第一页
     */
    private void getDataInfo(String uidInfo, String userFound, int page) {
        CircleRequest.requestLikeCircle(uidInfo, userFound, page, new OkHttpClientManager.ResultCallback<LikeFouceFansModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(LikeFouceFansModel response) {

                // The response wraps a nested model that holds the list; if that inner data is
                // null, neither view's visibility is changed.
                LikeFouceFansModel data = response.getData();
                if (data != null) {
                    ArrayList<LikeFouceFansModel.LFFModel> dataList = data.getList();
                    if (dataList.size() > 0) {
                        rercyc.setVisibility(View.VISIBLE);
                        no_content.setVisibility(View.GONE);
                        // Non-empty result: shows the list, hides the empty-content view, and
                        // passes the rows to the adapter with false.
                        liskfouckAdapter.NoticChange(dataList, false);
                    } else {
                        rercyc.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 关注
     *
     * @param page
     * @param userId（ta/我）
     * @param userFouceId(ta/我)
     */
    private void requestFocusinfoData(int page, String userId, String userFouceId) {

        // Same endpoint as the fans request; the third argument is 1 here and 2 in
        // requestFansinfoData.
        CircleRequest.requestFocusinfoCircle(page, userId, 1, userFouceId, new OkHttpClientManager.ResultCallback<LikeFouceFansModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(LikeFouceFansModel response) {

                LikeFouceFansModel data = response.getData();
                if (data != null) {
                    ArrayList<LikeFouceFansModel.LFFModel> dataList = data.getList();

                    if (dataList.size() > 0) {
                        rercyc.setVisibility(View.VISIBLE);
                        no_content.setVisibility(View.GONE);
                        liskfouckAdapter.NoticChange(dataList, false);
                    } else {
                        rercyc.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 粉丝
     *
     * @param page
     * @param userId（ta/我）
     * @param userFouceId(ta/我)
     */
    private void requestFansinfoData(int page, String userId, String userFouceId) {

        CircleRequest.requestFocusinfoCircle(page, userId, 2, userFouceId, new OkHttpClientManager.ResultCallback<LikeFouceFansModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(LikeFouceFansModel response) {

                LikeFouceFansModel data = response.getData();
                if (data != null) {
                    ArrayList<LikeFouceFansModel.LFFModel> dataList = data.getList();
                    if (dataList.size() > 0) {
                        rercyc.setVisibility(View.VISIBLE);
                        no_content.setVisibility(View.GONE);
                        liskfouckAdapter.NoticChange(dataList, false);
                    } else {
                        rercyc.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 热门用户数据源
     */
    private void requestHotData(String uid, final boolean isadd) {

        // Hot users come back as a list of CircleHotModel rather than LFFModel, so they go to the
        // adapter through NoticChanges with isadd.
        CircleRequest.requestHotCircle(uid, 2, new OkHttpClientManager.ResultCallback<CircleHotModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CircleHotModel response) {

                ArrayList<CircleHotModel> data = response.getData();
                if (data.size() > 0) {
                    rercyc.setVisibility(View.VISIBLE);
                    no_content.setVisibility(View.GONE);
                    liskfouckAdapter.NoticChanges(data, isadd);
                } else {
                    rercyc.setVisibility(View.GONE);
                    no_content.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int useId) {

        if (UserDataManeger.getInstance().getUserInfo().getUid() == useId) {
            //我的详情
            Intent intent = new Intent(LikeFansFocusActivity.this, CircleInfoActivity.class);
            intent.putExtra("each_uid", "" + UserDataManeger.getInstance().getUserInfo().getUid());
            startActivity(intent);
        } else {
            //别人的详情
            Intent intent = new Intent(LikeFansFocusActivity.this, ACircleInfoActivity.class);
            intent.putExtra("each_uid", "" + useId);
            startActivity(intent);
        }

    }

    @Override
    public void onFoucsClick(View view, int useId, int type, int postion, String NickName) {

        if (type == 0) {
            getFausInfo(useId + "", 1);
            // Updates the tapped row at once, before the server answers; the whole list is then
            // reloaded in getFausInfo's success callback.
            liskfouckAdapter.NoticChangePosition(postion);
        } else {
            //私信
            if (RongIM.getInstance() != null)
                RongIM.getInstance().startPrivateChat(this, useId + "", NickName);
            Log.e("info", ":私信");
        }
    }

    /**
     * 取消或关注
     *
     * @param peopleuid
     * @param type
     */
    private void getFausInfo(String peopleuid, int type) {
        // The wait dialog is hidden in both the error and the success callback, so it never stays
        // open after a reply.
        showWaitDialog();
        CircleRequest.requestFocusCircle(type + "", UserDataManeger.getInstance().getUserInfo().getUid() + "", peopleuid, new OkHttpClientManager.ResultCallback<FansModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(FansModel response) {
                hideWaitDialog();
                // On success, reloads the current mode so the rows show the server's follow state.
                getDataInfo(setType, page);
            }
        });
    }
}
