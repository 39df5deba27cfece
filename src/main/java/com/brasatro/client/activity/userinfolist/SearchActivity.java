/*
 * Searches users by the text typed into et_content and shows the results in a list, with an
 * empty-result label when nothing is found. Each non-empty text change and each pull-to-refresh
 * calls getSearchReaIngo. That method numbers every request so only the newest response updates
 * the views. Row taps come back from SearchAdapater through onItemClick and onFoucsClick. A follow
 * from a row sends a request and then repeats the current search.
 */
package com.brasatro.client.activity.userinfolist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brasatro.client.R;
import com.brasatro.client.activity.circle.ACircleInfoActivity;
import com.brasatro.client.activity.circle.CircleInfoActivity;
import com.brasatro.client.adapter.SearchAdapater;
import com.brasatro.client.model.FansModel;
import com.brasatro.client.model.SearchModel;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.CircleRequest;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

/**
 * Description: <搜索Activity><br>
 */
public class SearchActivity extends BaseActivity implements SearchAdapater.OnClickListener {

    EditText et_content;
    RecyclerView lv_activity_search_result;
    SearchAdapater ListAdapater;
    /**
     * Holds the rows from the most recent accepted response.
     */
    ArrayList<SearchModel> dataList;
    SwipeToLoadLayout swipeToLoadLayout;
    ArrayList<SearchModel> mList = new ArrayList<>();
    /**
     * Passed to the adapter with every result set; the refresh path sets it to false, which is
     * also its initial value.
     */
    boolean isboolena = false;
    TextView wutv;
    private MyTitle myTitle;
    /**
     * Counts requests issued; shared between getSearchReaIngo and its callbacks so late replies
     * can be recognised as out of date.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        intiView();
    }

    /**
     * 初始化数据
     */
    private void intiView() {

        et_content = (EditText) findViewById(R.id.et_content);
        lv_activity_search_result = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoad);

        //设置纵向列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //给recycleView设置布局管理器
        lv_activity_search_result.setLayoutManager(linearLayoutManager);
        //给recycleView设置adapater
        lv_activity_search_result.setAdapter(ListAdapater = new SearchAdapater(SearchActivity.this, mList));
        lv_activity_search_result.setFocusable(false);
        ListAdapater.setOnClickListener(this);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1 second, searches the current trimmed text, even when it is empty, and
                // stops the spinner right after issuing the request.
                swipeToLoadLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isboolena = false;
                        getSearchReaIngo(et_content.getText().toString().trim(), isboolena);
                        swipeToLoadLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        wutv = (TextView) findViewById(R.id.wutv);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBack(this);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        myTitle.setTitleNameAndColor("添加关注", getResources().getColor(R.color.CN36));

          et_content.addTextChangedListener(new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

              }

              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {

              }

              @Override
              public void afterTextChanged(Editable s) {
                  // Only non-empty trimmed text starts a search; clearing the field sends no
                  // request and leaves the previous results on screen.
                  if (et_content.getText().toString().trim()!=null&&!et_content.getText().toString().trim().equals(""))
                      getSearchReaIngo(et_content.getText().toString().trim(), isboolena);
              }
          });
    }

    /**
     * 获取搜索的数据
     *
     * @param contentInfo 搜索的
     * @param isboolena
     */
    private void getSearchReaIngo(String contentInfo, final boolean isboolena) {
        // Captures this request's number. For example, typing "a" then "ab" issues seq 1 and 2,
        // and if reply 1 arrives last it is dropped because searchSeq is 2.
        final int seq = ++searchSeq;

        CircleRequest.requestSearcjLaunch(contentInfo, new OkHttpClientManager.ResultCallback<SearchModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(SearchModel response) {
                // Discards any reply that is not for the newest request, so an older query cannot
                // overwrite newer results.
                if (seq != searchSeq) return;

                dataList = response.getData();
                // Non-empty results show the swipe layout and go to the adapter; an empty list
                // hides the whole swipe layout and shows wutv instead.
                if (dataList.size() > 0) {
                    wutv.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    ListAdapater.NoticChanges(dataList, isboolena);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);

                    wutv.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int useId) {
        if (UserDataManeger.getInstance().getUserInfo().getUid() == useId) {
            //我的详情
            Intent intent = new Intent(SearchActivity.this, CircleInfoActivity.class);
            intent.putExtra("each_uid", "" + UserDataManeger.getInstance().getUserInfo().getUid());
            startActivity(intent);
        } else {
            //别人的详情
            Intent intent = new Intent(SearchActivity.this, ACircleInfoActivity.class);
            intent.putExtra("each_uid", "" + useId);
            startActivity(intent);
        }
    }

    @Override
    public void onFoucsClick(View view, int useId, int type, int postion, String Nickname) {
        Log.e("info", "---:" + useId);
        if (type == 0) {
            getFausInfo(useId + "", 1);
            ListAdapater.NoticChangePosition(postion);
        } else {
            //私信
            if (RongIM.getInstance() != null)
                RongIM.getInstance().startPrivateChat(this, useId + "", Nickname);
        }
    }

    /***
     * 搜索关注
     *
     * @param peopleuid 关注用户ID
     * @param type
     */
    private void getFausInfo(String peopleuid, int type) {
        // The wait dialog is closed on error or on success; on success the search is repeated with
        // the field's current text, so follow states come from the server.
        showWaitDialog();
        CircleRequest.requestFocusCircle(type + "", UserDataManeger.getInstance().getUserInfo().getUid() + "", peopleuid, new OkHttpClientManager.ResultCallback<FansModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(FansModel response) {
                hideWaitDialog();
                getSearchReaIngo(et_content.getText().toString().trim(), isboolena);

            }
        });
    }
}
