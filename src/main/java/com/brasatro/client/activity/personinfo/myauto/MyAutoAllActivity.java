/*
 * Shows the user's cars in a swipe-menu list with pull-to-refresh, plus a footer that opens the
 * add flow. `requestData` loads the list on every `onResume` and on each refresh. Its response
 * switches between an empty-state notice and the normal list, and resizes the add button to match.
 * Tapping a row opens the car's detail screen, and editing opens the first add step with the car's
 * uid. Deleting from the right-hand swipe menu calls the server, removes the row and reloads the
 * list.
 */
package com.brasatro.client.activity.personinfo.myauto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.adapter.MyAutoChooseListAdapter;
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.AutoServiceListResponse;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 我的爱车
 */

public class MyAutoAllActivity extends BaseActivity implements MyAutoChooseListAdapter.OnItemClick {
    SpringView sv;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;

    MyAutoChooseListAdapter meetingSelectedListAdapter;
    private MyTitle myTitle;//标题

    LinearLayout llNotic;
    TextView tvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auto_choose_all);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        sv = (SpringView) findViewById(R.id.sv);
        // Pull-down refresh and pull-up are both enabled, but `onLoadmore` is empty, so the list
        // is always loaded whole.
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        aliFooter = new AliFooter(this, false);
        defaultFoot = new DefaultFoot();
        // The footer is `defaultFoot`; `aliFooter` is built but never attached here.
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh reloads the full list, and `requestData` ends the spring
                // animation in both callbacks.
                requestData();
            }

            @Override
            public void onLoadmore() {

            }
        });


        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {//返回键
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        SwipeMenuRecyclerView mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rl_other);
        // 创建侧滑菜单。
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets a single red-backed "删除" item on the right, 63dp wide and as tall
                // as the row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyAutoAllActivity.this);
                deleteItem.setText("删除");
                deleteItem.setTextSize(16);
                deleteItem.setTextColorResource(R.color.white);
                deleteItem.setBackgroundColorResource(R.color.CN28);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(DisplayUtil.dip2px(MyAutoAllActivity.this, 63));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener); // 菜单点击监听

        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutListManager);
        // Nested scrolling is turned off so the list does not scroll inside the SpringView
        // container on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 8), DisplayUtil.dip2px(this, 16)));
        // Although named a header, this view is added as the list footer below. Its notice and add
        // button are resized by `requestData`.
        View mHeaderView = getLayoutInflater().inflate(R.layout.foot_view_my_auto_add, mRecyclerView, false);
        llNotic = (LinearLayout) mHeaderView.findViewById(R.id.ll_notic);
        tvAdd = (TextView) mHeaderView.findViewById(R.id.tv_add);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the add flow with no "edit" or "uid" extras.
                Intent intent = new Intent(MyAutoAllActivity.this, MyAutoAddOneActivity.class);
                startActivity(intent);
            }
        });
        // Stops the whole item from being swiped away; deleting goes through the right-hand menu
        // instead.
        mRecyclerView.setItemViewSwipeEnabled(false);// 关闭Item侧滑。
        mRecyclerView.addFooterView(mHeaderView); // 添加footerView。
        meetingSelectedListAdapter = new MyAutoChooseListAdapter(this);
        meetingSelectedListAdapter.setOnClick(this);
        mRecyclerView.setAdapter(meetingSelectedListAdapter);
        myTitle.setTitleName("我的爱车");
        // The first load starts in `onResume`, and `requestData` hides this dialog on both success
        // and error.
        showWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the add, edit and detail screens
        // return.
        requestData();
    }

    /**
     * 获取爱车列表
     */
    private void requestData() {
        PersonRequest.requestAutoService(new OkHttpClientManager.ResultCallback<AutoServiceListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(AutoServiceListResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                // The data may be null; the null check and the size check below treat null the
                // same as an empty list.
                ArrayList<AutoInfo> data = response.getData();
                Log.e("info", "aaabig=" + (data == null ? 0 : data.size()));
                ViewGroup.LayoutParams lp = tvAdd.getLayoutParams();
                // A non-empty list hides the notice and widens the add button to full width. An
                // empty list shows the notice, empties the adapter and sets the button to 168dp
                // (172 - 4).
                if (data != null && data.size() > 0) {
                    llNotic.setVisibility(View.GONE);
                    tvAdd.setText("添加爱车");
                    meetingSelectedListAdapter.setlistBookSelected(data, true);
                    sv.setFooter(defaultFoot);

                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    tvAdd.setText("即刻添加");
                    meetingSelectedListAdapter.setlistBookSelected(new ArrayList<AutoInfo>(), true);
                    llNotic.setVisibility(View.VISIBLE);
                    // The 168dp width is converted to pixels for the current screen density.
                    lp.width = DisplayUtil.dip2px(MyAutoAllActivity.this, 172 - 4);
                }
                tvAdd.setLayoutParams(lp);
            }
        });
    }

    /**
     * Empty click handler.
     */
    public void ok(View view) {

    }

    @Override
    public void onClickMark(AutoInfo resultBean) {
        // Passes only the uid; the detail screen has to load the car itself.
        Intent intent = new Intent(this, MyAutoAddThreeActivity.class);
        intent.putExtra("uid", resultBean.getUid());
        startActivity(intent);
    }

    @Override
    public void onClickMark() {

    }

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // 左侧还是右侧菜单。
            int direction = menuBridge.getDirection();
            // RecyclerView的Item的position。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在RecyclerView的Item中的Position。
            int menuPosition = menuBridge.getPosition();
            // -1 表示右侧菜单
            if (direction == -1) {
                List<AutoInfo> listBookSelecteds = meetingSelectedListAdapter.getListBookSelecteds();
                // Row positions match list indices because the only extra view is a footer after
                // the rows.
                AutoInfo autoInfo = listBookSelecteds.get(adapterPosition);
                deleteOrderDetail(autoInfo.getUid(), adapterPosition);
            }
        }
    };

    /**
     * Deletes by uid. On success the row is removed locally right away and the list is then
     * refetched from the server; on error only the dialog is hidden and the row stays.
     */
    public void deleteOrderDetail(String uid, int adapterPosition) {
        showWaitDialog();
        PersonRequest.deleteCarDetail(uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                meetingSelectedListAdapter.remove(adapterPosition);
                requestData();
            }
        });
    }

    @Override
    public void onClickEdit(AutoInfo resultBean) {
        // "edit" set to 1 with the car's uid sends the flow into edit mode, and the second step
        // later picks the edit request because uid is non-empty.
        Intent intent = new Intent(this, MyAutoAddOneActivity.class);
        intent.putExtra("edit", 1);
        intent.putExtra("uid", resultBean.getUid());
        startActivity(intent);
    }

}
