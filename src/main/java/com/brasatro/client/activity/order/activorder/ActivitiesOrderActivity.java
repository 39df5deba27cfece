/*
 * Shows activity orders in a tabbed ViewPager with one OrderActivitiesFragment per order status.
 * onCreate wires the title bar, the menu toggle and the tab layout, then builds the five status
 * entries. It posts a message whose handler runs initData, which creates the fragments and
 * attaches the pager to the tabs. The starting tab comes from the "page" intent extra, or from the
 * "orderIndex" preference when that extra is 0; onDestroy resets that preference to 0. A result
 * with code 10 makes the fragment at the request-code index reload. A result from tab 0 also
 * reloads the tab whose status matches.
 */
package com.brasatro.client.activity.order.activorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.order.fragment.OrderActivitiesFragment;
import com.brasatro.client.adapter.ViewPagerFragmentAdapter;
import com.brasatro.client.model.OrderNumModel;
import com.brasatro.client.model.OrderStatus;
import com.brasatro.client.myview.BadgeView;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.MenuUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

@SuppressLint("NewApi")
public class ActivitiesOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp_order;
    private ViewPagerFragmentAdapter adapter;
    private TabLayout tl_order;
    /**
     * While true, a tap on meun_point shows textView1 and textView2 and sets it false. The next
     * tap hides them and sets it true again.
     */
    boolean isMenuOpen=true;
    TextView textView1;
    TextView textView2;
    String usreid;
    ImageView meun_point;


    private List<BadgeView> mBadgeViews;
    private List<Integer> mBadgeCountList = new ArrayList<>();
    /**
     * Created on the main thread while the activity is constructed, so any message runs initData
     * there once the current work, such as onCreate, has finished.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_order);
        usreid = MySharedpreferences.getString("uid");
        initView();
        requestOrderStatus();
    }

    private void getActivityNumInfo() {
        PersonRequest.ACTIVITYOrderNum(new OkHttpClientManager.ResultCallback<OrderNumModel>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(OrderNumModel response) {
                OrderNumModel data = response.getData();
                if (data != null) {
                    int all = data.getAll();
                    int cancel = data.getCancel();
                    int finish = data.getFinish();
                    int waitPay = data.getWaitPay();
                    int InProgress = data.getInProgress();
                    requestOrderStatus();
                    mBadgeCountList.add(all);
                    mBadgeCountList.add(cancel);
                    mBadgeCountList.add(finish);
                    mBadgeCountList.add(waitPay);
                    mBadgeCountList.add(InProgress);
                }
            }
        }, usreid);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        MyTitle myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitiesOrderActivity.this.finish();
            }
        });
        myTitle.setTitleName("活动订单");
        meun_point = (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView2 = (TextView) findViewById(R.id.ipone_number);

        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen = false;
                } else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen = true;
                }
            }
        });
        MenuUtils.Info(this, textView1, textView2);
        tl_order = (TabLayout) findViewById(R.id.tl_activity_myorder);
        tl_order.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab selection records its position in page.
                page=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp_order = (ViewPager) findViewById(R.id.vp_activity_myorder);
        vp_order.setOffscreenPageLimit(0);
        // page comes from the "page" extra and defaults to 0. updateInd runs again in initData
        // once the tabs are attached to the pager.
        page=getIntent().getIntExtra("page",0);
        updateInd();
    }
    /**
     * Index of the tab to open. It is set from the "page" extra and then by each tab selection; 0
     * means initData falls back to the stored orderIndex.
     */
    public int page;

    /**
     * orderStatusList and orderFragments share indexes: fragment i is built from status i, and
     * onActivityResult relies on that.
     */
    private ArrayList<OrderStatus> orderStatusList = new ArrayList<>();
    private ArrayList<OrderActivitiesFragment> orderFragments = new ArrayList<>();

    /**
     * Builds the statuses locally without a network call, in tab order: all (empty value),
     * waitPay, InProgress, final, cancel.
     */
    private void requestOrderStatus() {
        OrderStatus orderStatus1 = new OrderStatus("", "全部");
        OrderStatus orderStatus2 = new OrderStatus("waitPay", "待付款");
        OrderStatus orderStatus3 = new OrderStatus("InProgress", "进行中");
        OrderStatus orderStatus4 = new OrderStatus("final", "已完成");
        OrderStatus orderStatus5 = new OrderStatus("cancel","已取消");
        orderStatusList.add(orderStatus1);
        orderStatusList.add(orderStatus2);
        orderStatusList.add(orderStatus3);
        orderStatusList.add(orderStatus4);
        orderStatusList.add(orderStatus5);
        // Pager setup is deferred to the handler instead of being done inline.
        handler.sendEmptyMessage(0);
    }

    private void initData() {
        hideWaitDialog();
        // Clearing keeps orderFragments indexes aligned with orderStatusList.
        orderFragments.clear();
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < orderStatusList.size(); i++) {
            OrderActivitiesFragment orderFragment = new OrderActivitiesFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its position, the display name as dictName and the status
            // value as status; the "all" tab gets an empty status.
            bundle.putInt("fragmentIndex", i);
            bundle.putString("dictName", orderStatusList.get(i).getOutName());
            bundle.putString("status", orderStatusList.get(i).getDictValue());
            orderFragment.setArguments(bundle);
            adapter.addFragment(orderFragment, orderStatusList.get(i).getOutName());
            orderFragments.add(orderFragment);
        }

        // The limit is size minus 1, which is 4 for five statuses. That keeps every page retained,
        // so each fragment in orderFragments stays live for onActivityResult.
        vp_order.setOffscreenPageLimit(orderStatusList.size() - 1);
        vp_order.setAdapter(adapter);
        vp_order.addOnPageChangeListener(this);
        // Example: with page 0 and a stored orderIndex of 3, tab 3 ("final") opens; with page 2,
        // tab 2 opens whatever is stored.
        int fragmentIndex = (int) MySharedpreferences.getLong("orderIndex");
        if(page==0){
            vp_order.setCurrentItem(fragmentIndex);
        }else{
            vp_order.setCurrentItem(page);
        }
        // Tabs take their titles from the out names given to the adapter.
        tl_order.setupWithViewPager(vp_order);

        // Five or more statuses switch to scrollable tabs; with the five built here,
        // MODE_SCROLLABLE is used.
        if (orderStatusList.size() >= 5) {
            tl_order.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tl_order.setTabMode(TabLayout.MODE_FIXED);
        }
        updateInd();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the stored index makes the next open without a "page" extra start at tab 0.
        MySharedpreferences.putLong("orderIndex",0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 重新设置TabLayout的Indicator宽度
     */
    private void updateInd() {
        // Reaches TabLayout's private mTabStrip field by reflection. Each tab view gets zero
        // padding, zero width and a weight of 1, so the tabs split the strip evenly. This only
        // runs above API 16. If the field is missing or is not a LinearLayout, the exception is
        // printed and the tabs keep their default layout.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                Field field = tl_order.getClass().getDeclaredField("mTabStrip");
                field.setAccessible(true);
                LinearLayout ll_tab = (LinearLayout) field.get(tl_order);
                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 triggers a reload, and only for a request code that is a valid
        // fragment index. Example: request code 2 reloads the InProgress tab through getData.
        if (resultCode == 10 && requestCode < orderFragments.size()) {
            orderFragments.get(requestCode).getData();
            switch (requestCode) {
                case 0: {
                    // From the "all" tab, local_states names the order's status. The matching tab,
                    // for example "cancel" at index 4, reloads through requestData; a value that
                    // matches no status reloads nothing further.
                    String local_states = data.getStringExtra("local_states");
                    for (int k = 0; k < orderStatusList.size(); k++) {
                        OrderStatus orderStatus = orderStatusList.get(k);
                        if (orderStatus.getDictValue().equals(local_states)) {
                            orderFragments.get(k).requestData();
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

}
