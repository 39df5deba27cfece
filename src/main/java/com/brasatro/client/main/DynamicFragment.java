/*
 * Builds a two-page screen, an activity page and a circle page, in a ViewPager driven by a
 * TabLayout, with a top button whose job depends on the current page. On page 0 the button opens
 * the message list and a badge shows the unread count. On any other page it opens the post editor,
 * or the login screen when the stored login flag is false. setMessageCount and the tab listener
 * share noMessages, so the badge comes back correctly when the user returns to page 0. initView
 * must run before init, because init uses the views it finds.
 */
package com.brasatro.client.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.circle.CircleLaunchEditActivity;
import com.brasatro.client.activity.personinfo.message.MessageAllActivity;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.main.circle.ActivityFragment;
import com.brasatro.client.main.circle.CircleFragment;
import com.brasatro.client.utils.DisplayUtils;
import com.brasatro.client.utils.TabIndicatorUtils;
import com.brasatro.client.utils.TablayoutUtils;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 动态
 */
public class DynamicFragment extends Fragment {
    ViewPager mVpTop;
    TabLayout mTabTop;
    TextView tvNotic;
    ImageView ivCircleLaunchAc;
    RelativeLayout rlMessage;
    ViewGroup viewGroup;
    CircleFragment circleFragment;
    ActivityFragment activityFragment;
    /**
     * True when the last count given to setMessageCount was zero. It starts false, so until a
     * count arrives, selecting tab 0 shows the badge.
     */
    boolean noMessages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_dynamic, null);
        // Must come before init(), which uses mVpTop and mTabTop that initView assigns.
        initView(viewGroup);
        init();
        return viewGroup;
    }

    private void initView(ViewGroup viewGroup) {
        mTabTop = (TabLayout) viewGroup.findViewById(R.id.tabtop);
        TablayoutUtils.reflex(mTabTop);
        mVpTop = (ViewPager) viewGroup.findViewById(R.id.top);
        tvNotic = (TextView) viewGroup.findViewById(R.id.tv_notic);
        ivCircleLaunchAc = (ImageView) viewGroup.findViewById(R.id.iv_circle_launch_ac);
        rlMessage = (RelativeLayout) viewGroup.findViewById(R.id.rl_message);
        // The listener is a field initializer, so it is already set when onCreateView runs.
        rlMessage.setOnClickListener(onClickListener);
    }

    public void init() {
        FragmentTopVPAdapter adapter = new FragmentTopVPAdapter(getActivity().getSupportFragmentManager());
        activityFragment = new ActivityFragment();
        circleFragment = new CircleFragment();
        // Adding order fixes the positions: 0 is the activity page and 1 the circle page. The
        // click listener, tab listener and setMessageCount all check for position 0.
        adapter.addFragment(activityFragment, "活动");
        adapter.addFragment(circleFragment, "19圈子");
        mVpTop.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both alive, so switching tabs does not recreate them.
        mVpTop.setOffscreenPageLimit(2);
        // Posted to the view's queue so the indicator adjustment runs after the tabs are laid out,
        // with 16sp converted to pixels.
        mTabTop.post(
                new Runnable() {
                    @Override
                    public void run() {
                        TabIndicatorUtils.setIndicator(mTabTop, DisplayUtils.sp2px(getActivity(), 16));
                    }
                }

        );
        mTabTop.setupWithViewPager(mVpTop);
        mTabTop.setTabsFromPagerAdapter(adapter);
        // Added last, so the tab setup above does not reach this listener. Icon and badge keep
        // their layout state until the first tab change.
        mTabTop.addOnTabSelectedListener(onTabSelectedListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentItem = mVpTop.getCurrentItem();
            // Page 0 opens messages. Any other page opens the editor, gated by login.
            if (currentItem == 0) {
                startActivity(new Intent(getActivity(), MessageAllActivity.class));
            } else {
                int currentItem1 = mVpTop.getCurrentItem();
                if (currentItem1 != 0) {
                    // Reads the "isLogin" preference. If it is false, the user goes to login
                    // instead of the editor.
                    boolean isLogin = (boolean) MySharedpreferences.getBoolean("isLogin");
                    if (!isLogin) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), CircleLaunchEditActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Refreshes only the circle page. circleFragment is set in init(), so calling this before
     * onCreateView throws a NullPointerException.
     */
    public void requestData() {
        circleFragment.requestData();
    }

    public void setMessageCount(int counts) {
        // Recorded before the views change, so onTabSelected can restore the badge later.
        noMessages = counts == 0;
        if (counts == 0) {
            tvNotic.setVisibility(View.INVISIBLE);
        } else {
            int currentItem = mVpTop.getCurrentItem();
            // The badge is only made visible while page 0 is current, but its text is updated on
            // every page. A later switch to tab 0 then shows the right number.
            if (currentItem == 0) {
                tvNotic.setVisibility(View.VISIBLE);
            }
            // Counts below 100 are shown as digits, for example 7 gives "7". Anything from 100 up,
            // for example 250, gives "...".
            if (counts < 100) {
                tvNotic.setText(counts + "");
            } else {
                tvNotic.setText("...");
            }
        }
    }

    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Tab 0 shows the message icon and restores the badge from noMessages. Other tabs show
            // the launch icon and always hide the badge.
            if (position == 0) {
                ivCircleLaunchAc.setImageResource(R.drawable.icon_circile_message);
                tvNotic.setVisibility(noMessages ? View.INVISIBLE : View.VISIBLE);
            } else {
                ivCircleLaunchAc.setImageResource(R.drawable.icon_circle_take_launch);
                tvNotic.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
}
