/*
 * Lists another user's circle posts in a RecyclerView with pull-to-refresh and load-more paging.
 * onCreateView reads the host activity's "each_uid" extra and loads page 1. A refresh resets to
 * page 1, and stopping on the last row requests the next page while page is below pagMax.
 * getDataInfo hands each page to the adapter with a flag that is false for page-one loads and true
 * for load-more. A long press toggles a like locally and sends the request, and a successful reply
 * reloads page 1. Row clicks open a comment popup, and forwarding opens a share dialog offering
 * forward and two share targets.
 */
package com.brasatro.client.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.activity.userinfolist.LikeFansFocusActivity;
import com.brasatro.client.adapter.AutoChooseListAdapter;
import com.brasatro.client.adapter.CircleInfoChoiceListAdapter;
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.model.CircleInfoModel;
import com.brasatro.client.myview.CommentsPopwinos;
import com.brasatro.client.myview.ShareCircleDialog;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.share.ShareEntity;
import com.brasatro.client.share.ShareManager;
import com.brasatro.client.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * 圈子。他的主页圈子fragment
 */
public class CircleInfoTACircleFragment extends Fragment implements AutoChooseListAdapter.OnItemClick, CircleInfoChoiceListAdapter.OnClickListener {
    RecyclerView dynamic;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Updated on every scroll in onScrolled, because onScrollStateChanged does not receive the
     * position and needs it to detect the bottom.
     */
    int lastVisibleItem;
    /**
     * Blocks a second load-more while one is in flight. It is cleared when a response carries
     * a non-empty list or a load-more fails, so after an empty page it stays true and scrolling
     * loads nothing more.
     */
    boolean isLoading = false;
    /**
     * Set to false for page-one loads (initial, refresh, after a like) and to true for load-more;
     * passed on to getDataInfo and from there to the adapter.
     */
    boolean isboolenas = false;
    private CircleInfoChoiceListAdapter hospsListAdapter;
    /*圈子数据集合*/
    private List<CircleInfoModel.ModelCircle> mList = new ArrayList<>();
    /**
     * Advanced before a load-more request is sent and moved back by one if that request fails.
     */
    int page = 1; // 当前页数
    /**
     * Stays 0 until the first response, so reaching the bottom before then fails the page < pagMax
     * check and shows the bottom state.
     */
    int pagMax;//最大页数
    LinearLayoutManager linearLayoutManager;
    CommentsPopwinos commentsPopwin;
    ShareCircleDialog inviteAndShareFriendsDialog;
    /**
     * When null, the initial load is skipped, but refresh and load-more still call getDataInfo
     * with the null id.
     */
    String peopleuid;
    ShareEntity shareEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cricleinfo, container, false);
        initView(view);
        // The same extra the host activity reads; the id is not passed in through fragment
        // arguments.
        peopleuid = getActivity().getIntent().getStringExtra("each_uid");
        if (peopleuid != null) {
            getDataInfo(peopleuid, page, isboolenas);
        }
        return view;
    }

    private void initView(View view) {
        dynamic = (RecyclerView) view.findViewById(R.id.swipe_target);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dynamic.setLayoutManager(linearLayoutManager);
        // The adapter gets mList itself, and onItemLongClick later reads rows from that same list
        // by position.
        dynamic.setAdapter(hospsListAdapter = new CircleInfoChoiceListAdapter(getActivity(), mList));
        hospsListAdapter.setDelete(true);
        dynamic.setFocusable(false);//屏蔽recycle自动获取焦点
        // This fragment takes the adapter's row, detail, like and forward callbacks.
        hospsListAdapter.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from page one and replaces the list.
                page = 1;
                isboolenas = false;
                getDataInfo(peopleuid, page, isboolenas);
            }
        });
        dynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == hospsListAdapter.getItemCount()) {
                    //加载更多功能的代码
                    if (!isLoading) {
                        // With pagMax 3, successive bottom hits request pages 2 and 3. After that
                        // page equals pagMax and only the bottom state is shown. A hit while
                        // isLoading is still true does nothing at all.
                        if (page < pagMax) {
                            isLoading = true;
                            //更改状态为正在加载
                            hospsListAdapter.changeState(1);
                            //加载更多
                            page++;
                            isboolenas = true;
                            getDataInfo(peopleuid, page, isboolenas);
                        } else {
                            //更改状态为底部
                            hospsListAdapter.changeState(2);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });


    }

    /**
     * The page argument hides the field. The spinner is stopped in both onResponse and onError.
     */
    private void getDataInfo(String peopleuid, int page, boolean isboolena) {
        // The callback comes first, then the page and the user id.
        PersonRequest.TAisCircleInfo(new OkHttpClientManager.ResultCallback<CircleInfoModel>() {
            @Override
            public void onError(Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                // Only a failed load-more rolls back, so the same page is asked for again next
                // time; for example, a failed page 3 leaves page at 2. A failed page-one load
                // changes no paging state.
                if (isboolena && isLoading) {
                    isLoading = false;
                    CircleInfoTACircleFragment.this.page--;
                }
            }

            @Override
            public void onResponse(CircleInfoModel response) {

                swipeRefreshLayout.setRefreshing(false);
                ArrayList<CircleInfoModel.ModelCircle> dataList = response.getData().getList();
                // pagMax is overwritten by every response, including a refresh, so the load-more
                // limit always follows the latest reply.
                pagMax = response.getData().getPageCount();
                if (dataList.size() > 0) {
                    // An empty list never reaches the adapter, so an empty page-one reply leaves
                    // the rows already shown in place.
                    hospsListAdapter.NoticChange(dataList, isboolena);
                    isLoading = false;
                }
                // This reads the page size on the outer response, not the size of the returned
                // list.
                if (response.getPageSize() < 10) {
                    hospsListAdapter.changeState(100);
                }
            }
        }, page, peopleuid);

    }

    @Override
    public void onClickMark(AutoInfo resultBean) {

    }

    @Override
    public void onClickMark() {

    }


    @Override
    public void onItemClick(View view, final int pos) {
        // The row position is passed to the popup as a string. The window is dimmed to 0.8 alpha,
        // and the dismiss listener re-reads the attributes and restores 1.
        commentsPopwin = new CommentsPopwinos(getActivity(), "" + pos, true);
        commentsPopwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentsPopwin.setBackgroundDrawable(null);
        commentsPopwin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentsPopwin.showAtLocation((View) getActivity().findViewById(R.id.ta_cargarage), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        final WindowManager.LayoutParams[] params = {getActivity().getWindow().getAttributes()};
        params[0].alpha = 0.8f;
        getActivity().getWindow().setAttributes(params[0]);
        commentsPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params[0] = getActivity().getWindow().getAttributes();
                params[0].alpha = 1f;
                getActivity().getWindow().setAttributes(params[0]);
            }
        });
    }

    @Override
    public void onItemLongClick(View view, final int pos) {
        // The like flag and count change locally before the request, and the row is redrawn at
        // once. An error reverts the local change.
        CircleInfoModel.ModelCircle nineGridTestModel = mList.get(pos);
        // The row is read from mList, the list the adapter was built with, so pos must be an index
        // into it.
        if (nineGridTestModel.isLike()) {
            nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount() - 1);
            nineGridTestModel.setLike(false);
            ToastUtils.showShort("取消点赞成功");

        } else {
            nineGridTestModel.setLike(true);
            nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount() + 1);
            ToastUtils.showShort("点赞成功");
        }
        // The request is sent before the row is redrawn; both act on the same model object, which
        // the error path toggles back.
        requestCircleLike(nineGridTestModel, pos);
        hospsListAdapter.NoticChangePosition(pos, true);
    }

    public void requestCircleLike(final CircleInfoModel.ModelCircle nineGridTestModel, final int pos) {
        CircleRequest.requestCircleLike("" + nineGridTestModel.getUid(), new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                nineGridTestModel.toggleLike();
                hospsListAdapter.NoticChangePosition(pos, true);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Only status 200 reloads from the first page and redraws the row.
                if (response.getStatus() == 200) {
                    // A successful like resets paging to page 1 and reloads it with the flag
                    // false, so isboolenas and page match a fresh refresh.
                    page = 1;
                    isboolenas = false;
                    getDataInfo(peopleuid,page,isboolenas);
                    (dynamic.getAdapter()).notifyItemChanged(pos);
                }
            }
        });

    }

    @Override
    public void onInfoDetailClick(View view, int pos) {
        commentsPopwin = new CommentsPopwinos(getActivity(), "" + pos, true);
        commentsPopwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentsPopwin.setBackgroundDrawable(null);
        commentsPopwin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentsPopwin.showAtLocation((View) getActivity().findViewById(R.id.ta_cargarage), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        final WindowManager.LayoutParams[] params = {getActivity().getWindow().getAttributes()};
        params[0].alpha = 0.8f;
        getActivity().getWindow().setAttributes(params[0]);
        commentsPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params[0] = getActivity().getWindow().getAttributes();
                params[0].alpha = 1f;
                getActivity().getWindow().setAttributes(params[0]);
            }
        });
    }

    @Override
    public void onInfoDelete(View view, int pos) {

    }

    @Override
    public void onLikeClick(View view, int uid, int autherId) {
        Intent intome = new Intent(getActivity(), LikeFansFocusActivity.class);
        intome.putExtra("userFound",""+uid);
        intome.putExtra("userIdentity",""+autherId);
        intome.putExtra("settype","like");
        getActivity().startActivity(intome);
    }


    @Override
    public void onForwardingClick(View view, int pos, String type) {
        // Type "3" blocks forwarding with a long toast; every other type opens the share dialog.
        if (type.equals("3")) {
            ToastUtils.show("删除动态，不可转发", Toast.LENGTH_LONG);
        } else {
            List<CircleInfoModel.ModelCircle> data = hospsListAdapter.getData();
            // The post is taken from the adapter's own list at the clicked position.
            final CircleInfoModel.ModelCircle nine = data.get(pos);
            showShareDialog(nine);
        }
    }

    private void showShareDialog(final CircleInfoModel.ModelCircle nine) {
        inviteAndShareFriendsDialog = new ShareCircleDialog(getActivity());
        inviteAndShareFriendsDialog.setIsShow();
        inviteAndShareFriendsDialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        inviteAndShareFriendsDialog.setBackgroundDrawable(null);
        inviteAndShareFriendsDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inviteAndShareFriendsDialog.showAtLocation((View) getActivity().findViewById(R.id.ta_cargarage), Gravity.BOTTOM, 0, 0);
        // This dialog does not dim the window, but its dismiss listener still sets alpha to 1,
        // matching the other popups.
        final WindowManager.LayoutParams[] params = {getActivity().getWindow().getAttributes()};
        inviteAndShareFriendsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params[0] = getActivity().getWindow().getAttributes();
                params[0].alpha = 1f;
                getActivity().getWindow().setAttributes(params[0]);
            }
        });
        inviteAndShareFriendsDialog.setOnContentClickListener(new ShareCircleDialog.OnContentClickListener() {
            @Override
            public void inForward() {
                Intent inforward = new Intent(getActivity(), CircleLaunchEditActivity.class);
                // The whole post model is passed as an extra along with type 2 for the edit
                // screen.
                inforward.putExtra("type", 2);//2转发
                inforward.putExtra("NetworkEntity", nine);
                startActivity(inforward);
            }

            @Override
            public void onWinxinCircleClick() {
                // A uid of 0 shares nothing. Otherwise the uid becomes the trendId query value of
                // the shared link.
                if (nine.getUid() != 0) {
                    String url = "http://share.example/trend/trendDetail?trendId=" + nine.getUid();
                    shareEntity = new ShareEntity("", "", "", url);
                    ShareManager.getInstance().shareWX(getActivity(), shareEntity);
                }


            }

            @Override
            public void onWinxinClick() {
                if (nine.getUid() != 0) {
                    String urlwxp = "http://share.example/trend/trendDetail?trendId=" + nine.getUid();
                    shareEntity = new ShareEntity("", "", "", urlwxp);
                    ShareManager.getInstance().shareWXQ(getActivity(), shareEntity);
                }

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the share SDK so its share callbacks can finish after returning
        // from the target app.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
