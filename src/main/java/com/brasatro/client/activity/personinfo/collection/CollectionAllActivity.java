/*
 * Shows the user's collections as two swipeable pages, a CollectionHotListFragment and a
 * CollectionActivitiesListFragment, under a styled MyTitle bar whose back button finishes the
 * screen. onCreate looks up the tab layout and pager before calling init. init builds a local
 * FragmentTopVPAdapter, attaches it to the pager and links the tabs to it.
 */
package com.brasatro.client.activity.personinfo.collection;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.collection.fragment.CollectionActivitiesListFragment;
import com.brasatro.client.activity.personinfo.collection.fragment.CollectionHotListFragment;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.utils.DisplayUtils;
import com.brasatro.client.utils.TabIndicatorUtils;

import vr.md.com.mdlibrary.BaseActivity;

public class CollectionAllActivity extends BaseActivity {

    TabLayout mTabTop;
    ViewPager mVpTop;
    FragmentTopVPAdapter adapter;
    private MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_all);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setTitleName("我的收藏");
        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mTabTop = findViewById(R.id.tabtop);
        mVpTop = findViewById(R.id.vptop);
        init();
    }

    public void init() {
        FragmentTopVPAdapter adapter = new FragmentTopVPAdapter(getSupportFragmentManager());
        CollectionHotListFragment hot = new CollectionHotListFragment();
        CollectionActivitiesListFragment activities = new CollectionActivitiesListFragment();
        // Pages are added in order, so the first tab holds the hot list and the second the
        // activities list.
        adapter.addFragment(hot, "头条");
        adapter.addFragment(activities, "活动");
        mVpTop.setAdapter(adapter);
        // A limit of 1 keeps one page on each side alive, so with two pages both stay created
        // while swiping.
        mVpTop.setOffscreenPageLimit(1);
        // The posted Runnable runs later on the UI thread, after setupWithViewPager below has
        // created the tabs, so the indicator is set on real tabs; 16sp is turned into pixels for
        // the screen density.
        mTabTop.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(mTabTop, DisplayUtils.sp2px(CollectionAllActivity.this, 16.0F));
            }
        });
        // Builds the tabs from the adapter's page titles and keeps tab and page selection in step.
        mTabTop.setupWithViewPager(mVpTop);
        mTabTop.setTabsFromPagerAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
