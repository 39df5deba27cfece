/*
 * Builds the home screen: three pages (HOME, rent, insurance) in a ViewPager with a TabLayout.
 * While the view is created, it starts three requests that cache server data: the boot image
 * download, the car brand list and the VIP levels, the last two saved as JSON in shared
 * preferences. requestSystemData is not started here; it runs an app update check when a caller
 * invokes it. The tab listener recolours tab titles, and leaving the rent page reloads its data.
 * Activity results are passed to every page. tabHomes must be filled before init() builds the
 * adapter from it.
 */
package com.brasatro.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.message.MessageAllActivity;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.main.home.Home19Fragment;
import com.brasatro.client.main.home.HomeInsuranceFragment;
import com.brasatro.client.main.home.HomeRentFragment;
import com.brasatro.client.model.TabHome;
import com.brasatro.client.model.VersionInfo;
import com.brasatro.client.model.VipInfo;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.CarListResponse;
import com.brasatro.client.network.response.SplashInfoResponse;
import com.brasatro.client.network.response.SystemInfoResponse;
import com.brasatro.client.network.response.VipResponse;
import com.brasatro.client.utils.DisplayUtils;
import com.brasatro.client.utils.ImageDownload;
import com.brasatro.client.utils.SharedPreferencesUtils;
import com.brasatro.client.utils.TabIndicatorUtils;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.UpdateManager;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    ViewPager mVpTop;
    TabLayout mTabTop;
    /**
     * Prefix added to the selected tab's name, for example "HOME" becomes "19HOME".
     */
    String url = "19";
    ArrayList<TabHome> tabHomes;
    TextView tvNotic;
    ViewGroup viewGroup;
    RelativeLayout rlMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_home, null);
        initView(viewGroup);
        // List order fixes the tab positions: 0 HOME, 1 rent, 2 insurance. onTabUnselected casts
        // the fragment at position 1 to HomeRentFragment, so reordering breaks that cast.
        tabHomes = new ArrayList<>();
        TabHome tab19 = new TabHome("HOME", new Home19Fragment());
        TabHome tabRent = new TabHome("租车", new HomeRentFragment());
        TabHome tabInsurance = new TabHome("车险", new HomeInsuranceFragment());
        tabHomes.add(tab19);
        tabHomes.add(tabRent);
        tabHomes.add(tabInsurance);
        // Must follow the list fill above, because init() iterates tabHomes.
        init();
        // All three requests start without waiting on each other, and each one ignores errors.
        requestCarBrand();
        requestFirstPic();
        requestVipLeve();
        return viewGroup;
    }

    private void requestFirstPic() {
        PersonRequest.requestFirstInfo(new OkHttpClientManager.ResultCallback<SplashInfoResponse>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(SplashInfoResponse response) {
                SplashInfoResponse data = response.getData();
                if (data != null) {
                    // A download is needed when the value stored under "bootpage.jpg" differs from
                    // the server's bootpage, or when the local image file is missing. Otherwise
                    // the cached image is kept.
                    String image = (String) SharedPreferencesUtils.get(getActivity(), "bootpage.jpg", "");
                    if (!image.equals(data.getBootpage()) || !ImageDownload.exists(ImageDownload.getImageUrl())) {
                        //下载图片
                        ImageDownload.downloadUrl(getActivity(), data.getBootpage(), data.getBootpage());
                    }
                }
            }
        });
    }

    /**
     * Public and not called here. It only checks for updates when the response carries data.
     */
    public void requestSystemData() {
        PersonRequest.requestSystemInfo(new OkHttpClientManager.ResultCallback<SystemInfoResponse>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(SystemInfoResponse response) {
                VersionInfo data = response.getData();
                if (data != null) {
                    UpdateManager.getUpdateManager().checkAppUpdate(data, getActivity(), false, true);
                }
            }
        });
    }

    private void requestCarBrand() {
        PersonRequest.requestCarBrand(new OkHttpClientManager.ResultCallback<CarListResponse>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(CarListResponse response) {
                final Object data = response.getData();
                // Takes the application context while the fragment is still attached. If the
                // callback arrives after the fragment is detached, getActivity() is null and
                // nothing is saved.
                final Context context = getActivity() != null ? getActivity().getApplicationContext() : null;
                if (data != null && context != null) {
                    // JSON serialization and the preference write run on a new thread, off the
                    // callback thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            String s = gson.toJson(data);
                            // Stored under the key "carCrand" exactly as spelled. Readers must use
                            // the same key.
                            SharedPreferencesUtils.put(context, "carCrand", s);
                        }
                    }).start();
                }
            }
        });
    }

    private void requestVipLeve() {
        PersonRequest.requestVipLeve(new OkHttpClientManager.ResultCallback<VipResponse>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(VipResponse response) {
                final ArrayList<VipInfo> data = response.getData();
                if (data != null) {
                    Gson gson = new Gson();
                    String s = gson.toJson(data);
                    // The VIP level list is serialized to JSON and stored under "vipLeve" directly
                    // in the callback.
                    SharedPreferencesUtils.put(getActivity(), "vipLeve", s);
                }
            }
        });
    }

    public void init() {
        FragmentTopVPAdapter adapter = new FragmentTopVPAdapter(getActivity().getSupportFragmentManager());
        ArrayList<Fragment> homeTopTabListFragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabHomes.size(); i++) {
            Fragment fragment = tabHomes.get(i).getFragment();
            adapter.addFragment(fragment, tabHomes.get(i).getName());
            homeTopTabListFragments.add(fragment);
        }
        mVpTop.setAdapter(adapter);
        // A limit of 1 keeps the pages next to the current one alive.
        mVpTop.setOffscreenPageLimit(1);
        // Registered before the tabs are created below, so any selection made while they are built
        // also goes through onTabSelected.
        mTabTop.addOnTabSelectedListener(this);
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
    }

    private void initView(ViewGroup viewGroup) {
        mTabTop = (TabLayout) viewGroup.findViewById(R.id.tabtop);
        mVpTop = (ViewPager) viewGroup.findViewById(R.id.vptop);
        tvNotic = (TextView) viewGroup.findViewById(R.id.tv_notic);
        rlMessage = (RelativeLayout) viewGroup.findViewById(R.id.rl_message);
        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageAllActivity.class));
            }
        });

    }

    public void requestData() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position != 3) {
            // The title becomes url plus the name, and the span from 0 to 2 (the "19" prefix) gets
            // the colour a_A22721. For example, "租车" becomes "19租车" with "19" highlighted.
            String name = tabHomes.get(position).getName();
            tab.setText(TextViewUtils.getColor(getActivity(), url + name, 0, 2, R.color.a_A22721));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Leaving the rent page makes it fetch its first data again. This relies on position 1
        // holding a HomeRentFragment.
        if (position == 1) {//租车
            ((HomeRentFragment) tabHomes.get(position).getFragment()).getFirstData();

        }
        if (position != 3) {
            String name = tabHomes.get(position).getName();
            // Restores the bare name, without the prefix, in white over its whole length. For
            // example, "车险" is coloured over 0 to 2.
            tab.setText(TextViewUtils.getColor(getActivity(), name, 0, name.length(), R.color.white));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page receives every result, whichever page started the request, so each page must
        // check requestCode itself.
        for (int i = 0; i < tabHomes.size(); i++) {
            TabHome tabHome = tabHomes.get(i);
            Fragment fragment = tabHome.getFragment();
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setMessageCount(int counts) {
        // Unlike the tab-dependent badge on the dynamic screen, this badge is shown for any
        // non-zero count. For example, 42 shows "42" and 100 or more shows "...".
        if (counts == 0) {
            tvNotic.setVisibility(View.INVISIBLE);
        } else {
            tvNotic.setVisibility(View.VISIBLE);
            if (counts < 100) {
                tvNotic.setText(counts + "");
            } else {
                tvNotic.setText("...");
            }
        }
    }
}
