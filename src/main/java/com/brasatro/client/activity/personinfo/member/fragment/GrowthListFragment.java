/*
 * Pull-to-refresh list of growth-value records, built on SpringView and GrowthValueListAdapter.
 * The first load and every pull-down call requestData(true), which asks PersonRequest for the
 * first page. A pull-up calls requestData(false) for the next page; this fragment keeps no page
 * number of its own. One callback serves both paths: it ends the refresh animation, passes the
 * list to the adapter with the same isFirst flag, and swaps the footer depending on whether the
 * last page has arrived.
 */
package com.brasatro.client.activity.personinfo.member.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.adapter.GrowthValueListAdapter;
import com.brasatro.client.model.GrowthValue;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.GrowthValueResponse;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

/**
 * "成长值介绍" tab of GrowthValueIntroduceAllActivity: the user's growth-value records
 * (POST user/exp/history), paged like GrowthValueAllActivity: pull down reloads the first page,
 * pull up loads the next one while pages remain.
 */
public class GrowthListFragment extends Fragment implements GrowthValueListAdapter.OnItemClick {
    GrowthValueListAdapter adapter;
    SpringView sv;
    /**
     * aliFooter is shown while more pages remain; defaultFoot marks the end of the list. Both are
     * kept so the footer can be swapped after each response.
     */
    AliFooter aliFooter;
    DefaultFoot defaultFoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_growth_list, container, false);
        sv = (SpringView) mContentView.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        // BOTH enables pulling from the top to refresh and from the bottom to load more.
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        // The list starts with the end footer until a response reports more pages.
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadmore() {
                requestData(false);
            }
        });
        RecyclerView rlOther = (RecyclerView) mContentView.findViewById(R.id.rl_other);
        rlOther.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GrowthValueListAdapter(getActivity());
        adapter.setOnClick(this);
        rlOther.setAdapter(adapter);
        // The first page is requested as soon as the view is built, without waiting for a pull.
        requestData(true);
        return mContentView;
    }

    private void requestData(final boolean isFirst) {
        OkHttpClientManager.ResultCallback<GrowthValueResponse> callBack = new OkHttpClientManager.ResultCallback<GrowthValueResponse>() {
            @Override
            public void onError(Exception e) {
                // An error only stops the pull animation; rows already shown stay as they are.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(GrowthValueResponse response) {
                // The animation ends before the data check, so a response without data still
                // releases the pull state.
                sv.onFinishFreshAndLoad();
                GrowthValueResponse data = response.getData();
                if (null != data) {
                    ArrayList<GrowthValue> list = data.getList();
                    // The isFirst flag that chose the request is passed on here, so the adapter
                    // can tell a refresh from a next-page load.
                    adapter.setlistBookSelected(list, isFirst);
                    // For example, page 3 of pageCount 3 sets defaultFoot to mark the end. Page 1
                    // of 3 sets aliFooter, so another pull-up can load page 2.
                    sv.setFooter(data.getPage() == data.getPageCount() ? defaultFoot : aliFooter);
                }
            }
        };
        if (isFirst) {
            PersonRequest.requestGrowthValue(callBack);
        } else {
            PersonRequest.requestNextGrowthValue(callBack);
        }
    }

    /**
     * A record has no page of its own.
     */
    @Override
    public void onClickMark(GrowthValue object) {
    }
}
