/*
 * Shows the shop screen: a carousel of remote images above category tabs, where each tab is backed
 * by its own ShoptypeFrament page in a ViewPager. The layout is inflated once and kept in
 * viewGroup, so the first category and banner requests run only on first creation, while onResume
 * asks for banner data again every time. A category response fills the parallel name and id lists,
 * then rebuilds the pager and tabs from them. A banner response fills the URL list only once,
 * guarded by loadCount, and rebinds the banner adapter to that list every time.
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.shopdetails.shopframent.ShoptypeFrament;
import com.brasatro.client.activity.shopdetails.shoporder.OrderShopActivity;
import com.brasatro.client.adapter.BaseFragmentAdapter;
import com.brasatro.client.model.IntegralFigureInfoModel;
import com.brasatro.client.model.IntegralFigureModel;
import com.brasatro.client.model.ShopClassModel;
import com.brasatro.client.model.ShopClassinfoModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.TablayoutUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class ShopFragment extends Fragment {
    public ViewPager mViewPager;
    TabLayout tabLayout;
    ViewGroup viewGroup;
    /**
     * Category names, one per tab and in tab order; each non-empty category response clears and
     * refills it.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Category ids, kept index-aligned with arrayList because both are cleared and filled in the
     * same loop.
     */
    ArrayList<Integer> arrayListid = new ArrayList<>();
    protected View mStatusBarView;
    RelativeLayout rel_title;
    ImageView order_btn;
    List<Fragment> mFragments;
    TextView integral_name;
    BGABanner mBGABanner;
    /**
     * Banner image URLs; only the first successful banner response adds to this list.
     */
    List<String> views = new ArrayList<>();
    /**
     * Becomes 1 after the first banner fill. Later responses then reuse the URLs already in views
     * rather than appending them a second time.
     */
    int loadCount = 0;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    SpringView sv;
    View view_status_bar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so lookups, listeners and the first requests
        // run once per fragment instance.
        if (viewGroup == null) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_shop, null);
            view_status_bar = viewGroup.findViewById(R.id.view_status_bar);
            initView(viewGroup);
            requestFirstPic();
            // Together with onResume, this issues two banner requests on first display; loadCount
            // stops the second response from doubling the URL list.
            getShufflingInfo();
        }
        return viewGroup;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests banner data again on each resume; the response rebinds the adapter but keeps
        // the URLs stored first.
        getShufflingInfo();
    }

    private void initView(ViewGroup viewGroup) {
        order_btn = (ImageView) viewGroup.findViewById(R.id.order_btn);
        order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is the shared-preference flag isLogin; when it is false the tap
                // opens login instead of the order screen.
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OrderShopActivity.class));
                }
            }
        });
        mBGABanner = (BGABanner) viewGroup.findViewById(R.id.banner_shop);
        rel_title = (RelativeLayout) viewGroup.findViewById(R.id.rel_title);

    }

    /**
     * 轮播图请求平台数据
     */
    private void getShufflingInfo() {
        PersonRequest.requestShopfigure(new OkHttpClientManager.ResultCallback<IntegralFigureModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(IntegralFigureModel response) {
                // The payload is nested: getData returns another IntegralFigureModel that holds
                // the list. A null payload leaves the banner as it was.
                IntegralFigureModel data = response.getData();
                if (data != null) {
                    ArrayList<IntegralFigureInfoModel> list = data.getClassifyList();
                    // Example: a first response with 3 images adds 3 URLs and sets loadCount to 1.
                    // A later response with 4 images adds nothing, so the banner still shows the
                    // first 3.
                    if (loadCount == 0) {
                        for (int i = 0; i < list.size(); i++) {
                            views.add(list.get(i).getImage());
                        }
                        loadCount++;
                    }
                    mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            // Each URL is loaded with Glide, center-cropped and without animation,
                            // and ic_error is shown if loading fails.
                            Glide.with(getActivity())
                                    .load(model)
                                    .error(R.drawable.ic_error)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(itemView);
                        }
                    });
                    mBGABanner.setData(views, null);
                    // Auto-play is on only with two or more images; with one image or none the
                    // banner stays still.
                    mBGABanner.setAutoPlayAble(views.size() > 1);
                }
            }
        });
    }

    /**
     * 请求商城分类数据
     */
    public void requestFirstPic() {
        // The response callback builds the tabs; errors are ignored, so on failure the tab area
        // stays unset.
        PersonRequest.requestShoName(new OkHttpClientManager.ResultCallback<ShopClassModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ShopClassModel response) {
                ShopClassModel data = response.getData();
                if (data != null) {
                    addListData(data);
                }
            }
        });
    }

    private void addListData(ShopClassModel data) {
        ArrayList<ShopClassinfoModel> listshop = data.getClassify();
        // An empty category list keeps the previous names and ids, but the pager and tabs below
        // are still rebuilt from them.
        if (listshop.size() > 0) {
            arrayList.clear();
            arrayListid.clear();
            for (int i = 0; i < listshop.size(); i++) {
                arrayList.add(listshop.get(i).getClassifyName());
                arrayListid.add(Integer.valueOf(listshop.get(i).getClassifyId()));
            }
        }
        ViewPager viewPager = (ViewPager) viewGroup.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // Tabs are linked to the pager only after setupViewPager has run, so each category
        // response relinks them to the freshly set adapter.
        tabLayout = (TabLayout) viewGroup.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        TablayoutUtils.reflex(tabLayout);
    }

    private void setupViewPager(ViewPager viewPager) {
        mFragments = new ArrayList<>();
        // Each page receives only its position i under "arg", not the category id; with no
        // categories no adapter is set and the pager stays empty.
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                ShoptypeFrament listFragment = new ShoptypeFrament();
                Bundle bundle = new Bundle();
                bundle.putInt("arg", i);
                listFragment.setArguments(bundle);
                mFragments.add(listFragment);
            }
            // The child fragment manager is used because the pages live inside this fragment.
            BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), mFragments, arrayList);
            viewPager.setAdapter(adapter);
        }
    }
}
