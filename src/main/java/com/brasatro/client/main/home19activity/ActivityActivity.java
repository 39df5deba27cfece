/*
 * Shows an activities screen: a swipeable pager of ongoing items above a paged two-column grid of
 * past items, both inside a pull-to-refresh SpringView. onCreate builds the views, then requests
 * the first page of past items and the ongoing list. Pulling down repeats both requests and resets
 * the page counter. Pulling up advances the shared page field and requests the next page,
 * restoring the counter if that request fails. Every response callback ends the spring view's
 * refresh or load state and picks the footer by comparing the returned page with pageCount, while
 * onResume redraws the header's login state.
 */
package com.brasatro.client.main.home19activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.adapter.CircleFragmentAdapater;
import com.brasatro.client.adapter.MeetingSelectedListAdapter;
import com.brasatro.client.model.IssActivityModel;
import com.brasatro.client.model.New;
import com.brasatro.client.model.OngoingModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.response.MeetingResponse;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SpaceItemDecorations;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class ActivityActivity extends BaseActivity implements MeetingSelectedListAdapter.OnItemClick {
    RelativeLayout img_back;
    LinearLayout photo_age;
    ImageView image_portrait,meun_point;
    TextView text_cotext, photo_name;
    MeetingSelectedListAdapter meetingSelectedListAdapter;
    SpringView sv;
    /**
     * 1-based page of past items last asked for; onRefresh sets it to 1, onLoadmore raises it
     * before the request, and a failed load-more lowers it again.
     */
    int page = 1;
    /**
     * The two footers are swapped by the response callbacks: defaultFoot is installed at start and
     * again once the last page arrives, aliFooter while more pages remain.
     */
    DefaultFoot defaultFoot;
    AliFooter aliFooter;
    LinearLayout no_data;
    /**
     * Pager of ongoing items; it gets a new adapter on each non-empty ongoing response.
     */
    ViewPager rlOther;
    TextView textView1, textView2;
    /**
     * True means the next tap on meun_point makes the two menu views visible; each tap flips the
     * flag.
     */
    boolean isMenuOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        // Views must be bound before the requests start, because both callbacks use sv, the grid
        // adapter and the pager.
        initView();
        issueDataInfo(page);
        getOngoingInfo();
    }

    private void initView() {
        text_cotext = (TextView) findViewById(R.id.text_cotext);
        text_cotext.setText("活动");
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photo_age = (LinearLayout) findViewById(R.id.photo_age);
        image_portrait = (ImageView) findViewById(R.id.image_portrait);
        photo_name = (TextView) findViewById(R.id.photo_name);
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read at tap time, so the header follows a login or logout made
                // after the screen opened.
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(ActivityActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ActivityActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        // BOTH enables both callbacks below: onRefresh from the header pull and onLoadmore from
        // the footer pull.
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        aliFooter = new AliFooter(this, true);
        defaultFoot=new DefaultFoot();
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
               // A refresh also reloads the ongoing pager, and page is reset before issueDataInfo
               // so the grid restarts from page 1.
               getOngoingInfo();//得到当前活动
                page = 1;
                issueDataInfo(page);//得到已经举办的活动
            }

            @Override
            public void onLoadmore() {
                // The counter is raised before the request; if the request fails, issueDataInfos
                // puts it back.
                page++;
                issueDataInfos(page);
            }
        });
        no_data = (LinearLayout) findViewById(R.id.no_data);
        rlOther = (ViewPager) findViewById(R.id.rl_other_page);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_meeting);
        // Touches on the surrounding layout are handed to the pager, so swipes there also change
        // pages; the pager's return value decides whether the event counts as consumed.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return rlOther.dispatchTouchEvent(event);
            }
        });

        // The 18dp gap is converted to pixels for the screen density, and up to three pages on
        // each side of the current one stay built.
        rlOther.setPageMargin(DisplayUtil.dip2px(this, 18));
        rlOther.setOffscreenPageLimit(3);
        rlOther.setVisibility(View.VISIBLE);
        // This local RecyclerView hides the ViewPager field for the rest of initView, so the
        // following lines set up the grid while the field stays the pager.
        RecyclerView rlOther = (RecyclerView) findViewById(R.id.rl_other);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rlOther.setLayoutManager(gridLayoutManager);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rlOther);
        rlOther.addItemDecoration(new SpaceItemDecorations(2, 38, false));
        // Nested scrolling is off for the grid, so it does not join nested scrolls with its
        // parents.
        rlOther.setNestedScrollingEnabled(false);
        meetingSelectedListAdapter = new MeetingSelectedListAdapter(this);
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);

        meun_point = (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView2 = (TextView) findViewById(R.id.ipone_number);
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two menu views are shown or hidden together, and the flag records which the
                // next tap will do.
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
        MenuUtils.Info(this, textView1, textView2);
    }

    /**
     * Loads the ongoing items into the pager; both callbacks end the spring view's refresh so the
     * header does not stay spinning on success or failure.
     */
    private void getOngoingInfo() {
        HomeRequest.ongoingData(new OkHttpClientManager.ResultCallback<OngoingModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(OngoingModel response) {
                sv.onFinishFreshAndLoad();
                ArrayList<OngoingModel> getData = response.getData();
                // The no_data view shows only when the ongoing list is empty; in that case the
                // pager keeps its previous adapter and pages.
                if (getData.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
                if (getData.size() > 0) {
                    CircleFragmentAdapater adater = new CircleFragmentAdapater(ActivityActivity.this, getData);
                    rlOther.setAdapter(adater);
                }
            }
        });
    }

    /**
     * Loads a page of past items with true as the adapter flag, unlike load-more which passes
     * false; the parameter hides the page field, and a failure leaves the counter unchanged.
     */
    private void issueDataInfo(int page) {
        HomeRequest.issueData(new OkHttpClientManager.ResultCallback<IssActivityModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(IssActivityModel response) {
                sv.onFinishFreshAndLoad();
                IssActivityModel issActivityModel = response.getData();
                if (issActivityModel != null) {
                    ArrayList<IssActivityModel.ListissActivity> list = issActivityModel.getList();
                    // An empty list leaves both the grid and the current footer as they were.
                    if (list.size() > 0) {
                        meetingSelectedListAdapter.setlistBookSelecteds(list, true);
                        // For example, page 2 of pageCount 2 installs defaultFoot, and page 1 of
                        // pageCount 3 installs aliFooter.
                        if (issActivityModel.getPage() == issActivityModel.getPageCount()) {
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
     * Load-more counterpart of issueDataInfo: same footer rule, but it passes false to the adapter
     * and, on failure, undoes the increment made by onLoadmore.
     */
    private void issueDataInfos(final int page) {
        HomeRequest.issueData(new OkHttpClientManager.ResultCallback<IssActivityModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
                // The counter is lowered only if no other request has moved it. If page 3 fails
                // while page is still 3, it becomes 2. If a refresh has already set it to 1, it is
                // left at 1.
                if (ActivityActivity.this.page == page) {
                    ActivityActivity.this.page = page - 1;
                }
            }

            @Override
            public void onResponse(IssActivityModel response) {
                sv.onFinishFreshAndLoad();
                IssActivityModel issActivityModel = response.getData();
                if (issActivityModel != null) {
                    ArrayList<IssActivityModel.ListissActivity> list = issActivityModel.getList();
                    if (list.size() > 0) {
                        meetingSelectedListAdapter.setlistBookSelecteds(list, false);
                        if (issActivityModel.getPage() == issActivityModel.getPageCount()) {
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
     * Requests meetings with three empty strings and "-1" and passes the list to the New-typed
     * adapter setter with true, without the empty-list check used by the issue requests.
     */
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
                    ArrayList<New> list = data.getList();
                    meetingSelectedListAdapter.setlistBookSelected(list, true);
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
     * Same as requestData, but it goes through requestNextMeeting with no page argument and passes
     * false to the adapter.
     */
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
                    ArrayList<New> list = data.getList();
                    meetingSelectedListAdapter.setlistBookSelected(list, false);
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
        // The uid is turned into a String by concatenation, so the detail screen receives the
        // extra "id" as text.
        Intent intent = new Intent(ActivityActivity.this, MeetingDetailActivity.class);
        intent.putExtra("id", "" + resultBean.getUid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt on every resume, so a return from the login or profile screen
        // shows the current state. If the flag is set but no user is stored, the header stays
        // unchanged.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User userInfo = UserDataManeger.getInstance().getUserInfo();
            if (userInfo != null) {
                setView(userInfo);
            }
        } else {
            setViewNo();
        }
    }

    /**
     * Fills the header with the user's nickname and avatar, using head_icon as the drawable passed
     * to the photo loader.
     */
    public void setView(User user) {
        photo_name.setText(user.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), image_portrait, R.drawable.head_icon);
    }

    public void setViewNo() {
        // Logged-out header: a fixed label, plus a null image path with the same head_icon
        // drawable.
        photo_name.setText("未登录");
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.head_icon);
    }
}
