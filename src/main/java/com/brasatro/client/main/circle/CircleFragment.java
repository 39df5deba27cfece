/*
 * Shows a feed of circle posts in a RecyclerView inside a SpringView that supports pull-to-refresh
 * and pull-to-load-more. requestData loads the first page and requestNextData loads the next one.
 * Both feed the results into the shared CircleChoiceListAdapter and swap the SpringView footer
 * according to whether the response's page equals its page count. Tapping a post opens
 * CommentDetailActivity. A long press toggles the like locally and then sends the like request.
 * Posting, and liking when logged out, both send the user to LoginActivity first.
 */
package com.brasatro.client.main.circle;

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

/**
 * The fragment is its own adapter click listener. onInfoDelete, onLikeClick and onForwardingClick
 * are empty, so those adapter events do nothing here.
 */
public class CircleFragment extends Fragment implements CircleChoiceListAdapter.OnClickListener {
    RecyclerView dynamic;
    RelativeLayout rl_message;

    /**
     * Holds the list on screen. Click handlers resolve a clicked position against this adapter's
     * current data, so positions are only valid for the list as it is now.
     */
    private CircleChoiceListAdapter hospsListAdapter;
    /**
     * One of these two footers is installed after each response: aliFooter while more pages
     * remain, defaultFoot once the last page is reached.
     */
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    private SpringView sv;
    ViewGroup viewGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the fragment_circle root is not attached here; the
        // returned view is attached by the fragment manager.
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_circle, null);
        initView(viewGroup);
        // The first load starts as soon as the views exist. initView must run first, because the
        // callbacks use sv, dynamic and the adapter.
        requestData();
        return viewGroup;
    }

    private void initView(ViewGroup viewGroup) {
        dynamic = (RecyclerView) viewGroup.findViewById(R.id.dynamic);
        dynamic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list, and the first successful requestData response
        // fills it.
        dynamic.setAdapter(hospsListAdapter = new CircleChoiceListAdapter(getActivity(), new ArrayList<NineGridTestModel>()));
        hospsListAdapter.setOnClickListener(this);
        ((SimpleItemAnimator) dynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        dynamic.getItemAnimator().setChangeDuration(0);
        sv = (SpringView) viewGroup.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        // defaultFoot stays in place until a response reports that more pages exist.
        sv.setFooter(defaultFoot);
        // Pulling down reloads from the first page. Pulling up asks CircleRequest for the
        // following page.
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
        rl_message = (RelativeLayout) viewGroup.findViewById(R.id.rl_message);
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read from shared preferences on every click, so a login
                // completed after the view was built is still seen.
                boolean loginFlag = MySharedpreferences.getBoolean("isLogin");
                if (!loginFlag) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), CircleLaunchEditActivity.class);
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * No page number is passed; paging is left to CircleRequest.requestNextCircle. The result goes
     * to NoticChange with true, where requestData passes false.
     */
    private void requestNextData() {
        CircleRequest.requestNextCircle(new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                // The fragment can be detached by the time the reply arrives; getActivity() is
                // then null and all UI work is skipped. The host activity must be a MainActivity
                // for the cast that follows.
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CircleResponse response) {
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
                CircleResponse circleResponse = response.getData();
                if (null != circleResponse) {
                    hospsListAdapter.NoticChange(circleResponse.getList(), true);
                    // Example: page 3 of pageCount 3 installs defaultFoot; page 1 of 3 installs
                    // aliFooter so pulling up can load more.
                    if (circleResponse.getPage() == circleResponse.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }

                }
            }
        });
    }


    /**
     * Runs on view creation and on pull-down refresh. The list is replaced with the server's first
     * page and scrolled back to the top.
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
                CircleResponse circleResponse = response.getData();
                if (null != circleResponse) {
                    ArrayList<NineGridTestModel> list = circleResponse.getList();
                    hospsListAdapter.NoticChange(list, false);
                    // The scroll reset keeps a refreshed list from staying at the old scroll
                    // offset.
                    dynamic.scrollToPosition(0);
                    if (circleResponse.getPage() == circleResponse.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }

                }
                // The refresh indicator is finished even when the payload is null, so the spinner
                // never stays open after a reply.
                sv.onFinishFreshAndLoad();
            }
        });
    }


    @Override
    public void onItemClick(View view, int pos) {
        List<NineGridTestModel> data = hospsListAdapter.getData();
        /** 动态详情 按钮 */
        Intent circleintent = new Intent(getActivity(), CommentDetailActivity.class);
        // The same "uid" extra key is used by onInfoDetailClick, so CommentDetailActivity reads
        // one key from either entry point.
        circleintent.putExtra("uid", data.get(pos).getUid());
        startActivity(circleintent);
    }

    @Override
    public void onItemLongClick(View view, int pos) {
        // A guest is sent to login and the post's like state is left untouched.
        boolean loginFlag = MySharedpreferences.getBoolean("isLogin");
        if (!loginFlag) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            List<NineGridTestModel> data = hospsListAdapter.getData();
            NineGridTestModel nineGridTestModel = data.get(pos);
            // The local like state and count change before the request is sent. If the request
            // fails, the error callback restores the previous state and count.
            if (nineGridTestModel.isLike()) {
                nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount() - 1);
                nineGridTestModel.setLike(false);
                ToastUtils.showShort("取消点赞成功");
            } else {
                nineGridTestModel.setLike(true);
                nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount() + 1);
                ToastUtils.showShort("点赞成功");
            }
            requestCircleLike(nineGridTestModel);
            // The item is rebound right away, so the new count shows before the server answers.
            hospsListAdapter.NoticChangePosition(pos, true);
        }
    }

    //点赞
    public void requestCircleLike(final NineGridTestModel nineGridTestModel) {
        // The numeric uid is turned into a String by concatenation with an empty string.
        CircleRequest.requestCircleLike(nineGridTestModel.getUid() + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                nineGridTestModel.toggleLike();
                // The position is looked up again because a refresh or load-more may have replaced
                // the list since the press. If it returns -1, the model is no longer shown: its
                // like state is still reverted, but no row is rebound.
                int pos = hospsListAdapter.getData().indexOf(nineGridTestModel);
                if (pos >= 0) {
                    hospsListAdapter.NoticChangePosition(pos, true);
                }
            }

            @Override
            public void onResponse(BaseResponse response) {
            }
        });
    }

    @Override
    public void onInfoDetailClick(View view, int uid) {
        Intent circleintent = new Intent(getActivity(), CommentDetailActivity.class);
        circleintent.putExtra("uid", uid);
        startActivity(circleintent);
    }

    @Override
    public void onInfoDelete(View view, int pos) {
    }

    @Override
    public void onLikeClick(View view, int uid, int autherId) {
    }

    @Override
    public void onForwardingClick(View view, int pos, String type) {

    }


}
