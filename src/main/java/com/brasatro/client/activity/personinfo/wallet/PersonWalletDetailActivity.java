/*
 * Lists wallet history in a RecyclerView inside a SpringView. Pulling down reloads the first page
 * and pulling up loads the next one. requestData fills the list from scratch and shows an empty
 * image when there are no rows. requestNextData adds the next page. After each response the footer
 * is switched so that load-more shows only while more pages remain. Both paths end the SpringView
 * animation whether the request succeeds or fails.
 */
package com.brasatro.client.activity.personinfo.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.adapter.WalletValueListAdapter;
import com.brasatro.client.model.WalletHistoryInfo;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.WalletHistoryResponse;
import com.brasatro.client.utils.SpaceItemDecoration;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class PersonWalletDetailActivity extends BaseActivity {

    WalletValueListAdapter meetingSelectedListAdapter;
    private MyTitle myTitle;

    SpringView sv;

    DefaultFoot defaultFoot;
    AliFooter aliFooter;
    ImageView iv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_value);
        myTitle = (MyTitle) findViewById(R.id.report_title);


        iv_empty = (ImageView) findViewById(R.id.iv_empty);

        sv = (SpringView) findViewById(R.id.sv);
        // FOLLOW type with Give.BOTH turns on both the pull-down refresh and the pull-up load
        // gestures.
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);//顶部刷新与底部加载都启用

        //header
        sv.setHeader(new AliHeader(this, true));

        // 默认用无加载的底部，还有下一页时换成 aliFooter
        aliFooter = new AliFooter(this, false);
        // Starts with the plain footer until the first response shows whether there are more
        // pages.
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);

        // The listener connects the gestures to the two requests: a refresh calls requestData and
        // a load-more calls requestNextData.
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
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();



        RecyclerView rlOther = (RecyclerView) findViewById(R.id.rl_other);
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        // Turns off nested scrolling for the RecyclerView, so scroll movement is not passed on to
        // parent views.
        rlOther.setNestedScrollingEnabled(false);

        // dip2px turns 0 dp and 16 dp into pixels for the screen density before they are passed to
        // the spacing decoration.
        rlOther.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 0), DisplayUtil.dip2px(this, 16)));
        meetingSelectedListAdapter = new WalletValueListAdapter(this);
        rlOther.setAdapter(meetingSelectedListAdapter);


        myTitle.setTitleNameAndColor("钱包明细", getResources().getColor(R.color.CN36));
        // The wait dialog appears only for the first load. Pull-to-refresh uses the same
        // requestData without showing it.
        showWaitDialog();
        requestData();
    }


    private void requestData() {

        // Both callbacks call onFinishFreshAndLoad, so the pull-down header closes even if the
        // request fails.
        PersonRequest.requestWalletHistory(new OkHttpClientManager.ResultCallback<WalletHistoryResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(WalletHistoryResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                WalletHistoryResponse data = response.getData();

                if (data != null) {
                    ArrayList<WalletHistoryInfo> news = data.getList();
                    // The empty image is updated only here, on a first-page load, and is left
                    // unchanged by load-more.
                    if (news.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                    } else {
                        iv_empty.setVisibility(View.GONE);
                    }

                    // The flag is true on a first-page load and false in requestNextData, which is
                    // the only thing that separates the two calls to the adapter.
                    meetingSelectedListAdapter.setlistBookSelected(news, true);
                    // On the last page, the plain footer replaces AliFooter. For example, page 3
                    // of 3 gets defaultFoot, while page 1 of 3 keeps aliFooter so the user can
                    // pull for more.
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
        // No page number is passed, so which page comes back is decided inside PersonRequest.
        PersonRequest.requestNextWalletHistory(new OkHttpClientManager.ResultCallback<WalletHistoryResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(WalletHistoryResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                WalletHistoryResponse data = response.getData();

                if (data != null) {
                    ArrayList<WalletHistoryInfo> news = data.getList();
                    meetingSelectedListAdapter.setlistBookSelected(news, false);
                    // Uses the same last-page test as requestData, so once the last page arrives
                    // the load-more footer is swapped out.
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
}
