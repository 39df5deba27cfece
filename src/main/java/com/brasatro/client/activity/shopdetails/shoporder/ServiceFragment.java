/*
 * Lists the user's service orders in a vertical RecyclerView inside a SpringView. onCreateView
 * inflates the list layout, binds the views in initView, then requests page 1 of 20 items for the
 * stored "uid". The response either shows the empty image or fills the list through a new
 * ListServiceOriderAdapater. onError does nothing, so on a failed request the views keep their
 * layout defaults.
 */
package com.brasatro.client.activity.shopdetails.shoporder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.adapter.ListServiceOriderAdapater;
import com.brasatro.client.model.ListShopOrdModel;
import com.brasatro.client.model.ShopOrdModel;
import com.brasatro.client.network.request.PersonRequest;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class ServiceFragment extends Fragment {
    RecyclerView dynamic;
    ImageView iv_empty;
    int page = 1;
    int pageSize = 20;
    ArrayList<ListShopOrdModel> list;
    ListServiceOriderAdapater listOriderAdapater;
    SpringView sv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_list, container, false);
        initView(view);
        // Running initView a second time rebinds the same views and installs a fresh
        // LinearLayoutManager.
        initView(view);
        String uid = MySharedpreferences.getString("uid");
        // The request callback writes to sv, iv_empty and dynamic. So initView must have run
        // before this call.
        getDataInfo(uid, page, pageSize);
        return view;
    }

    private void initView(View view) {
        sv = (SpringView) view.findViewById(R.id.sv);
        iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        dynamic = (RecyclerView) view.findViewById(R.id.dynamic);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        dynamic.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) dynamic.getItemAnimator()).setSupportsChangeAnimations(true);
        dynamic.getItemAnimator().setChangeDuration(0);
        dynamic.setNestedScrollingEnabled(true);
    }

    /**
     * These parameters shadow the page and pageSize fields. onCreateView passes the field values 1
     * and 20.
     */
    public void getDataInfo(String uid, int page, int pageSize) {
        PersonRequest.ServieceInfp(new OkHttpClientManager.ResultCallback<ShopOrdModel>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ShopOrdModel response) {
                ShopOrdModel data = response.getData();
                if (data != null) {
                    list = data.getList();
                    // The list is taken as non-null whenever data is non-null. An empty result
                    // hides the SpringView and shows the empty image; otherwise it is the reverse.
                    if (list.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                        sv.setVisibility(View.GONE);
                    } else {
                        iv_empty.setVisibility(View.GONE);
                        sv.setVisibility(View.VISIBLE);
                        // Each response builds a new adapter over the returned list. The shown
                        // rows are replaced rather than appended to.
                        listOriderAdapater = new ListServiceOriderAdapater(getActivity(), list);
                        dynamic.setAdapter(listOriderAdapater);
                    }
                }
            }
        }, uid, page, pageSize);
    }
}
