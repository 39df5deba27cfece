/*
 * Hosts the user's order list as two pager tabs: goods (ShopFragment) first, then services
 * (ServiceFragment). onCreate reads the stored "uid" and then calls initView. initView builds the
 * title bar and a FragmentTopVPAdapter holding both fragments, and links the TabLayout to the
 * ViewPager. getShopNumInfo asks for the per-tab order counts and, when the response carries data,
 * appends them to mBadgeCountList and rebuilds the adapter with fresh fragments. initBadgeViews
 * and updateInd prepare tab badges and equal-width tabs.
 */
package com.brasatro.client.activity.shopdetails.shoporder;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.brasatro.client.R;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.model.OrderNumModel;
import com.brasatro.client.myview.BadgeView;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class OrderShopActivity extends BaseActivity {
    /**
     * Badge counts are kept in tab order: each successful count response appends the goods count
     * and then the service count.
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();
    private List<BadgeView> mBadgeViews;
    TabLayout mTabTop;
    ViewPager mVpTop;
    FragmentTopVPAdapter adapter;
    String usreid;
    ShopFragment shopFragment;
    ServiceFragment serviceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist_shop);
        // This user id is sent with the order-count request in getShopNumInfo.
        usreid = MySharedpreferences.getString("uid");
        initView();
    }

    private void getShopNumInfo() {
        PersonRequest.ShopOrderNum(new OkHttpClientManager.ResultCallback<OrderNumModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(OrderNumModel response) {
                // The counts sit in the nested data object. When that object is null, the tabs,
                // the adapter and the counts stay as they were.
                OrderNumModel data = response.getData();
                if (data != null) {
                    int commodity = data.getCommodity();
                    int service = data.getService();
                    Log.e("info", "=======" + commodity + "----" + service);

                    // The list is only ever appended to in this class. After two successful
                    // responses it holds four entries, goods/service twice.
                    mBadgeCountList.add(commodity);
                    mBadgeCountList.add(service);

                    // This replaces the adapter and both fragments created in initView. The pager
                    // then shows the new fragment instances, which load their lists again.
                    adapter = new FragmentTopVPAdapter(getSupportFragmentManager());
                    shopFragment = new ShopFragment();
                    serviceFragment = new ServiceFragment();

                    adapter.addFragment(shopFragment, "商品");
                    adapter.addFragment(serviceFragment, "服务");
                    mVpTop.setAdapter(adapter);
                    mVpTop.setOffscreenPageLimit(2);
                    mTabTop.setTabsFromPagerAdapter(adapter);
                }
            }
        }, usreid);
    }

    // Stretches each tab to equal width through TabLayout's private tab strip
    private void updateInd() {
        try {
            // The reflection only runs on API levels above 16. Older devices keep the default tab
            // layout.
            if (Build.VERSION.SDK_INT > 16) {
                // "mTabStrip" is a private field of the support TabLayout. If it is not found,
                // getDeclaredField throws and the catch below only logs the error, leaving the
                // tabs untouched.
                Field Tab_ind = mTabTop.getClass().getDeclaredField("mTabStrip");
                Tab_ind.setAccessible(true);
                LinearLayout ll_tab = null;
                ll_tab = (LinearLayout) Tab_ind.get(mTabTop);

                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 gives every tab an equal share of the strip. For
                    // example, two tabs on a 1080px strip get 540px each, with their padding
                    // cleared.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initView() {
        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setTitleNameAndColor("订单列表", getResources().getColor(R.color.levelcopy));
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTabTop = (TabLayout) findViewById(R.id.tabtop);
        mVpTop = (ViewPager) findViewById(R.id.top);

        adapter = new FragmentTopVPAdapter(getSupportFragmentManager());
        shopFragment = new ShopFragment();
        serviceFragment = new ServiceFragment();

        adapter.addFragment(shopFragment, "商品");
        adapter.addFragment(serviceFragment, "服务");
        // With only two pages, a limit of 2 keeps both fragments alive. Switching tabs therefore
        // does not destroy a fragment's view and trigger another list request from its
        // onCreateView.
        mVpTop.setAdapter(adapter);
        mVpTop.setOffscreenPageLimit(2);
        mTabTop.setTabsFromPagerAdapter(adapter);
        // Links the tabs and the pager both ways, so a tap selects a page and a swipe selects a
        // tab. Tab titles come from the adapter's page titles.
        mTabTop.setupWithViewPager(mVpTop);
    }


    private void initBadgeViews() {
        if (mBadgeViews == null) {
            mBadgeViews = new ArrayList<>();
            // One badge per tab, matching the two counts appended per response to mBadgeCountList.
            for (int i = 0; i < 2; ++i) {
                BadgeView tmp = new BadgeView(this);
                tmp.setBadgeMargin(0, 6, 10, 0);
                tmp.setTextSize(10);
                mBadgeViews.add(tmp);
            }
        }
    }
}
