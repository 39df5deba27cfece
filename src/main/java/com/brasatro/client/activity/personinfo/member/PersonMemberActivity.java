/*
 * Shows the user's membership status with a matching prompt, plus three groups of member goods: a
 * horizontal pager, a non-scrolling two-column grid and a second pager, all loaded by one goods
 * request. initView binds the views and starts that request, and onResume refetches the member
 * status every time the screen comes to the front. The goods response is split by type into the
 * icons1, icons2 and icons3 fields. These fields feed the three views and are read again by click
 * handlers, by position, to fill a bottom popup. Opening a popup dims the window to 0.7 alpha
 * until the popup is dismissed.
 */
package com.brasatro.client.activity.personinfo.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.PartnerActivity;
import com.brasatro.client.adapter.BookPhotoListAdapter;
import com.brasatro.client.model.GoodInfo;
import com.brasatro.client.myview.TakePhotoPopWin;
import com.brasatro.client.myview.decoration.DividerGridItemDecoration;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.GoodListResponse;
import com.brasatro.client.network.response.MemberInfoResponse;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class PersonMemberActivity extends BaseActivity implements View.OnClickListener, BookPhotoListAdapter.MyItemClickListener{
    RelativeLayout backLayout;
    ArrayList<GoodInfo> icons;
    /**
     * icons1 holds goods of the first checked type (shown in rlOther), icons2 the second type (the
     * grid) and icons3 all others (rlOther1). They are kept as fields because click handlers look
     * items up in them by position.
     */
    ArrayList<GoodInfo> icons1;
    ArrayList<GoodInfo> icons2;
    ArrayList<GoodInfo> icons3;
    ViewPager rlOther;
    ViewPager rlOther1;
    BookPhotoListAdapter bookPhotoListAdapter;
    RecyclerView mRecyclerView;
    TextView tvApply;
    /**
     * Last member status from requestMemberInfo; it stays 0 until a response with data arrives,
     * and memberIntroduce decides what to do from it.
     */
    int data;
    ImageView ivHead;
    TextView tvTitle;
    LinearLayout llMember;
    User userInfo;
    GifImageView partner;
    ImageView meun_point;
    /**
     * True means the next tap on meun_point shows the two contact views; each tap flips the flag
     * and the views' visibility together.
     */
    boolean isMenuOpen = true;
    TextView textView1;
    TextView textView2;

    int unit = 10000;

    ArrayList<String> privileges = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_member);
        OptionUtils.translucentBars(this);
        initView();
    }

    private void initView() {
        rlOther = (ViewPager) findViewById(R.id.rl_other);
        rlOther1 = (ViewPager) findViewById(R.id.rl_other1);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rl4);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tvApply = (TextView) findViewById(R.id.tv_apply);
        llMember = (LinearLayout) findViewById(R.id.ll_member);
        RelativeLayout rl5 = (RelativeLayout) findViewById(R.id.rl5);
        // Touches on rl4 are passed to rlOther1 and touches on rl5 to rlOther, so a swipe anywhere
        // on those containers pages the pager, not only a swipe within the pager's own bounds.
        rl4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return rlOther1.dispatchTouchEvent(event);
            }
        });
        rl5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return rlOther.dispatchTouchEvent(event);
            }
        });
        // Adds an 8dp gap between pages; an offscreen limit of 3 keeps up to three pages on each
        // side of the current one alive.
        rlOther.setPageMargin(DisplayUtil.dip2px(this,8));
        rlOther.setOffscreenPageLimit(3);


        rlOther1.setPageMargin(DisplayUtil.dip2px(this,8));
        rlOther1.setOffscreenPageLimit(3);
        userInfo = UserDataManeger.getInstance().getUserInfo();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        // Two columns with vertical scrolling turned off, together with nested scrolling disabled
        // below, so the grid never scrolls by itself.
        GridLayoutManager mgr = new GridLayoutManager(this,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mgr);
        // The adapter is given a third of the screen width in pixels, for example 360 on a
        // 1080-pixel-wide display.
        bookPhotoListAdapter = new BookPhotoListAdapter(this,DisplayUtil.getDisplayWidthPixels(this)/3);
        mRecyclerView.setAdapter(bookPhotoListAdapter);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this,DisplayUtil.dip2px(this,8)));
        bookPhotoListAdapter.setOnItemClickListener(this);


        partner = (GifImageView) findViewById(R.id.partner);
        // The cast expects the layout to give partner a GIF drawable; any other drawable type
        // throws ClassCastException here.
        GifDrawable gifDrawable = (GifDrawable) partner.getDrawable();
        gifDrawable.start();
        partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(PersonMemberActivity.this, PartnerActivity.class));

            }
        });


        // Fired before the menu views are looked up; its callback touches only the pagers, the
        // grid and the goods fields, which are all set up above.
        requestData();
        meun_point = (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView2 = (TextView) findViewById(R.id.ipone_number);
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen){
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen  = false;
                }else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen = true;
                }


            }
        });
        MenuUtils.Info(this,textView1,textView2);

    }

    /**
     * Null or empty input hides the first pager; otherwise a new adapter replaces any earlier one,
     * so a repeated response replaces the pages rather than appending to them.
     */
    private void requestBanner(ArrayList<GoodInfo> carousel) {
        if(carousel!=null&&carousel.size()>0){
                rlOther.setVisibility(View.VISIBLE);
                MemberIconAdater adater = new MemberIconAdater(this,carousel);
                rlOther.setAdapter(adater);
        }else {
            rlOther.setVisibility(View.GONE);
        }

    }

    /**
     * Same rule as requestBanner, applied to rlOther1 with the adapter that also shows each item's
     * info text.
     */
    private void requestBanner1(ArrayList<GoodInfo> carousel) {
        if(carousel!=null&&carousel.size()>0){
                rlOther1.setVisibility(View.VISIBLE);
                MemberLifeIconAdater adater = new MemberLifeIconAdater(this,carousel);
                rlOther1.setAdapter(adater);
        }else {
            rlOther1.setVisibility(View.GONE);
        }

    }

    private void requestData(){

        PersonRequest.requestGoodsList(new OkHttpClientManager.ResultCallback<GoodListResponse>() {
            @Override
            public void onError(Exception e) {
                // On failure the pagers and grid keep whatever they showed before.
                hideWaitDialog();
            }

            @Override
            public void onResponse(GoodListResponse response) {
                hideWaitDialog();
                icons = response.getData();
                icons1 = new ArrayList<>();
                icons2 = new ArrayList<>();
                icons3 = new ArrayList<>();
                // Each item goes into exactly one list; types matching neither string land in
                // icons3.
                for (int k = 0; k<icons.size();k++){
                    GoodInfo goodInfo = icons.get(k);
                    if (goodInfo.getType().equals("汽车管家")){
                        icons1.add(goodInfo);
                    }else if (goodInfo.getType().equals("商务金融管家")){
                        icons2.add(goodInfo);
                    }else {
                        icons3.add(goodInfo);
                    }
                }

                // The first type goes to the top pager, the second to the grid and the rest to the
                // second pager; the click handlers rely on this same mapping.
                requestBanner(icons1);

                bookPhotoListAdapter.setlistBookSelected(icons2);

                requestBanner1(icons3);
            }
        });
    }



    /**
     * Status is refetched on every resume rather than once in onCreate, so the header reflects
     * changes made on a screen opened from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestMemberInfo();
    }

    public void ok(View view){
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void requestMemberInfo(){

        showWaitDialog();
        PersonRequest.requestMemberInfo(new OkHttpClientManager.ResultCallback<MemberInfoResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();

            }

            @Override
            public void onResponse(MemberInfoResponse response) {
                hideWaitDialog();
                // A response whose data is null leaves every view and data unchanged.
                MemberInfoResponse info = response.getData();
                if (info!=null){
                    data = info.getStatus();


                    // Defaults for every known status: the member row is hidden and the apply text
                    // is shown. Only status 4 reverses both, and an unlisted status keeps these
                    // defaults along with the previous texts.
                    llMember.setVisibility(View.INVISIBLE);
                    tvApply.setVisibility(View.VISIBLE);

                    // Status 0 asks the user to join, 1 shows the review as in progress, 2 asks
                    // for payment, and 3 reports a failed review and offers to join again. Status
                    // 4 marks an existing member and loads the avatar into ivHead, passing
                    // head_icon as the default image.
                    if (data == 2){
                        tvTitle.setText("请付款");
                        tvApply.setText("请付款");
                    }else if (data ==4){
                        PhotoManager.getInstance().loadClirlcPhoto(userInfo.getHeadImg(),ivHead,R.drawable.head_icon);
                        llMember.setVisibility(View.VISIBLE);
                        tvTitle.setText("已是会员");
                        tvApply.setVisibility(View.INVISIBLE);
                    }else if (data == 0){
                        tvTitle.setText("立即加入");
                        tvApply.setText("立即加入");
                    }else if (data == 3){
                        tvTitle.setText("审核失败，重新申请");
                        tvApply.setText("立即加入");
                    }else if (data == 1){
                        tvTitle.setText("审核中");
                        tvApply.setText("审核中");
                    }

                }
            }
        });
    }

    /**
     * Status 4 and status 1 ignore the tap; any other value, including 0 before the status has
     * loaded, opens MemberIntroduceActivity with the status as the data extra.
     */
    public void memberIntroduce(View view){
        if (data==4||data==1){
        }else {

            Intent intent = new Intent(PersonMemberActivity.this,MemberIntroduceActivity.class);
            intent.putExtra("data",data);
            startActivity(intent);
        }
    }

    /**
     * The position indexes icons2 because the grid adapter was filled from that same list by
     * setlistBookSelected.
     */
    @Override
    public void onItemClick(View view, int postion) {


        TakePhotoPopWin takePhotoPopWin = new TakePhotoPopWin(PersonMemberActivity.this,
                icons2.get(postion).getName(),icons2.get(postion).getInfo());
        //设置layout在PopupWindow中显示的位置
        takePhotoPopWin.showAtLocation((View) findViewById(R.id.layout_members),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The one-element array lets the anonymous dismiss listener, which can capture only final
        // variables, reassign the params it holds. On dismiss the attributes are read again and
        // alpha is set back to 1, undoing the 0.7 dim applied here.
        final WindowManager.LayoutParams[] params = {getWindow().getAttributes()};
        params[0].alpha=0.7f;
        getWindow().setAttributes(params[0]);
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params[0] =getWindow().getAttributes();
                params[0].alpha=1f;
                getWindow().setAttributes(params[0]);
            }
        });

    }

    /**
     * Pager adapter for the first goods group. As an inner class, its click handler uses the
     * activity's icons1, its window and its popup anchor. Each page is inflated without a parent,
     * added to the container and returned as its own key, which is why isViewFromObject compares
     * by identity and destroyItem removes that same view.
     */
    public class MemberIconAdater extends PagerAdapter {

        private Context context;
        public List<GoodInfo> list;



        public MemberIconAdater(Context context, ArrayList<GoodInfo> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View inflate = LayoutInflater.from(context)
                    .inflate(R.layout.item_member_icon_item, null);

            final GoodInfo advertiseMent = list.get(position);
            RelativeLayout llBase = (RelativeLayout) inflate.findViewById(R.id.ll_base);
            llBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup reads icons1 by position rather than list; the two match only
                    // because requestBanner builds this adapter from icons1.
                    TakePhotoPopWin takePhotoPopWin = new TakePhotoPopWin(context,
                            icons1.get(position).getName(),icons1.get(position).getInfo());
                    //设置layout在PopupWindow中显示的位置
                    takePhotoPopWin.showAtLocation((View) findViewById(R.id.layout_members),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    final WindowManager.LayoutParams[] params = {getWindow().getAttributes()};
                    params[0].alpha=0.7f;
                    getWindow().setAttributes(params[0]);
                    takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            params[0] =getWindow().getAttributes();
                            params[0].alpha=1f;
                            getWindow().setAttributes(params[0]);
                        }
                    });
                }
            });
            ImageView ivShow = (ImageView) inflate.findViewById(R.id.iv_show);
           TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
            tvName.setText(advertiseMent.getName());
           ImageLoaderUtil.showBanner(context,advertiseMent.getImage(),ivShow);
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }


    /**
     * Same page handling as MemberIconAdater, but for the third group, with an extra text line for
     * each item's info. Clicks read icons3, which is the list requestBanner1 builds this adapter
     * from.
     */
    public class MemberLifeIconAdater extends PagerAdapter {

        private Context context;
        public List<GoodInfo> list;

        private int positionType;

        public MemberLifeIconAdater(Context context, ArrayList<GoodInfo> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View inflate = LayoutInflater.from(context)
                    .inflate(R.layout.item_member_life_icon_item, null);


            final GoodInfo advertiseMent = list.get(position);
            RelativeLayout llBase = (RelativeLayout) inflate.findViewById(R.id.ll_base);
            llBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As with the first adapter, the window is dimmed to 0.7 while the popup is
                    // open and restored to 1 when it is dismissed.
                    TakePhotoPopWin takePhotoPopWin = new TakePhotoPopWin(context,
                            icons3.get(position).getName(),icons3.get(position).getInfo());
                    //设置layout在PopupWindow中显示的位置
                    takePhotoPopWin.showAtLocation((View) findViewById(R.id.layout_members),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    final WindowManager.LayoutParams[] params = {getWindow().getAttributes()};
                    params[0].alpha=0.7f;
                    getWindow().setAttributes(params[0]);
                    takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            params[0] =getWindow().getAttributes();
                            params[0].alpha=1f;
                            getWindow().setAttributes(params[0]);
                        }
                    });
                }
            });

            ImageView ivShow = (ImageView) inflate.findViewById(R.id.iv_show);
            TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
            TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
            tvName.setText(advertiseMent.getName());
            tvContent.setText(advertiseMent.getInfo());
            ImageLoaderUtil.showBanner(context,advertiseMent.getImage(),ivShow);
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }


}
