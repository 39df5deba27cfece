/*
 * Shows the garage list of the user whose id arrives as the "each_uid" intent extra, fetched ten
 * items per page. getDataInfo is the single loader. A page-1 load passes false to the adapter's
 * NoticChange, and a later page passes true. Pull-to-refresh, the "updateCar" broadcast and a
 * posted comment all request page 1. The scroll listener requests the next page when the list
 * rests on its last item. The fields page, pagMax and isLoading are shared between the listener
 * and the response callback. A visibility code in a response can replace the list with a message
 * panel.
 */
package com.brasatro.client.activity.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.adapter.CircleACarGarageListAdapter;
import com.brasatro.client.model.CarGarageModel;
import com.brasatro.client.myview.CommentsPopwinos;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CircleInfoTATheGarageFragment extends Fragment implements CircleACarGarageListAdapter.OnClickListener {

    RecyclerView dynamic;
    CircleACarGarageListAdapter circleAcarGarageAdapater;
    /**
     * Set by the scroll listener before a next-page request. The listener starts no further
     * request while this is true.
     */
    boolean isLoading = false;
    ArrayList<CarGarageModel.CarGarModel> data = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * Starts false and becomes true on the first load-more. It is set back to false when the list
     * reloads from page 1.
     */
    boolean isbooleans = false;
    /**
     * Number of the page last requested. The scroll listener raises it before the request, so it
     * runs one ahead of what is shown until that page arrives.
     */
    int page = 1;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout friendslook;
    TextView tv_msginfo;
    LinearLayout ll_notic;
    /**
     * Id of the user whose garage is listed. It is passed to every list request and to the comment
     * reload.
     */
    String replyUid;
    String mUserId;
    CarBroadcastReceiver carBroadRecever;
    /**
     * Total page count from the last non-empty response. While it is still 0, page < pagMax is
     * false, so scrolling only sets the adapter state to 2.
     */
    int pagMax;
    /**
     * Refreshed by onScrolled on every scroll movement, so onScrollStateChanged can test whether
     * the last row is visible once scrolling stops.
     */
    int lastVisibleItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ta_cargarage, container, false);
        initView(view);
        // Concatenating with "" turns the logged-in user's id into the String form that the
        // comment request takes.
        mUserId = "" + UserDataManeger.getInstance().getUserInfo().getUid();
        replyUid = getActivity().getIntent().getStringExtra("each_uid");
        // Without the extra, no first load is made and the list stays empty. The receiver below is
        // still registered.
        if (replyUid != null) {
            getDataInfo(replyUid, page, isbooleans);
        }

        getCarbroadRecever();

        return view;
    }

    /**
     * Any receiver from an earlier onCreateView is unregistered before a new one is made, so only
     * one receiver is registered at a time.
     */
    private void getCarbroadRecever() {
        if (carBroadRecever != null) {
            getActivity().unregisterReceiver(carBroadRecever);
        }
        carBroadRecever = new CarBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateCar");
        getActivity().registerReceiver(carBroadRecever, intentFilter);
    }

    private class CarBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list reloads from page 1, replacing the shown items; the page counter restarts.
            page = 1;
            isbooleans = false;
            getDataInfo(replyUid, page, isbooleans);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in getCarbroadRecever.
        getActivity().unregisterReceiver(carBroadRecever);
    }

    /**
     * Requests one page of up to 10 items. The isboolean flag is carried into the callback and
     * passed to the adapter, so the caller decides whether the page is a first load or a
     * continuation.
     */
    private void getDataInfo(String replyUid, int page, final boolean isboolean) {
        CircleRequest.requestCarListCircle(replyUid, page, 10, new OkHttpClientManager.ResultCallback<CarGarageModel>() {
            @Override
            public void onError(Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                // The scroll listener already raised page. Stepping it back makes the next scroll
                // ask for the same page again: a failed page 3 leaves page at 2, so the retry
                // requests 3.
                if (isLoading) {
                    CircleInfoTATheGarageFragment.this.page -= 1;
                    isLoading = false;
                }
            }

            @Override
            public void onResponse(CarGarageModel response) {
                // The spinner stops before any branch, so every parsed response ends the refresh.
                // onError stops it as well.
                swipeRefreshLayout.setRefreshing(false);
                // Codes 2 and 1 hide the list and show the friendslook panel, each with its own
                // message, and no items are handed to the adapter.
                if (response.getData().getCode() == 2) {
                    dynamic.setVisibility(View.GONE);
                    friendslook.setVisibility(View.VISIBLE);
                    tv_msginfo.setText("仅自己可见");
                } else if (response.getData().getCode() == 1) {
                    dynamic.setVisibility(View.GONE);
                    friendslook.setVisibility(View.VISIBLE);
                    tv_msginfo.setText("仅好友可见");
                } else if (response.getData() != null) {

                    ArrayList<CarGarageModel.CarGarModel> data = response.getData().getList();
                    if (data != null && data.size() > 0) {
                        // Only a non-empty page updates pagMax, so an empty reply keeps the
                        // previous page count.
                        pagMax = response.getData().getPageCount();
                        Log.e("info", "" + pagMax);
                        circleAcarGarageAdapater.NoticChange(data, isboolean);
                        // isLoading is cleared after a page arrives, empty or not, or after an
                        // error, so the scroll listener can start a further load.
                        isLoading=false;
                    } else if (isboolean) {
                        // An empty continuation page sets the adapter to state 2, the same state
                        // the scroll listener sets when page has reached pagMax.
                        isLoading = false;
                        circleAcarGarageAdapater.changeState(2);
                    } else {
                        // An empty first page hides both the refresh layout and the list and shows
                        // the ll_notic panel instead.
                        swipeRefreshLayout.setVisibility(View.GONE);
                        dynamic.setVisibility(View.GONE);
                        ll_notic.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initView(View view) {

        dynamic = (RecyclerView) view.findViewById(R.id.swipe_target);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dynamic.setLayoutManager(linearLayoutManager);
        dynamic.setAdapter(circleAcarGarageAdapater = new CircleACarGarageListAdapter(getActivity(),data));
        circleAcarGarageAdapater.setOnClickListener(this);
        dynamic.setFocusable(false);
        ((SimpleItemAnimator) dynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        dynamic.getItemAnimator().setChangeDuration(0);
        dynamic.smoothScrollToPosition(0);

        friendslook = (LinearLayout) view.findViewById(R.id.friendslook);
        tv_msginfo = (TextView) view.findViewById(R.id.tv_msginfo);
        ll_notic = (LinearLayout) view.findViewById(R.id.ll_notic);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and replaces the shown items.
                page = 1;
                isbooleans = false;
                getDataInfo(replyUid, page, isbooleans);
            }
        });

        dynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the last adapter position visible. With 10
                // items, lastVisibleItem must be 9, because 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == circleAcarGarageAdapater.getItemCount()) {
                    if (!isLoading) {
                        // Example: with pagMax 3 and page 2, page becomes 3 and is requested. With
                        // page already 3, no request is made and the adapter is set to state 2.
                        if (page < pagMax) {
                            Log.e("duanlian", "onScrollStateChanged: 进来了");
                            isLoading = true;
                            circleAcarGarageAdapater.changeState(1);
                            page += 1;
                            isbooleans = true;
                            getDataInfo(replyUid, page, isbooleans);
                        } else {
                            circleAcarGarageAdapater.changeState(2);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the last visible adapter position. The stop-of-scroll check reads it.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    CommentsPopwinos commentsPopwin;

    @Override
    public void onItemClick(View view, int pos) {
        // The clicked row's position is passed to the popup as a String.
        commentsPopwin = new CommentsPopwinos(getActivity(), pos + "", false);
        commentsPopwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置背景透明
        commentsPopwin.setBackgroundDrawable(null);
        commentsPopwin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentsPopwin.showAtLocation((View) getActivity().findViewById(R.id.ta_cargarage),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The attributes sit in a one-element final array so that the dismiss listener below can
        // replace the reference it holds.
        final WindowManager.LayoutParams[] params = {getActivity().getWindow().getAttributes()};
        params[0].alpha = 0.8f;
        getActivity().getWindow().setAttributes(params[0]);
        commentsPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the window attributes again on dismiss and resets alpha to 1, undoing the
                // 0.8 dim that was set when the popup opened.
                params[0] = getActivity().getWindow().getAttributes();
                params[0].alpha = 1f;
                getActivity().getWindow().setAttributes(params[0]);
            }
        });

    }


    /**
     * The logged-in user (mUserId) is sent as the commenter. The replyUid parameter is sent as the
     * reply target.
     */
    private void addComment(String bizId, String replyUid,String content) {
        requestCircleComment(bizId, mUserId, replyUid,content);
    }

    /**
     * Posts a comment on the garage item bizId. A failure does nothing. On success it shows a
     * toast and reloads page 1 for the viewed user (the replyUid field), passing the current
     * isbooleans value as the adapter flag.
     */
    public void requestCircleComment(String bizId, String uid, String evaluationUserId,String content) {
        CircleRequest.requestCarCircleComment(bizId + "", uid, evaluationUserId + "", content, false, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {

            }
            @Override
            public void onResponse(BaseResponse response) {
                ToastUtils.showShort("回复成功");
                getDataInfo(replyUid, 1, isbooleans);
            }
        });
    }



}
