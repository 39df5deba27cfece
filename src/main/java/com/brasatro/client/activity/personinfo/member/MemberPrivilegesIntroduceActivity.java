/*
 * Shows a three-tab pager of member privilege lists, with one list fragment per tab, and fills all
 * three fragments from a single goods request. onCreate builds the tab labels and reads the
 * starting tab and position from the intent. init then creates the fragments and the adapter and
 * fires the request last. The response splits the goods by type and hands each group to a fragment
 * by its tab index, so orderStatusList and fragments must stay in the same order.
 */
package com.brasatro.client.activity.personinfo.member;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.member.fragment.MemberIntroduceListFragment;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.model.GoodInfo;
import com.brasatro.client.model.MessageStatus;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.GoodListResponse;
import com.brasatro.client.utils.DisplayUtils;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.TabIndicatorUtils;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class MemberPrivilegesIntroduceActivity extends BaseActivity {
    FragmentTopVPAdapter adapter;
    TabLayout mTabTop;
    ViewPager mVpTop;
    RelativeLayout backLayout;
    /**
     * Goods list from the last successful response; each item is placed in exactly one tab's
     * group.
     */
    ArrayList<GoodInfo> icons;

    private ArrayList<MessageStatus> orderStatusList =new ArrayList<>();
    /**
     * Filled by init in tab order; requestData reads entries 0 to 2, so all three must be added
     * before the response arrives.
     */
    ArrayList<MemberIntroduceListFragment> fragments = new ArrayList<>();

    /**
     * Tab shown first, and the only tab whose fragment receives the position extra; it is 0 when
     * the intent has no extra.
     */
    int index;

    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_privileges_introduce_all);
        OptionUtils.translucentBars(this);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTabTop = (TabLayout) findViewById(R.id.tabtop);
        mVpTop = (ViewPager) findViewById(R.id.vptop);

        // Must run before init, whose loop takes its tab count and labels from orderStatusList; if
        // the list were empty, no fragments would be made and the response's fragments.get(0)
        // would throw.
        requestOrderStatus();
        index = getIntent().getIntExtra("index", 0);
        position = getIntent().getIntExtra("position", 0);

        init();
    }

    /**
     * Builds the three tab labels in display order; only getOutName is read later, as the tab
     * title.
     */
    private void requestOrderStatus() {
        MessageStatus orderStatus2 =new MessageStatus(1, "商务金融");
        MessageStatus orderStatus3 =new MessageStatus(2, "汽车管家");
        MessageStatus orderStatus1 =new MessageStatus(3, "健康生活");

        orderStatusList.add(orderStatus2);
        orderStatusList.add(orderStatus3);
        orderStatusList.add(orderStatus1);
    }

    private void requestData(){
        showWaitDialog();
        PersonRequest.requestGoodsList(new OkHttpClientManager.ResultCallback<GoodListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(GoodListResponse response) {
                hideWaitDialog();
                icons = response.getData();
                ArrayList<GoodInfo> icons1 = new ArrayList<>();
                ArrayList<GoodInfo> icons2 = new ArrayList<>();
                ArrayList<GoodInfo> icons3 = new ArrayList<>();
                // Items whose type matches neither of the two strings checked below, including any
                // type not listed here, all fall into icons3.
                for (int k = 0; k<icons.size();k++){
                    GoodInfo goodInfo = icons.get(k);
                    if (goodInfo.getType().equals("汽车管家")){
                        icons1.add(goodInfo);
                    }else if (goodInfo.getType().equals("商务金融管家")){
                        icons2.add(goodInfo);
                    }else {
                        icons3.add(goodInfo);
                    }
                }

                // Tab 0 receives the items of the second type string and tab 1 those of the first,
                // so the numbering of the local lists does not follow tab order.
                fragments.get(0).setData(icons2);
                fragments.get(1).setData(icons1);
                fragments.get(2).setData(icons3);

            }
        });
    }

    public void init() {
        FragmentTopVPAdapter adapter = new FragmentTopVPAdapter(getSupportFragmentManager());

        for (int i = 0; i < orderStatusList.size(); i++) {
            MemberIntroduceListFragment orderFragment = new MemberIntroduceListFragment();
            Bundle bundle = new Bundle();
            // Only the starting tab's fragment gets the position argument; for example, index 1
            // and position 5 give the second fragment position 5, while the other two get an empty
            // bundle.
            if (index==i){
                bundle.putInt("position",position);
            }

            orderFragment.setArguments(bundle);
            adapter.addFragment(orderFragment, orderStatusList.get(i)
                    .getOutName());
            fragments.add(orderFragment);
        }

        mVpTop.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page within range of the current one, so no
        // fragment is torn down while swiping between tabs.
        mVpTop.setOffscreenPageLimit(2);
        // post queues the indicator change on the UI thread, so it runs after the setup calls
        // below have created the tabs.
        mTabTop.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(mTabTop, DisplayUtils.sp2px(MemberPrivilegesIntroduceActivity.this, 16));
            }
        });
        // Set before the tabs are linked, so the tab strip starts on the same page as the pager.
        mVpTop.setCurrentItem(index);
        mTabTop.setupWithViewPager(mVpTop);
        mTabTop.setTabsFromPagerAdapter(adapter);

        // Called last so the fragments list is already full when the response indexes into it.
        requestData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
