/*
 * Fragment that shows one page of product text in a vertical RecyclerView. It passes the page
 * index and both text fields from its arguments unchanged to ShopDetailsAdapter, which chooses
 * what to show.
 */
package com.brasatro.client.activity.shopdetails.shopframent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasatro.client.R;
import com.brasatro.client.adapter.ShopDetailsAdapter;

/**
 * 商品详情的一页: ShopDetailsActivity 放入 "arg" (页序号) 和 "info"、"specifications" 两段文字,
 * 第 0 页 "产品详情" 显示 specifications, 其余页显示 info (见 ShopDetailsAdapter).
 */
public class ShopDetailsFrament extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frament_shop_details, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Arguments must be set before the view is created; getArguments is null otherwise and the
        // next line fails. A missing "arg" reads as 0.
        Bundle bundle = getArguments();
        recyclerView.setAdapter(new ShopDetailsAdapter(getActivity(), bundle.getInt("arg"),
                bundle.getString("info"), bundle.getString("specifications")));
        return rootView;
    }
}
