/*
 * Lists the signed-in user's own posts in a RecyclerView inside a SpringView. Pull-down calls
 * requestData and pull-up calls requestNextData. Each response replaces list, passes it to the
 * adapter, and shows defaultFoot once the page equals the page count, otherwise aliFooter. The
 * adapter's callbacks do the rest. A tap opens a comment popup and dims the window. A long press
 * toggles the like at once and reverts it if the request fails. Delete asks for confirmation, then
 * removes the row and reloads once the server confirms.
 */
package com.brasatro.client.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.autoService.Insurance.autoadd.AutoAddPersonInfoActivity;
import com.brasatro.client.adapter.AutoChooseListAdapter;
import com.brasatro.client.adapter.CircleChoiceListAdapter;
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.model.NineGridTestModel;
import com.brasatro.client.myview.CommentsPopwinos;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.decoration.DividerItemDecorationStyleBold;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.network.response.CircleResponse;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class MyDynamicActivity extends BaseActivity implements AutoChooseListAdapter.OnItemClick, CircleChoiceListAdapter.OnClickListener {
    private MyTitle myTitle;
    String uid;
    SpringView sv;
    DefaultFoot defaultFoot;
    AliFooter aliFooter;
    private CircleChoiceListAdapter hospsListAdapter;
    /**
     * Handed to the adapter when it is built; the tap and long-press handlers read it by adapter
     * position.
     */
    private List<NineGridTestModel> mList = new ArrayList<>();
    CommentsPopwinos commentsPopwin;
    /**
     * Holds the most recent page from either request and is replaced on every non-null response.
     */
    ArrayList<NineGridTestModel> list = new ArrayList<>();
    ImageView ivEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic_all);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        // Sent with both page requests to select this user's posts.
        uid = MySharedpreferences.getString("uid");
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);//支持上下都有刷新动画
        sv.setHeader(new AliHeader(this, true));//头部
        aliFooter = new AliFooter(this, false);
        defaultFoot = new DefaultFoot();//底部
        sv.setFooter(defaultFoot);//底部
        // Both request paths call onFinishFreshAndLoad on success and on error, so the refresh
        // spinner always stops.
        sv.setListener(new SpringView.OnFreshListener() {// 监听刷新，读取更多
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadmore() {
                requestNextData();
            }
        });
        /**
         * 设置初始焦点为自身
         */
        myTitle.setBack(this);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        myTitle.setTitleNameAndColor("我的动态", getResources().getColor(R.color.CN36));
        initView();
        // The dialog covers the first load; both callbacks of each request hide it.
        showWaitDialog();
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClickMark(AutoInfo resultBean) {

    }

    private void initView() {
        RecyclerView dynamic = (RecyclerView) findViewById(R.id.dynamic);
        dynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dynamic.addItemDecoration(new DividerItemDecorationStyleBold(this, DividerItemDecoration.VERTICAL));
        dynamic.setAdapter(hospsListAdapter = new CircleChoiceListAdapter(this, mList));
        hospsListAdapter.setDelete(true);
        hospsListAdapter.setOnClickListener(this);
        ((SimpleItemAnimator) dynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and zero duration, the row refresh after a like redraws in
        // place without a crossfade.
        dynamic.getItemAnimator().setChangeDuration(0);
    }

    /**
     * Sends only uid and passes true to NoticChange, where requestData passes false; the empty
     * image is not touched on this path.
     */
    private void requestNextData() {
        CircleRequest.requestMyNextCircle(uid, new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CircleResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                CircleResponse data = response.getData();
                if (data != null) {
                    list = data.getList();
                    hospsListAdapter.NoticChange(list, true);
                    // Example: page 3 of 3 shows defaultFoot, while page 1 of 3 shows aliFooter to
                    // signal that more can load.
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    private void requestData() {
        CircleRequest.requestMyCircle(uid, new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CircleResponse response) {
                hideWaitDialog();
                sv.onFinishFreshAndLoad();
                CircleResponse data = response.getData();
                if (data != null) {
                    list = data.getList();
                    // The empty image depends only on this request's list size: shown for 0 items,
                    // hidden otherwise.
                    if (list.size() == 0) {
                        ivEmpty.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.GONE);
                    }
                    hospsListAdapter.NoticChange(list, false);
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The post id is turned into a string by concatenation and opens that post's comment
        // popup.
        commentsPopwin = new CommentsPopwinos(this, mList.get(pos).getUid() + "", true);

        commentsPopwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentsPopwin.setBackgroundDrawable(null);
        commentsPopwin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentsPopwin.showAtLocation((View) findViewById(R.id.ta_cargarage), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // A one-element array lets the anonymous dismiss listener reassign the captured params.
        // The window dims to alpha 0.8 while the popup shows and returns to 1 on dismiss.
        final WindowManager.LayoutParams[] params = {getWindow().getAttributes()};
        params[0].alpha = 0.8f;
        getWindow().setAttributes(params[0]);
        commentsPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params[0] = getWindow().getAttributes();
                params[0].alpha = 1f;
                getWindow().setAttributes(params[0]);
            }
        });
    }

    @Override
    public void onItemLongClick(View view, int pos) {
        NineGridTestModel nineGridTestModel = mList.get(pos);
        // The count and flag change locally before the request is sent. The error callback
        // reverts them.
        if (nineGridTestModel.isLike()) {
            // Example: a liked post with 5 likes drops to 4 and becomes unliked; an unliked one
            // with 5 rises to 6.
            nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount() - 1);
            nineGridTestModel.setLike(false);
            ToastUtils.showShort("取消点赞成功");
        } else {
            nineGridTestModel.setLike(true);
            nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount() + 1);
            ToastUtils.showShort("点赞成功");
        }
        requestCircleLike(nineGridTestModel);
        // Redraws the row at once, before the server answers.
        hospsListAdapter.NoticChangePosition(pos, true);
    }

    /**
     * Sends the post id only; the local state was already flipped by the caller. On error the
     * model is toggled back, and its position is looked up again with indexOf because the list may
     * have changed meanwhile. A result of -1 means the post is gone, so no row is refreshed.
     */
    public void requestCircleLike(final NineGridTestModel nineGridTestModel) {
        CircleRequest.requestCircleLike(nineGridTestModel.getUid() + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                nineGridTestModel.toggleLike();
                int pos = mList.indexOf(nineGridTestModel);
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
    public void onInfoDetailClick(View view, int pos) {

    }

    @Override
    public void onInfoDelete(View view, final int pos) {
        // The confirm label is the only extra button, so position 0 is the confirm choice and any
        // other position does nothing.
        new AlertView("确定要删除该动态吗?", null, "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    Log.e("info", "pos----" + pos + " --- " + hospsListAdapter.getData().size());
                    // The item is read from the adapter's data at the position captured when
                    // delete was tapped.
                    NineGridTestModel nineGridTestModel = (NineGridTestModel) hospsListAdapter.getData().get(pos);
                    requestDeleteData(nineGridTestModel.getUid() + "", pos);
                }
            }
        }).show();

    }

    @Override
    public void onLikeClick(View view, int pos,int s) {

    }

    @Override
    public void onForwardingClick(View view, int pos, String types) {

    }

    private void requestDeleteData(String id, final int pos) {
        showWaitDialog();
        CircleRequest.requestDeleteCircle(id, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                // The row is removed only after the server succeeds, and the reload then brings
                // the pages, footer and empty image in line with the server. On error nothing
                // changes.
                hospsListAdapter.remove(pos);
                requestData();
            }
        });
    }

    @Override
    public void onClickMark() {
        // Opens AutoAddPersonInfoActivity without extras.
        Intent intent = new Intent(this, AutoAddPersonInfoActivity.class);
        startActivity(intent);
    }
}
