/*
 * Shows the user's activity messages in a pull-to-refresh list. onCreateView connects a SpringView
 * to a RecyclerView adapter, loads the first page from a fixed endpoint and tells the server that
 * all activity messages are read. Pulling down calls requestData and pulling up calls
 * requestNextData, and both use the shared requestUrl field. Each page response sets the empty
 * image, the adapter contents and which footer the SpringView shows. Tapping an item marks it read
 * locally and opens that activity's detail screen.
 */
package com.brasatro.client.activity.personinfo.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.personinfo.myauto.MyAutoAddOneActivity;
import com.brasatro.client.adapter.MyMessageActivityAdapter;
import com.brasatro.client.model.MessageInfo;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MessageListResponse;
import com.brasatro.client.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 我的消息---活动消息
 */

public class MessageActivityFragment extends Fragment implements MyMessageActivityAdapter.OnItemClick {
    /**
     * Shared by both request callbacks; every success or error ends its refresh or load-more
     * state.
     */
    SpringView sv;
    ImageView iv_empty;
    MyMessageActivityAdapter meetingSelectedListAdapter;
    /**
     * Both footers are created once in onCreateView and swapped on sv after each page response,
     * depending on whether the last page has been reached.
     */
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    /**
     * Assigned once in onCreateView; the pull listeners read it when a pull happens, not when they
     * are registered.
     */
    String requestUrl;
    int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.activity_my_message_activity_type_all, container, false);
        // getArguments() returns null when the fragment was created without arguments, so type
        // then keeps its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        iv_empty = (ImageView) mContentView.findViewById(R.id.iv_empty);
        sv = (SpringView) mContentView.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        // Enabling both directions lets the header trigger onRefresh and the footer trigger
        // onLoadmore.
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        // Starts on defaultFoot until a page response reports that more pages exist.
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData(requestUrl);
            }

            @Override
            public void onLoadmore() {
                requestNextData(requestUrl);
            }
        });
        //活动消息列表
        RecyclerView rlOther = (RecyclerView) mContentView.findViewById(R.id.rl_other);
        // Spacing values are converted from dp to pixels for the current screen density.
        rlOther.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 16)));
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(getActivity());
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        rlOther.setNestedScrollingEnabled(false);
        meetingSelectedListAdapter = new MyMessageActivityAdapter(getActivity());
        // The adapter reports taps back through OnItemClick, which routes to one of the two
        // onClickMark overloads below.
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);
        requestUrl = "https://api.service.example/user/message/activity";
        // The first-page load and the mark-all-read call are both sent without waiting for each
        // other.
        requestData(requestUrl);
        requestActivityRead();
        return mContentView;
    }

    /**
     * Loads the first page and passes true to the adapter, which marks this as the first-page call
     * rather than a next-page call.
     */
    private void requestData(String url) {

        PersonRequest.requestFirstMessageActivity(url, new OkHttpClientManager.ResultCallback<MessageListResponse>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MessageListResponse response) {
                sv.onFinishFreshAndLoad();
                // A null payload leaves the list, the empty image and the footer unchanged.
                MessageListResponse data = response.getData();
                if (data != null) {
                    ArrayList<MessageInfo> list = data.getList();
                    // The empty image reflects only the first page. A later next-page result never
                    // hides or shows it.
                    if (list.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                    } else {
                        iv_empty.setVisibility(View.GONE);
                    }
                    meetingSelectedListAdapter.setlistBookSelected(list, true);
                    // Example: page 1 of 1 gives defaultFoot, and page 1 of 3 gives aliFooter.
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }

            }
        });
    }

    /**
     * Same flow as requestData but for the next page, passing false to the adapter and not
     * touching the empty image.
     */
    private void requestNextData(String url) {

        PersonRequest.requestNextMessageActivity(url, new OkHttpClientManager.ResultCallback<MessageListResponse>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MessageListResponse response) {
                sv.onFinishFreshAndLoad();
                MessageListResponse data = response.getData();
                if (data != null) {
                    ArrayList<MessageInfo> news = data.getList();
                    meetingSelectedListAdapter.setlistBookSelected(news, false);
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }

            }
        });
    }

    /**
     * 设置---所有活动消息为已读
     */
    private void requestActivityRead() {
        // Both results are ignored; the call is made once per onCreateView.
        PersonRequest.requestActivityRead(new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClickMark(MessageInfo resultBean) {
        Intent intent = new Intent();
        List<MessageInfo> listBookSelecteds = meetingSelectedListAdapter.getListBookSelecteds();
        int indexOf = listBookSelecteds.indexOf(resultBean);
        resultBean.setRead(true);
        meetingSelectedListAdapter.notifyItemChanged(indexOf);
        // The activity id is sent as a String extra by concatenating it with an empty string.
        intent.putExtra("id", resultBean.getActivityId() + "");
        intent.setClass(getActivity(), MeetingDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickMark() {
        Intent intent = new Intent(getActivity(), MyAutoAddOneActivity.class);
        startActivity(intent);
    }
}
