/*
 * Shows the user's collected items of type "news" in a swipe-to-delete list inside a
 * pull-to-refresh container, and opens HotDetailActivity when a row is tapped. onViewCreated shows
 * the host's wait dialog and calls requestData for the first page. Pulling down reloads through
 * requestData, and pulling up appends through requestNextData. Pressing delete removes the row
 * from the adapter, sends a delete for type "news", and reloads the list on either outcome. After
 * each page, the footer is swapped according to whether the page number has reached the page
 * count.
 */
package com.brasatro.client.activity.personinfo.collection.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.activity.personinfo.collection.CollectionAllActivity;
import com.brasatro.client.adapter.CollectionAllAdapter;
import com.brasatro.client.model.New;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MeetingResponse;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * 收藏的热点资讯列表
 */
public class CollectionHotListFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; ivEmpty, sv and the list are looked up inside it.
     */
    private View mContentView;
    /**
     * Pull-to-refresh container; every load callback calls onFinishFreshAndLoad on it so the pull
     * gesture ends on both success and error.
     */
    SpringView sv;
    /**
     * Its getCollections list is indexed by both tap and swipe positions, so rows and list must
     * stay in step.
     */
    CollectionAllAdapter mAdapter;
    ImageView ivEmpty;
    /**
     * Created once and swapped on sv after each page: aliFooter while more pages exist,
     * defaultFoot once the last page has arrived.
     */
    AliFooter aliFooter;
    DefaultFoot defaultFoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_collection_optablist, container, false);
        ivEmpty = (ImageView) mContentView.findViewById(R.id.iv_empty);
        SwipeMenuRecyclerView mRecyclerView = (SwipeMenuRecyclerView) mContentView.findViewById(R.id.recyclerview);

        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // A single delete button goes only into the right menu; its 63dp width is
                // converted to pixels for the device density.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setText("删除") // 文字。
                        .setTextSize(16) // 字体大小。
                        .setTextColorResource(R.color.white) // 字体颜色。
                        .setBackgroundColorResource(R.color.CN28)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(DisplayUtil.dip2px(getActivity(), 63)); // 宽是必须设置的。

                rightMenu.addMenuItem(deleteItem);
            }
        };
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 16)));
        // The delete press is handled by mMenuItemClickListener; the creator below only builds the
        // button.
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        sv = (SpringView) mContentView.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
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
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CollectionAllAdapter(getActivity());
        // The listener is set before the adapter is attached, so the first bound rows already have
        // it.
        mAdapter.setOnClick(new CollectionAllAdapter.OnItemClick() {
            @Override
            public void onClickMark(int position) {
                ArrayList<New> collections = mAdapter.getCollections();
                Intent intent=new Intent(getActivity(),HotDetailActivity.class);
                // The uid becomes a string extra named "id", so uid 7 is sent as "7" to
                // HotDetailActivity.
                intent.putExtra("id",""+collections.get(position).getUid());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        return mContentView;
    }

    /**
     * Menu Item 的Click事件。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // 右侧菜单：删除
            if (direction == -1) {
                // Read the item first, because remove shifts later rows down and the same position
                // would then point at the next item.
                New aNew = mAdapter.getCollections().get(adapterPosition);
                mAdapter.remove(adapterPosition);
                // The row vanishes before the server replies; since requestDeleteData reloads in
                // both callbacks, a failed delete makes the row reappear.
                requestDeleteData("news",""+aNew.getUid());
            }
        }
    };

    /**
     * Loads the first page of "news" collections and passes true to setTabTops; it runs on start,
     * on pull-down and after every delete.
     */
    private void requestData() {
        // Both callbacks cast the host to CollectionAllActivity, so this fragment only works
        // inside it. The dialog is hidden on every result while attached, including pull-to-refresh.
        PersonRequest.requestCollection("news", new OkHttpClientManager.ResultCallback<MeetingResponse>() {
            @Override
            public void onError(Exception e) {
                // A callback arriving after the fragment has left its activity stops here, before
                // the host cast or any view access.
                if (getActivity() == null) return;
                ((CollectionAllActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }
            @Override
            public void onResponse(MeetingResponse response) {
                if (getActivity() == null) return;
                ((CollectionAllActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
                MeetingResponse data = response.getData();
                // If getData() is null, only the dialog and the pull state are updated; the list,
                // empty image and footer stay as they were.
                if (data != null) {
                    ArrayList<New> news = data.getList();
                    // The empty image is only toggled by first-page loads; requestNextData never
                    // changes it.
                    if(news.size() == 0) {
                        ivEmpty.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setTabTops(news, true);
                    // For example, page 2 of 5 keeps aliFooter so pulling up loads page 3, while
                    // page 5 of 5 sets defaultFoot.
                    if(data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    /**
     * No type or page is passed here, unlike requestData, and results go to setTabTops with false
     * rather than true.
     */
    private void requestNextData() {
        PersonRequest.requestNextCollection(new OkHttpClientManager.ResultCallback<MeetingResponse>() {
            @Override
            public void onError(Exception e) {
                if (getActivity() == null) return;
                ((CollectionAllActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }
            @Override
            public void onResponse(MeetingResponse response) {
                if (getActivity() == null) return;
                ((CollectionAllActivity)getActivity()).hideWaitDialog();
                sv.onFinishFreshAndLoad();
                MeetingResponse data = response.getData();
                if (data != null) {
                    ArrayList<New> news = data.getList();
                    mAdapter.setTabTops(news, false);
                    if(data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    private void requestDeleteData(String type,String uid) {
        PersonRequest.requestDeleteCollection(type,uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // Reloading on error too keeps the shown list matching the server after the local
                // remove.
                requestData();
            }

            @Override
            public void onResponse(BaseResponse response) {
                requestData();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CollectionAllActivity)getActivity()).showWaitDialog();
        requestData();
    }
}
