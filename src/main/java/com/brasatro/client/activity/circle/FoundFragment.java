/*
 * Shows the discover feed of circle posts: a vertical list whose header holds a horizontal strip
 * of recommended users, inside a SpringView that reloads on pull-down and pages on pull-up.
 * requestData fills the first page, requestNextData the next one, and requestHotData the strip,
 * with the footer picked from page against pageCount. Item callbacks from both adapters first
 * check the stored login flag and send logged-out users to LoginActivity. Otherwise they open
 * comment or share popups, toggle likes, or start profile and list activities. A receiver
 * registered on the host activity reloads the feed on a "refresh" broadcast.
 */
package com.brasatro.client.activity.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.userinfolist.LikeFansFocusActivity;
import com.brasatro.client.adapter.CircleChoiceListAdapter;
import com.brasatro.client.adapter.CircleNewCrossAdapater;
import com.brasatro.client.model.CircleHotModel;
import com.brasatro.client.model.NineGridTestModel;
import com.brasatro.client.myview.CommentsPopwinos;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.ShareCircleDialog;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.network.response.CircleResponse;
import com.brasatro.client.share.ShareEntity;
import com.brasatro.client.share.ShareManager;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.brasatro.client.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

//发现
public class FoundFragment extends Fragment implements CircleChoiceListAdapter.OnClickListener, CircleNewCrossAdapater.OnClickListener {
    /**
     * Cached root view, kept across onCreateView calls so that inflation and the first requests
     * happen once per fragment instance.
     */
    ViewGroup viewGroup;
    private CircleChoiceListAdapter hospsListAdapter;
    CircleNewCrossAdapater hotListAdapater;
    private SpringView sv;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    RecyclerView dynamic;
    TextView tv_recommended;
    CommentsPopwinos commentsPopwin;
    ShareCircleDialog inviteAndShareFriendsDialog;
    String usrid;
    FoundBroadcastReceiver foudbroadver;
    RecyclerView recommendedrv;
    ShareEntity shareEntity ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later view creation the cached tree is returned as is, with its adapters and loaded
        // data.
        if (viewGroup == null) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_circle_found,null);
            initView(viewGroup);
            usrid= MySharedpreferences.getString("uid");
            requestData();
            requestHotData(true);
        }
        // Called on every view creation; getBroRiver returns early once a receiver exists, so it
        // registers only once.
        getBroRiver();
        return viewGroup;
    }

    private void getBroRiver() {
        // 只注册一次，避免视图重建时重复注册
        if (foudbroadver != null) {
            return;
        }
        foudbroadver = new FoundBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        // Registered on the activity, not the fragment, and removed again in onDestroy.
        getActivity().registerReceiver(foudbroadver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(foudbroadver);
    }

    /**
     * Builds the feed header; it needs hospsListAdapter to exist already, because it calls
     * setHeadView on it.
     */
    private void setHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_layout, null);
        hospsListAdapter.setHeadView(header);
        tv_recommended = (TextView) header.findViewById(R.id.tv_recommended);
        tv_recommended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MySharedpreferences.getBoolean("isLogin")){//判断本地状态是否已登陆
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intome = new Intent(getActivity(), LikeFansFocusActivity.class);
                    intome.putExtra("settype", "recommended");
                    getActivity().startActivity(intome);
                }
            }
        });
        recommendedrv = (RecyclerView)header.findViewById(R.id.recommendedrv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendedrv.setLayoutManager(layoutManager);
        //创建相应的适配器,用于绑定数据
        recommendedrv.setAdapter(hotListAdapater = new CircleNewCrossAdapater(getActivity(),new ArrayList<CircleHotModel>()));
        hotListAdapater.setOnClickListener(this);
        recommendedrv.addItemDecoration(new SpaceItemDecoration(48,0));
    }

    /**
     * Order matters here: the feed adapter is created before setHeader, which attaches the header
     * to it.
     */
    private void initView(ViewGroup viewGroup) {
        dynamic = (RecyclerView)viewGroup.findViewById(R.id.dynamic);
        dynamic.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        dynamic.setAdapter(hospsListAdapter=new CircleChoiceListAdapter(getActivity(),new ArrayList<NineGridTestModel>()));
        hospsListAdapter.setOnClickListener(this);
        ((SimpleItemAnimator)dynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        dynamic.getItemAnimator().setChangeDuration(0);
        dynamic.smoothScrollToPosition(0);
        setHeader();
        sv = (SpringView)viewGroup.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        AliHeader header = new AliHeader(getActivity(), true);
        sv.setHeader(header);
        // Built here but not shown at first; requestData and requestNextData swap between this
        // footer and defaultFoot.
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        // Pull-down reloads the first page and the strip, passing false as the strip flag; pull-up
        // fetches the next page.
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData();
                requestHotData(false);
            }

            @Override
            public void onLoadmore() {
                requestNextData();
            }
        });
    }


    //获取圈子信息
    public void requestData() {
        // Loads the first feed page. Both callbacks cast the host to MainActivity to hide its wait
        // dialog, so the fragment must live in MainActivity or a ClassCastException follows.
        CircleRequest.requestCircle(new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                ((MainActivity) getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CircleResponse response) {
                ((MainActivity) getActivity()).hideWaitDialog();
                CircleResponse data = response.getData();
                if (data!=null){
                    ArrayList<NineGridTestModel> list = data.getList();
                    // false is passed for the first page; requestNextData passes true for later
                    // pages.
                    hospsListAdapter.NoticChange(list,false);
                    if (data.getPage()==data.getPageCount()){//判断当前页码和总页码，分别给出合适的Footer
                        // Example: page 5 of 5 sets defaultFoot, while page 2 of 5 sets aliFooter.
                        sv.setFooter(defaultFoot);
                    }else {
                        sv.setFooter(aliFooter);
                    }
                    if ((MySharedpreferences.getString("trend").equals("TREND"))) {//发送广播通知页面刷新
                        // The flag is cleared before sending, so one stored "TREND" value gives
                        // exactly one broadcast. getString must not return null here, or equals
                        // throws.
                        MySharedpreferences.putString("trend","");
                        Intent intent = new Intent();
                        intent.setAction("TREND");
                        getActivity().sendBroadcast(intent);
                    }

                }
                // Called even when data is null, so the pull animation always ends; onError ends
                // it as well.
                sv.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Fetches the following feed page. Here the pull animation is finished before the list is
     * updated, the reverse of requestData.
     */
    private void requestNextData() {
        CircleRequest.requestNextCircle(new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                ((MainActivity) getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CircleResponse response) {
                ((MainActivity) getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
                CircleResponse data = response.getData();
                if (data!=null){
                    ArrayList<NineGridTestModel> list = data.getList();
                    hospsListAdapter.NoticChange(list,true);
                    if (data.getPage()==data.getPageCount()){
                        sv.setFooter(defaultFoot);
                    }else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });

    }
    //获取推荐人信息
    private void requestHotData(final boolean isadd) {
        // isadd is passed straight to the strip adapter's NoticChange: true on first creation,
        // false on pull-to-refresh. response.getData() must be non-null for the size check, and an
        // empty list leaves the strip untouched. Errors are ignored.
        CircleRequest.requestHotCircle("0", 1, new OkHttpClientManager.ResultCallback<CircleHotModel>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(CircleHotModel response) {
                ArrayList<CircleHotModel> data=response.getData();
                if (data.size()>0){
                    hotListAdapater.NoticChange(data,isadd);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Opens the comment popup for the post at pos, keyed by its uid, when logged in.
        final List<NineGridTestModel> data = hospsListAdapter.getData();
        if (MySharedpreferences.getBoolean("isLogin")){//判断本地状态是否已登陆
            commentsPopwin = new CommentsPopwinos(getActivity(), ""+data.get(pos).getUid(),true);
            commentsPopwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            commentsPopwin.setBackgroundDrawable(null);
            // 防止虚拟软键盘被弹出菜单遮住
            commentsPopwin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Anchored at the bottom centre of the ta_cargarage view, which must exist in the host
            // activity's layout.
            commentsPopwin.showAtLocation((View) getActivity().findViewById(R.id.ta_cargarage), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // A one-element array lets the dismiss listener replace the captured reference while
            // the variable stays final. The window is dimmed to alpha 0.8 while open and set back
            // to 1 on dismiss.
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
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int pos) {
        if (!MySharedpreferences.getBoolean("isLogin")){//判断本地状态是否已登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else{
        final List<NineGridTestModel> data = hospsListAdapter.getData();
        NineGridTestModel  nineGridTestModel = data.get(pos);
        if (nineGridTestModel.isLike()){
            nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount()-1);
            nineGridTestModel.setLike(false);
            ToastUtils.showShort("取消点赞成功");
        }else {
            nineGridTestModel.setLike(true);
            nineGridTestModel.setLikeCount(nineGridTestModel.getLikeCount()+1);
            ToastUtils.showShort("点赞成功");
        }
        // The request and the redraw both use the same pos, so the list must not reorder before
        // the callback runs.
        requestCircleLike(nineGridTestModel,pos);
        hospsListAdapter.NoticChangePosition(pos,true);}
    }

    /**
     * Sends the like request for the post's uid. The model and position are captured so the
     * callbacks can update that same row.
     */
    public void requestCircleLike(final NineGridTestModel nineGridTestModel, final int pos){
        CircleRequest.requestCircleLike(""+nineGridTestModel.getUid(), new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // On failure toggleLike is called on the model and the row is redrawn, so the
                // screen is refreshed from the model after the failed call.
                nineGridTestModel.toggleLike();
                hospsListAdapter.NoticChangePosition(pos,true);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Only status 200 counts as success. It reloads the first page through requestData
                // and also notifies the row at pos.
                if (response.getStatus() == 200) {
                    requestData();
                    dynamic.getAdapter().notifyItemChanged(pos);
                }
            }
        });
    }

    @Override
    public void onInfoDetailClick(View view, int uid) {//打开评论弹窗
        if (!MySharedpreferences.getBoolean("isLogin")){//判断本地状态是否已登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            commentsPopwin = new CommentsPopwinos(getActivity(), ""+uid,true);
            commentsPopwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            commentsPopwin.setBackgroundDrawable(null);
            // 防止虚拟软键盘被弹出菜单遮住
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
    }

    @Override
    public void onInfoDelete(View view, int pos) {

    }

    @Override
    public void onLikeClick(View view, int uid,int autherId) {//点赞列表点击事件
      if (!MySharedpreferences.getBoolean("isLogin")){//判断本地状态是否已登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intome = new Intent(getActivity(), LikeFansFocusActivity.class);
            intome.putExtra("userFound", "" + uid);
            intome.putExtra("userIdentity", "" + autherId);
            intome.putExtra("settype", "like");
            getActivity().startActivity(intome);
        }
    }

    @Override
    public void onForwardingClick(View view, int pos,String type) {//转发点击事件
        if (!MySharedpreferences.getBoolean("isLogin")){//判断本地状态是否已登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (type.equals("3")){
            ToastUtils.show("删除动态，不可转发",1);
        } else {
            final List<NineGridTestModel> data = hospsListAdapter.getData();
            final NineGridTestModel nine = data.get(pos);
            showShareDialog(nine);
        }
    }

    /**
     * Shows the share popup for one post. Its callbacks keep the post and store the last built
     * ShareEntity in the shareEntity field.
     */
    private void showShareDialog(final NineGridTestModel nine) {
                    inviteAndShareFriendsDialog = new ShareCircleDialog(getActivity());
                    inviteAndShareFriendsDialog.setIsShow();
                    inviteAndShareFriendsDialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    inviteAndShareFriendsDialog.setBackgroundDrawable(null);
                    // 防止虚拟软键盘被弹出菜单遮住
                    inviteAndShareFriendsDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    inviteAndShareFriendsDialog.showAtLocation((View) getActivity().findViewById(R.id.ta_cargarage), Gravity.BOTTOM, 0, 0);
                    // This dialog does not dim the window; the dismiss listener only sets alpha
                    // back to 1.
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
                // Forwarding opens the edit screen with type 1 and the whole post model as the
                // "NetworkEntity" extra.
                Intent inforward = new Intent(getActivity(), CircleLaunchEditActivity.class);
                inforward.putExtra("type", 1);
                inforward.putExtra("NetworkEntity", nine);
                startActivity(inforward);
            }
            @Override
            public void onWinxinCircleClick() {
                // A uid of 0 shares nothing. Otherwise the post uid becomes the trendId query
                // value of the shared link, and the entity's other three fields are empty strings.
                if (nine.getUid()!=0){
                    String url="http://app.example/trend/trendDetail?trendId="+nine.getUid();
                    shareEntity = new ShareEntity("", "", "", url);
                    ShareManager.getInstance().shareWX(getActivity(), shareEntity);
                }
            }

            @Override
            public void onWinxinClick() {
                // Same link as the other share target, sent through shareWXQ instead of shareWX.
                if (nine.getUid()!=0){
                    String urlwxp="http://app.example/trend/trendDetail?trendId="+nine.getUid();
                    shareEntity = new ShareEntity("", "", "", urlwxp);
                    ShareManager.getInstance().shareWXQ(getActivity(), shareEntity);
                }
            }
        });
    }

    @Override
    public void onCorssItemClick(View view, int pos) {
        // pos is a user id here, not a list index. Matching the logged-in user's uid opens
        // CircleInfoActivity; any other id opens ACircleInfoActivity. Both pass the id as the
        // string extra "each_uid".
        if (!MySharedpreferences.getBoolean("isLogin")){//判断本地状态是否已登陆
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
        if (UserDataManeger.getInstance().getUserInfo().getUid()==pos){
            Intent intent = new Intent(getActivity(), CircleInfoActivity.class);
            intent.putExtra("each_uid", "" + UserDataManeger.getInstance().getUserInfo().getUid());
            getActivity().startActivity(intent);
        }else{
            Intent intent = new Intent(getActivity(), ACircleInfoActivity.class);
            intent.putExtra("each_uid", "" + pos);
            getActivity().startActivity(intent);
        }
    }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK receives the outcome of share
        // screens started from this fragment.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Listens for the "refresh" action and reloads only the first feed page; the recommended strip
     * is not refreshed.
     */
    private class FoundBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            requestData();
        }
    }
}
