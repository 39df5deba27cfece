/*
 * Shows the member-growth introduction as two swipeable tabs, one per fragment, under a titled bar
 * with a back action. init() registers both fragments with their tab titles, binds the ViewPager
 * to the TabLayout, and restyles the tab indicator once the layout has run.
 */
package com.brasatro.client.activity.personinfo.member;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.member.fragment.GrowthFragment;
import com.brasatro.client.activity.personinfo.member.fragment.GrowthListFragment;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.utils.DisplayUtils;
import com.brasatro.client.utils.TabIndicatorUtils;

import vr.md.com.mdlibrary.BaseActivity;

public class GrowthValueIntroduceAllActivity extends BaseActivity {
    TabLayout mTabTop;
    ViewPager mVpTop;
    private MyTitle myTitle;
    FragmentTopVPAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_value_intruduce);
        myTitle = findViewById(R.id.report_title);
        myTitle.setTitleName("会员成长体系");
        myTitle.setBack(this);
        mTabTop = (TabLayout) findViewById(R.id.tabtop);
        mVpTop = (ViewPager) findViewById(R.id.vptop);
        init();
    }

    public void init(){
        // The adapter is a local variable, so the adapter field is not assigned here.
        FragmentTopVPAdapter adapter = new FragmentTopVPAdapter(getSupportFragmentManager());
        GrowthFragment hot = new GrowthFragment();
        GrowthListFragment activities = new GrowthListFragment();
        // The order of addFragment calls sets the tab order: member introduction first,
        // growth-value introduction second.
        adapter.addFragment(hot, "会员介绍");
        adapter.addFragment(activities,"成长值介绍");
        mVpTop.setAdapter(adapter);
        // A limit of 1 keeps the neighbouring page alive. With only two pages, both fragments stay
        // created.
        mVpTop.setOffscreenPageLimit(1);
        //设置自定义的属性
        mTabTop.post(new Runnable() {
            @Override
            public void run() {
                int textSize = DisplayUtils.sp2px(GrowthValueIntroduceAllActivity.this,16);
                TabIndicatorUtils.setIndicator(mTabTop, textSize);
            }
        });
        mTabTop.setupWithViewPager(mVpTop);
        // Tabs are set from the adapter's titles after linking to the ViewPager.
        mTabTop.setTabsFromPagerAdapter(adapter);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
