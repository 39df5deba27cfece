/*
 * Lists the user's goods orders in a vertical RecyclerView inside a SpringView. onCreateView
 * inflates the list layout, binds the views, stores the "uid" and requests page 1 of 20 items. A
 * response either shows the empty image or builds a ListOriderAdapater over the returned list. A
 * row tap opens ExchangeShopSucceActivity for that order, passing the order number, the commodity
 * id and a quantity of 1.
 */
package com.brasatro.client.activity.shopdetails.shoporder;

import android.content.Intent;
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

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.shopdetails.ExchangeShopSucceActivity;
import com.brasatro.client.adapter.ListOriderAdapater;
import com.brasatro.client.model.ListShopOrdModel;
import com.brasatro.client.model.ShopOrdModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class ShopFragment extends Fragment {
    RecyclerView dynamic;
    ImageView iv_empty;
    int page = 1;
    int pageSize = 20;
    ArrayList<ListShopOrdModel> list;
    ListOriderAdapater listOriderAdapater;
    DefaultFoot defaultFoot;
    AliFooter aliFooter;
    private SpringView sv;
    String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_list, container, false);
        initView(view);
        // The user id is kept in a field, while onCreateView passes it straight into the first
        // request.
        uid = MySharedpreferences.getString("uid");
        getDataInfo(uid, page, pageSize);
        return view;
    }

    /**
     * initView must run before getDataInfo, since the response callback uses sv, iv_empty and
     * dynamic.
     */
    private void initView(View view) {
        sv = (SpringView) view.findViewById(R.id.sv);
        dynamic = (RecyclerView) view.findViewById(R.id.dynamic);
        iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        dynamic.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) dynamic.getItemAnimator()).setSupportsChangeAnimations(true);
        dynamic.getItemAnimator().setChangeDuration(0);
        dynamic.setNestedScrollingEnabled(true);
    }

    /**
     * The parameters shadow the fields of the same names. The only call shown here passes page 1
     * and pageSize 20.
     */
    public void getDataInfo(String uid, int page, int pageSize) {
        PersonRequest.ShopOrd(new OkHttpClientManager.ResultCallback<ShopOrdModel>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ShopOrdModel response) {
                ShopOrdModel data = response.getData();
                if (data != null) {
                    // The list field is replaced on every response. The click handler below
                    // indexes this same field, so it stays in step with the adapter built from it.
                    list = data.getList();
                    // An empty list shows the empty image and hides the SpringView; a non-empty
                    // list does the reverse. On error nothing changes.
                    if (list.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                        sv.setVisibility(View.GONE);
                    } else {
                        sv.setVisibility(View.VISIBLE);
                        iv_empty.setVisibility(View.GONE);
                        listOriderAdapater = new ListOriderAdapater(getActivity(), list);
                        dynamic.setAdapter(listOriderAdapater);
                        // The listener is set on each new adapter, so a later response keeps row
                        // taps working.
                        listOriderAdapater.setOnItemClickListener(new ListOriderAdapater.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // A tap on position 1 sends the second order's number as "ordname"
                                // and its commodity id as "ordcomid". "num_size" is always 1.
                                Intent in = new Intent(getActivity(), ExchangeShopSucceActivity.class);
                                in.putExtra("ordname", list.get(position).getOrderNo());
                                in.putExtra("ordcomid", list.get(position).getCommodityId());
                                in.putExtra("num_size", 1);
                                startActivity(in);
                            }
                        });
                    }
                }
            }
        }, uid, page, pageSize);
    }
}
