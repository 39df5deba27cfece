/*
 * Shows the user's collected items of type "activity" in a swipe-to-delete list inside a
 * pull-to-refresh container, and opens MeetingDetailActivity when a row is tapped. onViewCreated
 * shows the host's wait dialog and calls requestData, which loads the first page. Pulling down
 * calls requestData again, and pulling up calls requestNextData for later pages. Pressing the
 * swipe delete button removes the row from the adapter, asks the server to delete it, and then
 * reloads the list whether or not the delete succeeded. Both load callbacks choose the footer from
 * the page counters and cast the host to CollectionAllActivity.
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
import com.brasatro.client.activity.activities.MeetingDetailActivity;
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
 * 收藏的活动列表
 */
public class CollectionActivitiesListFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; ivEmpty, sv and the list are all looked up inside it.
     */
    private View mContentView;
    /**
     * Pull-to-refresh container whose listener drives requestData and requestNextData; every load
     * callback calls onFinishFreshAndLoad on it, so the pull state ends on errors too.
     */
    SpringView sv;
    /**
     * Holds the loaded items; positions from taps and swipes index its getCollections list, so
     * that list and the shown rows must stay in step.
     */
    CollectionAllAdapter mAdapter;
    ImageView ivEmpty;
    /**
     * Both footers are created once in onCreateView and swapped on sv after each page arrives:
     * aliFooter while more pages remain, defaultFoot on the last page.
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
                // Only the right menu gets an item, a single delete button; its width is 63dp
                // converted to pixels, so it scales with screen density.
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

        // The creator only supplies the button; what a press does lives in mMenuItemClickListener.
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 16)));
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
        mRecyclerView.setAdapter(mAdapter);
        // The tapped position indexes the adapter's current list, and the uid is concatenated into
        // a string for the "id" extra, so uid 42 is sent as "42".
        mAdapter.setOnClick(new CollectionAllAdapter.OnItemClick() {
            @Override
            public void onClickMark(int position) {
                ArrayList<New> collections = mAdapter.getCollections();
                Intent intent=new Intent(getActivity(),MeetingDetailActivity.class);
                intent.putExtra("id",""+collections.get(position).getUid());
                startActivity(intent);
            }
        });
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

                // The item is read before remove because removal shifts later rows down; reading
                // afterwards would pick up the next row's uid.
                New aNew = mAdapter.getCollections().get(adapterPosition);
                mAdapter.remove(adapterPosition);
                // The row disappears locally before the server answers; since requestDeleteData
                // reloads on both success and error, a failed delete brings the row back.
                requestDeleteData("activity",""+aNew.getUid());
            }
        }
    };
    /**
     * Fetches the first page of "activity" collections and passes true to setTabTops; it runs on
     * start, on pull-down and after each delete.
     */
    private void requestData() {
        PersonRequest.requestCollection("activity", new OkHttpClientManager.ResultCallback<MeetingResponse>() {
            @Override
            public void onError(Exception e) {
                // A callback that arrives after the fragment has left its activity returns here,
                // before touching the host or any view.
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
                // empty image and footer keep their previous state.
                if (data != null) {
                    ArrayList<New> news = data.getList();
                    // Only first-page loads toggle the empty image; load-more never changes it.
                    if(news.size() == 0) {
                        ivEmpty.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setTabTops(news, true);
                    // For example, page 1 of 3 sets aliFooter so pulling up can load more, while
                    // page 3 of 3 sets defaultFoot.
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
     * Passes no type or page, unlike requestData, and hands results to setTabTops with false
     * instead of true.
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
                // Both outcomes reload the first page, so the shown list follows the server after
                // any delete attempt.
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
