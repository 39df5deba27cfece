/*
 * Shows the car owner's orders as four tabs (all, in progress, finished, cancelled), each backed
 * by its own OrderCarFragment in a ViewPager linked to a TabLayout. onCreate builds the views,
 * then requestOrderStatus fills orderStatusList and posts a message so that initData runs
 * afterwards on the main looper, creating one fragment per status with that status's value and
 * name as arguments. The starting tab comes from the "page" intent extra or, when that is 0, from
 * the saved "orderIndex" preference, which onDestroy resets to 0. onActivityResult treats the
 * request code as a tab index and reloads the matching fragments.
 */
package com.brasatro.client.activity.order.carowner;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.order.fragment.OrderCarFragment;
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

//车主的订单
public class CarOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private TabLayout tl_order;
    private ViewPager vp_order;
    private ViewPagerFragmentAdapter adapter;
    ImageView meun_point;
    TextView textView1, textView2;
    String usreid;
    /**
     * True while the two menu text views are hidden; each tap on the menu icon flips both their
     * visibility and this flag.
     */
    boolean isMenuOpen = true;
    private List<Integer> mBadgeCountList = new ArrayList<>();
    /**
     * Created during activity construction, so it posts to the main thread's looper; handleMessage
     * therefore runs initData only after onCreate has returned and the views exist.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initData();

        }
    };
    /**
     * Index of the tab to show: first the "page" intent extra, later whichever tab the user
     * selects.
     */
    public int page;
    /**
     * Kept in step with orderFragments: the status at index i belongs to the fragment and tab at
     * index i.
     */
    private ArrayList<OrderStatus> orderStatusList = new ArrayList<>();
    private ArrayList<OrderCarFragment> orderFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order);
        usreid = MySharedpreferences.getString("uid");
        initView();
        // Must come after initView, because initData, which this triggers, uses the ViewPager and
        // TabLayout found there.
        requestOrderStatus();
    }

    private void getCarOrderNum() {
        PersonRequest.CarOrderNum(new OkHttpClientManager.ResultCallback<OrderNumModel>() {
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
                    int InProgress = data.getInProgress();
                    Log.e("info", "=======" + all);
                    requestOrderStatus();
                    mBadgeCountList.add(all);
                    mBadgeCountList.add(cancel);
                    mBadgeCountList.add(finish);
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
            public void onClick(View view) {
                finish();
            }
        });
        myTitle.setTitleName("车主订单");
        tl_order = (TabLayout) findViewById(R.id.tl_activity_myorder);
        tl_order.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only records the position; the ViewPager itself is switched by the link set up
                // in initData.
                page = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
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
        MenuUtils.Info(CarOrderActivity.this, textView1, textView2);
        vp_order = (ViewPager) findViewById(R.id.vp_activity_myorder);
        // ViewPager raises values below 1 to 1; initData later replaces this with one less than
        // the number of statuses.
        vp_order.setOffscreenPageLimit(0);
        page = getIntent().getIntExtra("page", 0);
        // No tabs exist yet, so the loop in updateInd has nothing to change here; the call at the
        // end of initData is the one that resizes the tabs.
        updateInd();
    }

    private void requestOrderStatus() {
        // Order here sets the tab order and the index used by onActivityResult: 0 all, 1 in
        // progress, 2 finished, 3 cancelled.
        OrderStatus orderStatus1 = new OrderStatus("-1", "全部");

        OrderStatus orderStatus3 = new OrderStatus("InProgress", "租赁中");

        OrderStatus orderStatus4 = new OrderStatus("final", "已完成");
        OrderStatus orderStatus5 = new OrderStatus("cancel", "已取消");

        orderStatusList.add(orderStatus1);
        orderStatusList.add(orderStatus3);
        orderStatusList.add(orderStatus4);
        orderStatusList.add(orderStatus5);
        // The message is handled on the next pass of the main looper, so initData runs after this
        // call returns.
        handler.sendEmptyMessage(0);


    }

    /**
     * Rebuilds the adapter and fragments from orderStatusList; orderFragments is cleared first so
     * its indexes stay equal to the tab indexes.
     */
    private void initData() {
        hideWaitDialog();
        orderFragments.clear();
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < orderStatusList.size(); i++) {
            OrderCarFragment orderFragment = new OrderCarFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fragmentIndex", i);
            // For the first status the fragment gets fragmentIndex 0, dictName "全部" and status
            // "-1".
            bundle.putString("dictName", orderStatusList.get(i).getOutName());//当前是哪个视图
            bundle.putString("status", orderStatusList.get(i).getDictValue());//告诉服务器需要谁的值
            orderFragment.setArguments(bundle);
            adapter.addFragment(orderFragment, orderStatusList.get(i).getOutName());
            orderFragments.add(orderFragment);
        }
        // With four statuses this is 3, so every fragment stays alive and none reloads when the
        // user swipes between tabs.
        vp_order.setOffscreenPageLimit(orderStatusList.size() - 1);
        vp_order.setAdapter(adapter);
        vp_order.addOnPageChangeListener(this);
        // The stored value is a long and is narrowed to int; it is only consulted when no page was
        // passed in.
        int fragmentIndex = (int) MySharedpreferences.getLong("orderIndex");
        // Example: an intent with page 2 opens the finished tab; an intent without the extra gives
        // 0 and falls back to the saved index.
        if (page == 0) {
            vp_order.setCurrentItem(fragmentIndex);
        } else {
            vp_order.setCurrentItem(page);
        }
        // Linking after setAdapter and setCurrentItem makes the tabs take their titles from the
        // adapter and start on the chosen page.
        tl_order.setupWithViewPager(vp_order);
        // With the four statuses built in requestOrderStatus this always picks the scrollable
        // mode.
        if (orderStatusList.size() >= 4) {
            tl_order.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tl_order.setTabMode(TabLayout.MODE_FIXED);
        }

        // Runs after setupWithViewPager so the tab views it resizes already exist.
        updateInd();
    }

    private List<BadgeView> mBadgeViews;

    private void initBadgeViews() {

        if (null == mBadgeViews) {
            mBadgeViews = new ArrayList<>();
            for (int i = 0; i < orderFragments.size(); i++) {
                BadgeView tmp = new BadgeView(this);
                tmp.setBadgeMargin(0, 6, 10, 0);
                tmp.setTextSize(10);
                mBadgeViews.add(tmp);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the saved tab so the next opening without a page extra starts on the first tab.
        MySharedpreferences.putLong("orderIndex", 0);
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
     * Reaches into the TabLayout's private tab strip by reflection and gives every tab view zero
     * padding and an equal share of the width; any failure, such as the field being absent, is
     * caught and only printed.
     */
    private void updateInd() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // getDeclaredField looks only at the runtime class itself, not at its
                // superclasses.
                Field mTabStripField = tl_order.getClass().getDeclaredField("mTabStrip");
                mTabStripField.setAccessible(true);
                LinearLayout ll_tab = (LinearLayout) mTabStripField.get(tl_order);

                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);//去除两边距
                    // Zero width with weight 1 splits the strip evenly, e.g. four tabs each take a
                    // quarter.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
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
        // Only result code 10 is handled, and the request code must be a valid tab index before it
        // is used to pick a fragment.
        if (resultCode == 10 && requestCode < orderFragments.size()) {
            orderFragments.get(requestCode).getData();
            // A change made from the all tab can also move the order into another tab, so that tab
            // is refreshed as well.
            if (requestCode == 0) {
                String local_states = data.getStringExtra("local_states");
                for (int k = 0; k < orderStatusList.size(); k++) {
                    OrderStatus orderStatus = orderStatusList.get(k);
                    // Example: a "local_states" extra of "cancel" matches index 3, so the
                    // cancelled tab reloads; with no match no other tab reloads.
                    if (orderStatus.getDictValue().equals(local_states)) {
                        orderFragments.get(k).requestData();
                        break;
                    }
                }
            }
        }
    }
}
