/*
 * Message centre screen that sends a logged-out user to the login screen and closes itself.
 * Otherwise it builds three tabs from a fixed list of MessageStatus entries. Each tab's fragment
 * gets that entry's dict value as its "type" argument. requestOrderStatus must fill the list
 * before init reads it, and init links the pager to the TabLayout.
 */
package com.brasatro.client.activity.personinfo.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.personinfo.message.fragment.MessageActivityFragment;
import com.brasatro.client.activity.personinfo.message.fragment.MessageListFragment;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.model.MessageStatus;
import com.brasatro.client.utils.DisplayUtils;
import com.brasatro.client.utils.TabIndicatorUtils;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class MessageAllActivity extends BaseActivity {
    FragmentTopVPAdapter adapter;
    RelativeLayout backLayout;
    /**
     * Its order sets the tab order, and each entry's dict value becomes its fragment's "type"
     * argument.
     */
    private ArrayList<MessageStatus> orderStatusList = new ArrayList<>();

    TabLayout mTabTop;
    ViewPager mVpTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_all);

        if (!MySharedpreferences.getBoolean("isLogin")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing here skips all view setup below, so none of the view fields are set on
            // this path.
            finish();
        } else {

            backLayout = (RelativeLayout) findViewById(R.id.back_layout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            mTabTop = (TabLayout) findViewById(R.id.tabtop);
            mVpTop = (ViewPager) findViewById(R.id.vptop);

            // Has to run before init, which loops over this list; calling it again would append
            // three more entries and duplicate the tabs.
            requestOrderStatus();

            init();
        }
    }

    private void requestOrderStatus() {
        // Tab order is dict value 3, then 1, then 2.
        MessageStatus orderStatus1 = new MessageStatus(3, "系统");
        MessageStatus orderStatus2 = new MessageStatus(1, "活动");
        MessageStatus orderStatus3 = new MessageStatus(2, "订单");

        orderStatusList.add(orderStatus1);
        orderStatusList.add(orderStatus2);
        orderStatusList.add(orderStatus3);
    }

    public void init() {

        FragmentTopVPAdapter adapter = new FragmentTopVPAdapter(getSupportFragmentManager());
        for (int i = 0; i < orderStatusList.size(); i++) {
            Fragment orderFragment;
            // The choice depends on the list index, not on the dict value: the second entry (value
            // 1) gets MessageActivityFragment and the others get MessageListFragment, so
            // reordering the list changes which tab gets which fragment.
            if (i == 1) {
                orderFragment = new MessageActivityFragment();
            } else {
                orderFragment = new MessageListFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", orderStatusList.get(i).getDictValue());
            orderFragment.setArguments(bundle);
            adapter.addFragment(orderFragment, orderStatusList.get(i).getOutName());
        }

        mVpTop.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every tab's fragment alive from any selected tab.
        mVpTop.setOffscreenPageLimit(2);
        // Posting defers the indicator styling until the TabLayout has been laid out; 16 sp is
        // converted to pixels for the current screen density.
        mTabTop.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(mTabTop, DisplayUtils.sp2px(MessageAllActivity.this, 16));
            }
        });
        mTabTop.setupWithViewPager(mVpTop);
        mTabTop.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
