/*
 * Shows the circle feed in a vertically scrolling list inside a pull-to-refresh container. A pull
 * down, and also view creation, calls requestData, which reloads the feed and jumps back to the
 * top; a pull up calls requestNextData for the next batch. After each successful response the
 * footer is swapped according to whether the reported page has reached the page count. Row
 * callbacks from the adapter open a post's detail screen or toggle its like. Liking changes the
 * row at once, sends the request, and calls toggleLike on the model if the request fails.
 * Composing a post or liking one first requires the stored login flag.
 */
package com.brasatro.client.main.home.home19activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.circle.CircleLaunchEditActivity;
import com.brasatro.client.activity.circle.CommentDetailActivity;
import com.brasatro.client.adapter.CircleChoiceListAdapter;
import com.brasatro.client.model.NineGridTestModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.network.response.CircleResponse;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class CircleNewFragment extends Fragment implements CircleChoiceListAdapter.OnClickListener {

    ViewGroup viewGroup;
    TextView text_cotext;

    private SpringView sv;
    RelativeLayout rl_message;
    RecyclerView dynamic;

    /**
     * Holds the list that every row callback indexes into by position, so a position is only valid
     * against the adapter's current data.
     */
    private CircleChoiceListAdapter hospsListAdapter;
    /**
     * The two footers are built once and swapped by the response handlers; defaultFoot is the one
     * shown until a response reports further pages.
     */
    AliFooter aliFooter;
    DefaultFoot defaultFoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the first request is sent before the view is returned, so the feed
        // starts loading as soon as the fragment is shown.
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_circle, null);
        initView(viewGroup);
        requestData();
        return viewGroup;
    }

    private void initView(ViewGroup viewGroup) {
        text_cotext = viewGroup.findViewById(R.id.text_cotext);
        text_cotext.setText("圈子");
        rl_message = viewGroup.findViewById(R.id.rl_message);
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the stored login flag the tap goes to the login screen instead of the
                // compose screen.
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), CircleLaunchEditActivity.class);
                    startActivity(intent);
                }
            }
        });
        dynamic = viewGroup.findViewById(R.id.dynamic);
        dynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list and only gets content when requestData returns.
        hospsListAdapter = new CircleChoiceListAdapter(getActivity(), new ArrayList<NineGridTestModel>());
        hospsListAdapter.setOnClickListener(CircleNewFragment.this);
        dynamic.setAdapter(hospsListAdapter);
        ((SimpleItemAnimator) dynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off and the change duration set to zero, so a single row
        // update such as a like toggle redraws in place instead of cross-fading.
        dynamic.getItemAnimator().setChangeDuration(0);
        sv = viewGroup.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        // Both ends of the container respond to drags: pulling down triggers onRefresh and pulling
        // up triggers onLoadmore.
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadmore() {
                requestNextData();
            }
        });
    }

    /**
     * Loads the next batch; the request takes no page argument, so which page comes back is
     * decided inside CircleRequest.
     */
    private void requestNextData() {
        CircleRequest.requestNextCircle(new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                // The callback can arrive after the fragment has left its activity; returning
                // early avoids touching a detached fragment. The cast requires the host activity
                // to be a MainActivity.
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CircleResponse response) {
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
                CircleResponse data = response.getData();
                if (data != null) {
                    // Passes true for this next-batch path, while requestData passes false and
                    // then scrolls to the top.
                    hospsListAdapter.NoticChange(data.getList(), true);
                    // Example: page 2 of 5 sets aliFooter, page 5 of 5 sets defaultFoot; the check
                    // is strict equality.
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
     * Public so it can be called from outside as well as from creation and pull-to-refresh.
     */
    public void requestData() {
        CircleRequest.requestCircle(new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CircleResponse response) {
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).hideWaitDialog();
                // With null data the list and footer are left as they were, but the refresh
                // animation is still finished at the end.
                CircleResponse data = response.getData();
                if (data != null) {
                    ArrayList<NineGridTestModel> list = data.getList();
                    hospsListAdapter.NoticChange(list, false);
                    // The reloaded list is shown from its first item even if the user had scrolled
                    // down.
                    dynamic.scrollToPosition(0);
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
                sv.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Reads the model at the tapped position and passes its uid to the detail screen under the
        // "uid" key.
        List<NineGridTestModel> data = hospsListAdapter.getData();
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("uid", data.get(pos).getUid());
        startActivity(intent);
    }

    @Override
    public void onInfoDetailClick(View view, int uid) {
        // The adapter already supplies the uid here, so no lookup by position is needed.
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int pos) {
        // A long press is the like gesture; without the login flag it only opens the login screen
        // and changes nothing.
        if (!MySharedpreferences.getBoolean("isLogin")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        List<NineGridTestModel> data = hospsListAdapter.getData();
        NineGridTestModel nineGridTestModel = data.get(pos);
        // Toggles locally before the server answers. Example: not liked with 5 likes becomes liked
        // with 6; liked with 6 becomes not liked with 5.
        if (nineGridTestModel.isLike()) {
            nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount() - 1);
            nineGridTestModel.setLike(false);
            ToastUtils.showShort("取消点赞成功");
        } else {
            nineGridTestModel.setLike(true);
            nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount() + 1);
            ToastUtils.showShort("点赞成功");
        }
        // The request is sent with the already-toggled model, then only that row is redrawn.
        requestCircleLike(nineGridTestModel);
        hospsListAdapter.NoticChangePosition(pos, true);
    }


    @Override
    public void onInfoDelete(View view, int pos) {

    }

    /**
     * The model is final so the callback can capture it; nothing is done on success because the
     * local state was already changed.
     */
    public void requestCircleLike(final NineGridTestModel nineGridTestModel) {
        CircleRequest.requestCircleLike(nineGridTestModel.getUid() + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                nineGridTestModel.toggleLike();
                // The position is looked up again because the list may have been reloaded while
                // the request was in flight; indexOf gives -1 when the model is no longer present,
                // and then no row is redrawn.
                int pos = hospsListAdapter.getData().indexOf(nineGridTestModel);
                if (pos >= 0) hospsListAdapter.NoticChangePosition(pos, true);
            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }


}
