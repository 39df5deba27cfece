/*
 * Home screen fragment with an auto-rotating banner ViewPager above a news list that does not
 * scroll on its own, wrapped in a SpringView. requestData loads the carousel, and requestNewData /
 * requestNewDatas load news pages into HotHomeListAdapter. The page counter goes back to 1 on
 * refresh, goes up before each load-more and goes back down when that load fails. The mIsChanged
 * flag stops a pull-to-refresh from rebuilding the banner until the fragment resumes again. The
 * rotation runs on mHandler and stops only when onDestroy clears it.
 */
package com.brasatro.client.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.adapter.BananaVPAdater;
import com.brasatro.client.adapter.HotHomeListAdapter;
import com.brasatro.client.model.AdvertiseMent;
import com.brasatro.client.model.HomeHotNewModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.response.HomeResponse;
import com.brasatro.client.utils.SpaceItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class Home19Fragment extends Fragment implements HotHomeListAdapter.OnItemClick {

    /**
     * Kept across view recreation, so onCreateView returns the same tree without building it again
     * or reloading.
     */
    ViewGroup viewGroup;
    ViewPager rlOther;
    RecyclerView rlHot;
    HotHomeListAdapter hotHomeListAdapter;
    /**
     * A copy of the last carousel given to requestBanner, used by the page listener.
     */
    List<AdvertiseMent> advertiseMentList = new ArrayList<>();
    Handler mHandler = new Handler();
    SpringView sv;
    DefaultFoot defaultFoot;
    /**
     * The news page last requested: 1 after a refresh, raised by load-more, lowered again if that
     * load fails.
     */
    int page = 1;
    /**
     * True when a home response may rebuild the banner. Refresh sets it to false and onResume sets
     * it back to true.
     */
    boolean mIsChanged = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and starts the requests; later calls reuse the cached view.
        if (viewGroup == null) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_19_home, null);
            initView(viewGroup);
            requestData();
            requestNewData(page);
        }
        return viewGroup;
    }

    /**
     * Loads the home payload, but only its carousel is used here. The host must be a MainActivity
     * for the wait-dialog casts.
     */
    public void requestData() {
        ((MainActivity)getActivity()).showWaitDialog();
        HomeRequest.requestHome(new OkHttpClientManager.ResultCallback<HomeResponse>() {
            @Override
            public void onError(Exception e) {
                ((MainActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(HomeResponse response) {
                ((MainActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeResponse homeResponse = response.getData();
                if (null != homeResponse) {
                    ArrayList<AdvertiseMent> carousel = homeResponse.getCarousel();
                    // Example: after a pull-down refresh, mIsChanged is false, so the fresh
                    // carousel is ignored and the current banner keeps rotating.
                    if (carousel.size() > 0 && mIsChanged) {
                        requestBanner(carousel);
                    }
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every rotation loop posted by requestBanner, however many are queued.
        mHandler.removeCallbacksAndMessages(null);
        Log.e("info", "------------>onDestroy");
    }

    /**
     * Loads the first news page on creation and on refresh, passing true to the adapter, where
     * load-more passes false.
     */
    public void requestNewData(int page) {
        ((MainActivity)getActivity()).showWaitDialog();
        HomeRequest.requestNewHome(new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {

                ((MainActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                ((MainActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeHotNewModel homeResponse = response.getData();
                if (null != homeResponse) {
                    ArrayList<HomeHotNewModel.NewList> newslist = homeResponse.getList();
                    // An empty page leaves the adapter's current list untouched.
                    if (newslist.size() > 0) {
                        hotHomeListAdapter.setlistBookSelected(newslist, true);
                    }
                }
            }
        }, page);
    }

    public void requestNewDatas(int page) {
        ((MainActivity)getActivity()).showWaitDialog();
        HomeRequest.requestNewHome(new OkHttpClientManager.ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                // The page was raised in onLoadmore before this request. It is lowered only if
                // nothing moved it since: a failed page 3 with the field still 3 goes back to 2,
                // so the next pull-up asks for 3 again. If a refresh has reset it to 1, it is left
                // alone.
                if (Home19Fragment.this.page == page) {
                    Home19Fragment.this.page--;
                }
                ((MainActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                ((MainActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
                HomeHotNewModel homeResponse = response.getData();
                if (null != homeResponse) {
                    ArrayList<HomeHotNewModel.NewList> newslist = homeResponse.getList();
                    if (newslist.size() > 0) {
                        hotHomeListAdapter.setlistBookSelected(newslist, false);
                    }
                }
            }
        }, page);
    }

    private void initView(ViewGroup viewGroup) {
        rlOther = (ViewPager) viewGroup.findViewById(R.id.rl_other);
        rlOther.setPageMargin(DisplayUtil.dip2px(getActivity(), 14));
        rlOther.setOffscreenPageLimit(3);
        // The mScroller field of ViewPager is looked up by reflection and made accessible; a
        // failed lookup is only printed.
        Field field = null;
        try {
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlHot = (RecyclerView) viewGroup.findViewById(R.id.rl_hot);
        // Vertical scrolling is turned off for this list, so it never scrolls itself and scrolling
        // is left to its parents.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rlHot.setLayoutManager(linearLayout);
        hotHomeListAdapter = new HotHomeListAdapter(getActivity());
        hotHomeListAdapter.setOnClick(this);
        rlHot.setAdapter(hotHomeListAdapter);
        rlHot.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(), 8)));
        sv = (SpringView) viewGroup.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        sv.setFooter(new AliFooter(getActivity(), true));
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The flag is cleared before requestData, so its response skips the banner
                // rebuild.
                mIsChanged = false;
                requestData();
                // Resetting the page before the request makes the refresh load page 1.
                page = 1;
                requestNewData(page);
            }

            @Override
            public void onLoadmore() {
                // The page goes up before the request; requestNewDatas lowers it again on failure.
                page++;
                requestNewDatas(page);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment lets the next home response rebuild the banner.
        mIsChanged = true;
    }

    private void requestBanner(ArrayList<AdvertiseMent> carousel) {

        // The carousel is copied so the page listener can use its size after this call.
        advertiseMentList.clear();
        advertiseMentList.addAll(carousel);


        // requestData calls this only with a non-empty carousel, so the visible branch is the one
        // taken there.
        if (null != carousel && carousel.size() > 0) {
            rlOther.setVisibility(View.VISIBLE);
            BananaVPAdater adater = new BananaVPAdater(getActivity(), carousel);
            rlOther.setAdapter(adater);
        } else {
            rlOther.setVisibility(View.GONE);

        }

        // lastPosition keeps the selected index modulo the ad count; for example, position 7 with
        // 3 ads gives 1.
        rlOther.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                /// 记录最后所在的图片位置
                lastPosition = position % advertiseMentList.size();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 自动轮播
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentPosition = rlOther.getCurrentItem();
                // The rotation wraps at the end. Example: with 4 pages, current item 3 goes to 0
                // and any other item moves one page forward.
                if (currentPosition == rlOther.getAdapter().getCount() - 1) {
                    rlOther.setCurrentItem(0);
                } else {
                    rlOther.setCurrentItem(currentPosition + 1);
                }
                // The runnable reposts itself every 3 seconds. Each requestBanner call starts its
                // own loop on mHandler, and they are removed only in onDestroy.
                mHandler.postDelayed(this, 3000);
            }
        }, 3000);
    }

    @Override
    public void onClickMark(HomeHotNewModel.NewList resultBean) {
        Intent intent = new Intent(getActivity(), HotDetailActivity.class);
        // The news item's uid is sent as a String under the "id" extra.
        intent.putExtra("id", resultBean.getUid() + "");
        startActivity(intent);
    }
}
