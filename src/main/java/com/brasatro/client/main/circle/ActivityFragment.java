/*
 * Shows the activities screen: a pager of ongoing activities on top and a two-column grid of
 * issued activities below, both inside a SpringView that supports pull-to-refresh and load-more.
 * Each onCreateView inflates a new view, shows the host MainActivity's wait dialog and requests
 * the ongoing list and page 1 of the issued list; the ongoing callbacks hide the dialog. Refresh
 * requests both lists again and resets page to 1. Load-more increments page and requests the next
 * issued page, putting page back if that request fails. Issued-list responses switch the footer
 * between defaultFoot on the last page and aliFooter otherwise, and tapping a grid item opens
 * MeetingDetailActivity.
 */
package com.brasatro.client.main.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.adapter.CircleFragmentAdapater;
import com.brasatro.client.adapter.MeetingSelectedListAdapter;
import com.brasatro.client.model.IssActivityModel;
import com.brasatro.client.model.New;
import com.brasatro.client.model.OngoingModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.response.MeetingResponse;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.SpaceItemDecorations;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class ActivityFragment extends Fragment implements MeetingSelectedListAdapter.OnItemClick {
    ViewGroup viewGroup;
    SpringView sv;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    MeetingSelectedListAdapter meetingSelectedListAdapter;
    LinearLayout no_data;
    /**
     * Page of the issued list most recently requested; onLoadmore raises it before its request,
     * and issueDataInfos lowers it again on error.
     */
    int page = 1;
    ViewPager rlOtherPage;
    ImageView meun_point;
    /**
     * True while the two contact views are hidden, so the next tap shows them.
     */
    boolean isMenuOpen = true;
    TextView textView1, textView2;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated anew on every onCreateView, so listeners, the adapter and the first
        // requests are set up again each time.
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_activity, null);
        initView(viewGroup);
        ((MainActivity) getActivity()).showWaitDialog();
        page = 1;
        issueDataInfo(page);
        getOngoingInfo();//  正在进行的活动
        return viewGroup;
    }

    private void initView(ViewGroup viewGroup) {
        sv = (SpringView) viewGroup.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        // The footer starts as defaultFoot; issued-list responses switch it to aliFooter while
        // more pages remain.
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads both lists and resets page to 1; issueDataInfo passes true to
                // the adapter, whereas load-more passes false.
                getOngoingInfo();//  正在进行的活动
                page = 1;
                issueDataInfo(page);
                //刷新正在进行的活动
            }


            @Override
            public void onLoadmore() {
                // The page is raised before the request. Example: at page 2, onLoadmore sets 3 and
                // requests page 3; if that request fails while the field is still 3, the error
                // callback sets it back to 2.
                page++;
                issueDataInfos(page);
            }
        });

        no_data = (LinearLayout) viewGroup.findViewById(R.id.no_data);
        rlOtherPage = (ViewPager) viewGroup.findViewById(R.id.rl_other_page);
        RelativeLayout rl_meeting = (RelativeLayout) viewGroup.findViewById(R.id.rl_meeting);
        // Touches on rl_meeting are passed to the pager, so swipes anywhere in that area move it;
        // the pager's result decides whether the touch counts as handled.
        rl_meeting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return rlOtherPage.dispatchTouchEvent(event);
            }
        });
        // An 18 dp gap between pages, converted to pixels; up to 3 pages on each side of the
        // current one are kept alive.
        rlOtherPage.setPageMargin(DisplayUtil.dip2px(getActivity(), 18));
        rlOtherPage.setOffscreenPageLimit(3);
        //初始化精彩活动
        rlOtherPage.setVisibility(View.VISIBLE);

        //初始化往期活动
        RecyclerView rl_other = (RecyclerView) viewGroup.findViewById(R.id.rl_other);
        GridLayoutManager meetingStaggeredGridLayoutManager =
                new GridLayoutManager(getActivity(), 2);
        rl_other.setLayoutManager(meetingStaggeredGridLayoutManager);
        // LinearSnapHelper makes flings on the grid settle with an item snapped into place.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rl_other);
        rl_other.addItemDecoration(new SpaceItemDecorations(
                2,
                38,
                false));
        // Nested scrolling is turned off, so the grid does not pass nested scroll events up to its
        // scrolling parents.
        rl_other.setNestedScrollingEnabled(false);
        meetingSelectedListAdapter = new MeetingSelectedListAdapter(getActivity());
        // Item taps come back to this fragment through onClickMark.
        meetingSelectedListAdapter.setOnClick(this);
        rl_other.setAdapter(meetingSelectedListAdapter);
        //右下角客服
        meun_point = (ImageView) viewGroup.findViewById(R.id.meun_point);
        textView1 = (TextView) viewGroup.findViewById(R.id.kefu_btn);
        textView2 = (TextView) viewGroup.findViewById(R.id.ipone_number);
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips both text views together and inverts isMenuOpen, so the views and
                // the flag stay in step.
                if (isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen = false;
                } else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen = true;
                }
            }
        });
        MenuUtils.Info(getActivity(), textView1, textView2);
    }

    /**
     * 获取活动首页数据
     */
    private void getOngoingInfo() {
        HomeRequest.ongoingData(new OkHttpClientManager.ResultCallback<OngoingModel>() {
            @Override
            public void onError(Exception e) {
                // Both callbacks end the SpringView animation and hide the wait dialog.
                // getActivity is checked because the reply can arrive after the fragment is
                // detached.
                sv.onFinishFreshAndLoad();
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).hideWaitDialog();
                }
            }

            @Override
            public void onResponse(OngoingModel response) {
                sv.onFinishFreshAndLoad();
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).hideWaitDialog();
                }
                ArrayList<OngoingModel> data = response.getData();
                // An empty list shows no_data and keeps whatever pager adapter was set before; a
                // non-empty list hides no_data and installs a new adapter.
                if (data.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
                if (data.size() > 0) {
                    CircleFragmentAdapater adater = new CircleFragmentAdapater(getActivity(), data);
                    rlOtherPage.setAdapter(adater);
                }
            }
        });
    }

    /**
     * 发起的活动
     */
    private void issueDataInfo(int page) {
        // Requests the given page and passes true to the adapter; it is used on create and on
        // refresh, always with page 1. A null payload or an empty list leaves the grid and the
        // footer unchanged.
        HomeRequest.issueData(new OkHttpClientManager.ResultCallback<IssActivityModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(IssActivityModel response) {
                sv.onFinishFreshAndLoad();
                IssActivityModel data = response.getData();
                if (data != null) {
                    ArrayList<IssActivityModel.ListissActivity> listAct = data.getList();
                    if (listAct.size() > 0) {
                        meetingSelectedListAdapter.setlistBookSelecteds(listAct, true);
                        // Example: page 2 of 2 sets defaultFoot; page 1 of 3 sets aliFooter so
                        // more pages can be loaded.
                        if (data.getPage() == data.getPageCount()) {
                            sv.setFooter(defaultFoot);
                        } else {
                            sv.setFooter(aliFooter);
                        }
                    }
                }
            }
        }, page);
    }

    /**
     * Load-more variant that passes false to the adapter. The page parameter is final so that the
     * callbacks can compare it with the field.
     */
    private void issueDataInfos(final int page) {
        HomeRequest.issueData(new OkHttpClientManager.ResultCallback<IssActivityModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
                // The rollback happens only if nothing has changed the field since this request.
                // If a refresh has set it to 1 in the meantime, the value stays 1.
                if (ActivityFragment.this.page == page) {
                    ActivityFragment.this.page = page - 1;
                }
            }

            @Override
            public void onResponse(IssActivityModel response) {
                sv.onFinishFreshAndLoad();
                IssActivityModel data = response.getData();
                if (data != null) {
                    ArrayList<IssActivityModel.ListissActivity> listAct = data.getList();
                    // An empty page changes neither the grid nor the footer, and page keeps its
                    // raised value.
                    if (listAct.size() > 0) {
                        meetingSelectedListAdapter.setlistBookSelecteds(listAct, false);
                        if (data.getPage() == data.getPageCount()) {
                            sv.setFooter(defaultFoot);
                        } else {
                            sv.setFooter(aliFooter);
                        }
                    }
                }
            }
        }, page);
    }

    private void requestData() {
        HomeRequest.requestMeeting("", "", "", "-1", new OkHttpClientManager.ResultCallback<MeetingResponse>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MeetingResponse response) {
                sv.onFinishFreshAndLoad();
                MeetingResponse data = response.getData();
                if (data != null) {
                    ArrayList<New> news = data.getList();
                    meetingSelectedListAdapter.setlistBookSelected(news, true);
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                }
            }
        });
    }

    private void requestNextData() {
        HomeRequest.requestNextMeeting("", "", "", "-1", new OkHttpClientManager.ResultCallback<MeetingResponse>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MeetingResponse response) {
                sv.onFinishFreshAndLoad();
                MeetingResponse data = response.getData();
                if (data != null) {
                    ArrayList<New> news = data.getList();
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

    @Override
    public void onClickMark(IssActivityModel.ListissActivity resultBean) {
        Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
        // The uid is put into the extra "id" as a String by concatenating it with an empty string.
        intent.putExtra("id", "" + resultBean.getUid());
        startActivity(intent);
    }
}
