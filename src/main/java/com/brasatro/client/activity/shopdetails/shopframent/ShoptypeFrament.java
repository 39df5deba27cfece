/*
 * Shows one category of goods as a two-column grid, loading that category from the server when the
 * fragment's activity is created. onActivityCreated reads the index under "arg" from the argument
 * Bundle and calls PersonRequest.requestShopInfo with that index plus one. The callback appends
 * each returned item to six parallel lists that the adapter already holds. The adapter is attached
 * to the RecyclerView only once at least one item has arrived. The host can call tooglePager to
 * switch pull-to-refresh on or off, and scrollToFirst to jump back to the top of the grid.
 */
package com.brasatro.client.activity.shopdetails.shopframent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasatro.client.R;
import com.brasatro.client.adapter.ShopTypeFrmentAdapter;
import com.brasatro.client.model.ShopInfoModel;
import com.brasatro.client.model.ShopInfolist;
import com.brasatro.client.myview.topbar.DividerItemDecoration;
import com.brasatro.client.network.request.PersonRequest;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

//某类别的商品列表
public class ShoptypeFrament extends Fragment {


    /**
     * Made non-null by onCreateView; setRefreshEnable and tooglePager check it for null, so they
     * do nothing if called before the view exists.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Made non-null by onCreateView; scrollToFirst checks it for null. The response callbacks call
     * setAdapter on it with no such check.
     */
    RecyclerView mRecyclerView;

    /**
     * Built in onActivityCreated around lists that start empty, then filled in place by the
     * response callback; it stays null if the Bundle is missing.
     */
    private ShopTypeFrmentAdapter mAdapter;
    /**
     * Only the index-0 branch stores the response list here; the other branches use a local
     * variable of the same name.
     */
    ArrayList<ShopInfolist> list;
    ArrayList<Integer> arg;

    /**
     * The Bundle put here has no entries. onActivityCreated needs "arg" (and reads "arrid"), so a
     * category must be put into getArguments() before the fragment is attached. With no "arg" key,
     * getInt returns 0 and the first category is loaded.
     */
    public static ShoptypeFrament newInstance(String title) {

        ShoptypeFrament fragment = new ShoptypeFrament();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.frament_shoptype_gridview, container, false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh starts off; only tooglePager(false) or setRefreshEnable(true) turns it
        // on.
        mSwipeRefreshLayout.setEnabled(false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置分隔线
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), 1);
        mRecyclerView.addItemDecoration(itemDecoration);

        //设置样式
        mRecyclerView.setLayoutManager(layoutManager);
        //设置为两列网格布局
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is null only if setArguments was never called; in that case no adapter is
        // built and nothing is requested.
        Bundle bundle = getArguments();

        if (bundle != null) {//获得列表请求回来的分类对应下标
            // getIntegerArrayList returns null when the key is absent.
            arg = bundle.getIntegerArrayList("arrid");
            int argi = bundle.getInt("arg");//获得点击的下标

            //下面的数据为适配器赋值
            List<String> mDatas = new ArrayList<>();  //存放商品
            // The six lists below are parallel: index i in each one describes the same item,
            // because the callback appends one entry to every list per item, in the same order.
            List<String> mViews = new ArrayList<>();   //存放图片
            // Each item's getCommodityIntegral value, kept at the same index as its name.
            List<String> commodityIntegrals = new ArrayList<>();
            // Each item's getCommodityPeople value, kept at the same index as its name.
            List<String> commodityPeoples = new ArrayList<>();
            List<Integer> listtype = new ArrayList<>();//对应的中间服务器上商品的具体身份
            List<Integer> listCommid = new ArrayList<>();//对应每一个商品的ID

            // The adapter gets the list objects themselves, so entries added later in onResponse
            // show up in it without building a new adapter. argi is passed along as the selected
            // tab.
            mAdapter = new ShopTypeFrmentAdapter(getContext(), mDatas, mViews, commodityIntegrals, commodityPeoples, argi, listtype, listCommid);

            // The seven cases run the same steps; only the index-0 case keeps the response in the
            // field. Any value outside 0–6 takes the default branch, so nothing is requested and
            // the adapter is never attached.
            switch (argi) {
                case 0:

                    // The category id sent is argi + 1. For example, tab index 2 requests category
                    // 3 and tab index 6 requests category 7.
                    PersonRequest.requestShopInfo(new OkHttpClientManager.ResultCallback<ShopInfoModel>() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(ShopInfoModel response) {
                            // The item list sits one level down, in the getData() of the response
                            // model.
                            ShopInfoModel data = response.getData();
                            if (data != null) {
                                // Either a null data object or an empty list skips the loop and
                                // setAdapter, so an empty category leaves the RecyclerView with no
                                // adapter.
                                list = data.getList();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        mDatas.add(list.get(i).getCommodityName());
                                        mViews.add(list.get(i).getImage());
                                        commodityIntegrals.add(list.get(i).getCommodityIntegral());
                                        commodityPeoples.add(list.get(i).getCommodityPeople());
                                        // getIdentification and getCommodityId are converted with
                                        // Integer.valueOf, so each list entry is boxed as an
                                        // Integer.
                                        listtype.add(Integer.valueOf(list.get(i).getIdentification()));
                                        listCommid.add(Integer.valueOf(list.get(i).getCommodityId()));
                                    }

                                    // Runs once per response, after every item has been appended,
                                    // so the grid's first layout already sees the full set.
                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            }
                        }
                    }, (argi + 1));

                    // Called right after the request is issued, on an adapter that may not yet be
                    // set on the RecyclerView; the items appear through setAdapter in onResponse.
                    mAdapter.notifyDataSetChanged();

                    break;
                case 1:

                    PersonRequest.requestShopInfo(new OkHttpClientManager.ResultCallback<ShopInfoModel>() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(ShopInfoModel response) {
                            ShopInfoModel data = response.getData();
                            if (data != null) {
                                // A local list, unlike the index-0 branch; the field list is not
                                // updated for this category.
                                ArrayList<ShopInfolist> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        mDatas.add(list.get(i).getCommodityName());
                                        mViews.add(list.get(i).getImage());
                                        commodityIntegrals.add(list.get(i).getCommodityIntegral());
                                        commodityPeoples.add(list.get(i).getCommodityPeople());
                                        listtype.add(Integer.valueOf(list.get(i).getIdentification()));
                                        listCommid.add(Integer.valueOf(list.get(i).getCommodityId()));
                                        // Logs each item id at error level under the "info" tag,
                                        // and only for index 1.
                                        Log.e("info", "===== 1-" + list.get(i).getCommodityId());
                                    }

                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            }
                        }
                    }, (argi + 1));

                    mAdapter.notifyDataSetChanged();
                    break;

                // Same as the other cases, requesting category 3.
                case 2:

                    PersonRequest.requestShopInfo(new OkHttpClientManager.ResultCallback<ShopInfoModel>() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(ShopInfoModel response) {
                            ShopInfoModel data = response.getData();
                            if (data != null) {
                                ArrayList<ShopInfolist> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        mDatas.add(list.get(i).getCommodityName());
                                        mViews.add(list.get(i).getImage());
                                        commodityIntegrals.add(list.get(i).getCommodityIntegral());
                                        commodityPeoples.add(list.get(i).getCommodityPeople());
                                        listtype.add(Integer.valueOf(list.get(i).getIdentification()));
                                        listCommid.add(Integer.valueOf(list.get(i).getCommodityId()));
                                    }

                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            }
                        }
                    }, (argi + 1));

                    mAdapter.notifyDataSetChanged();
                    break;

                // Same steps, requesting category 4.
                case 3:

                    PersonRequest.requestShopInfo(new OkHttpClientManager.ResultCallback<ShopInfoModel>() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(ShopInfoModel response) {
                            ShopInfoModel data = response.getData();
                            if (data != null) {
                                ArrayList<ShopInfolist> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        mDatas.add(list.get(i).getCommodityName());
                                        mViews.add(list.get(i).getImage());
                                        commodityIntegrals.add(list.get(i).getCommodityIntegral());
                                        commodityPeoples.add(list.get(i).getCommodityPeople());
                                        listtype.add(Integer.valueOf(list.get(i).getIdentification()));
                                        listCommid.add(Integer.valueOf(list.get(i).getCommodityId()));
                                    }

                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            }
                        }
                    }, (argi + 1));

                    mAdapter.notifyDataSetChanged();
                    break;

                // Same steps, requesting category 5.
                case 4:

                    PersonRequest.requestShopInfo(new OkHttpClientManager.ResultCallback<ShopInfoModel>() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(ShopInfoModel response) {
                            ShopInfoModel data = response.getData();
                            if (data != null) {
                                ArrayList<ShopInfolist> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        mDatas.add(list.get(i).getCommodityName());
                                        mViews.add(list.get(i).getImage());
                                        commodityIntegrals.add(list.get(i).getCommodityIntegral());
                                        commodityPeoples.add(list.get(i).getCommodityPeople());
                                        listtype.add(Integer.valueOf(list.get(i).getIdentification()));
                                        listCommid.add(Integer.valueOf(list.get(i).getCommodityId()));
                                    }

                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            }
                        }
                    }, (argi + 1));

                    mAdapter.notifyDataSetChanged();
                    break;
                // Same steps, requesting category 6.
                case 5:

                    PersonRequest.requestShopInfo(new OkHttpClientManager.ResultCallback<ShopInfoModel>() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(ShopInfoModel response) {
                            ShopInfoModel data = response.getData();
                            if (data != null) {
                                ArrayList<ShopInfolist> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        mDatas.add(list.get(i).getCommodityName());
                                        mViews.add(list.get(i).getImage());
                                        commodityIntegrals.add(list.get(i).getCommodityIntegral());
                                        commodityPeoples.add(list.get(i).getCommodityPeople());
                                        listtype.add(Integer.valueOf(list.get(i).getIdentification()));
                                        listCommid.add(Integer.valueOf(list.get(i).getCommodityId()));
                                    }

                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            }
                        }
                    }, (argi + 1));

                    mAdapter.notifyDataSetChanged();
                    break;
                // Same steps, requesting category 7, the highest this switch handles.
                case 6:

                    PersonRequest.requestShopInfo(new OkHttpClientManager.ResultCallback<ShopInfoModel>() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(ShopInfoModel response) {
                            ShopInfoModel data = response.getData();
                            if (data != null) {
                                ArrayList<ShopInfolist> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        mDatas.add(list.get(i).getCommodityName());
                                        mViews.add(list.get(i).getImage());
                                        commodityIntegrals.add(list.get(i).getCommodityIntegral());
                                        commodityPeoples.add(list.get(i).getCommodityPeople());
                                        listtype.add(Integer.valueOf(list.get(i).getIdentification()));
                                        listCommid.add(Integer.valueOf(list.get(i).getCommodityId()));
                                    }

                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            }
                        }
                    }, (argi + 1));

                    mAdapter.notifyDataSetChanged();
                    break;

                // Indices outside 0–6 do no work.
                default:
                    break;
            }//end switch
        }//end if

    }

    /**
     * Passes id to requestShopInfo as it is, with no +1 offset as in onActivityCreated; the
     * response is checked but not stored or shown.
     */
    private void getNum1Datainfo(int id) {

        PersonRequest.requestShopInfo(new OkHttpClientManager.ResultCallback<ShopInfoModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ShopInfoModel response) {
                ShopInfoModel data = response.getData();
                if (data != null) {
                    ArrayList<ShopInfolist> list = data.getList();
                    if (list != null && list.size() > 0) {
                    }
                }
            }
        }, id);

    }

    /**
     * When isOpen is true, refresh is turned off and the grid jumps to item 0 without animation.
     * When false, only refresh is turned back on; the scroll position is kept.
     */
    public void tooglePager(boolean isOpen) {
        if (isOpen) {
            setRefreshEnable(false);
            // false picks scrollToPosition, which jumps at once instead of animating.
            scrollToFirst(false);
        } else {
            setRefreshEnable(true);
        }
    }

    /**
     * Position 0 is the first grid cell. The call does nothing if the view is not created yet, or
     * has no adapter or items.
     */
    public void scrollToFirst(boolean isSmooth) {

        if (mRecyclerView != null) {
            if (isSmooth) {
                // Animates through the items between the current position and the top.
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }

    }

    /**
     * Before onCreateView this call is ignored and not remembered, so a later onCreateView still
     * leaves refresh off.
     */
    public void setRefreshEnable(boolean enable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }


}//fragment
