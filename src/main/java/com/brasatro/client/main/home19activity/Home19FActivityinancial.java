/*
 * An activity that shows a paged ViewPager banner of hot cars, a preview of up to two cars from
 * the first page of a car list, and a profile header. onCreate binds the views and then sends two
 * independent requests: CarHotCarListInfo feeds requestBanner, which sets the adapter and starts a
 * self-reposting three-second auto-advance on mHandler, while CarListInfo fills two fixed card
 * slots. onResume refreshes the nickname and avatar from login state, and onDestroy clears
 * mHandler so the auto-advance loop stops with the activity. The "title" extra is shown as the
 * header and forwarded to the full list screen.
 */
package com.brasatro.client.main.home19activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.financial19.VehicleInfo19Activity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.adapter.BananaRentalAdater;
import com.brasatro.client.model.CarListModel;
import com.brasatro.client.model.HotCarListInfoModel;
import com.brasatro.client.model.ListCarInfoModel;
import com.brasatro.client.myview.RoundImageView;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.PhotoManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class Home19FActivityinancial extends BaseActivity {

    TextView text_cotext;
    TextView textNext;
    RelativeLayout img_back;
    LinearLayout photo_age;
    ImageView image_portrait;
    TextView photo_name;

    ViewPager viewpage;
    LinearLayout look_more;

    RoundImageView img_num1;
    RoundImageView img_num2;
    TextView car_name1;
    TextView car_name2;
    TextView tv_month1;
    TextView tv_month2;
    TextView tv_hosting1;
    TextView tv_hosting2;
    LinearLayout layout_num1;
    LinearLayout layout_num2;
    /**
     * Title extra from the launching intent; may be null, in which case the layout's default
     * header text stays, and it is forwarded unchanged by look_more.
     */
    String nameStr;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financia_activity);
        initView();
        getPageInfoData();

        // page and pageSize are field initializers declared further down, so they already hold 1
        // and 10 here; only page is handed to the request call.
        getDataCarInfo(page,pageSize);
    }

    private void initView(){
        text_cotext=(TextView) findViewById(R.id.text_cotext);//标题
        textNext=(TextView) findViewById(R.id.textNext);//占位没用
        textNext.setVisibility(View.GONE);
        nameStr=getIntent().getStringExtra("title");
        if(nameStr!=null){
            text_cotext.setText(nameStr);
        }

        img_back=(RelativeLayout)findViewById(R.id.img_back);
        // The back area simply finishes this activity.
        img_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        photo_age=(LinearLayout) findViewById(R.id.photo_age);
        image_portrait=(ImageView)findViewById(R.id.image_portrait);
        photo_name=(TextView) findViewById(R.id.photo_name);
        // Login is checked at tap time, so the target follows the current "isLogin" value.
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MySharedpreferences.getBoolean("isLogin")){
                    Intent intent=new Intent(Home19FActivityinancial.this,PersonInfoEditActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(Home19FActivityinancial.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        viewpage=(ViewPager) findViewById(R.id.viewpage);//轮播Viewpager
        // 14 dp converted to pixels separates pages; an offscreen limit of 3 keeps up to three
        // pages on each side of the current one created.
        viewpage.setPageMargin(DisplayUtil.dip2px(this,14));
        viewpage.setOffscreenPageLimit(3);

        img_num1 =(RoundImageView) findViewById(R.id.img_num1);
        img_num2=(RoundImageView) findViewById(R.id.img_num2);
        car_name1=(TextView) findViewById(R.id.car_name1);
        car_name2=(TextView)findViewById(R.id.car_name2);
        tv_month1=(TextView)findViewById(R.id.tv_month1);
        tv_month2=(TextView)findViewById(R.id.tv_month2);
        tv_hosting1=(TextView)findViewById(R.id.tv_hosting1);
        tv_hosting2=(TextView)findViewById(R.id.tv_hosting2);
        look_more=(LinearLayout) findViewById(R.id.look_more);
        // Opens the full car list, carrying the same title so the next screen can show it.
        look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Home19FActivityinancial.this,Financial19ListActivity.class);
                intent.putExtra("title",nameStr);
                startActivity(intent);
            }
        });

        layout_num1=(LinearLayout)findViewById(R.id.layout_num1);
        layout_num2=(LinearLayout)findViewById(R.id.layout_num2);
    }

    /**
     * Runs on every return to the screen, so the header follows logins or logouts made in
     * PersonInfoEditActivity or LoginActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(MySharedpreferences.getBoolean("isLogin")){
            User info = UserDataManeger.getInstance().getUserInfo();

            if(info != null) {
                setView(info);
            }

        }else{
            setViewNo();
        }
    }
    /**
     * 设置信息
     */
    public void setView(User info) {
        photo_name.setText(info.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(info.getHeadImg(),image_portrait,R.drawable.portrait);
    }
    public void setViewNo() {
        photo_name.setText("未登录");
        PhotoManager.getInstance().loadClirlcPhoto(null,image_portrait,R.drawable.portrait);
    }

    //banner列表页面
    private void getPageInfoData() {
        PersonRequest.CarHotCarListInfo(new OkHttpClientManager.ResultCallback<HotCarListInfoModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(HotCarListInfoModel response) {

                // An empty list shows a toast and skips requestBanner, so the auto-advance loop
                // never starts.
                ArrayList<HotCarListInfoModel> object=response.getData();
                if(object.size()>0){
                    requestBanner(object);
                }else{
                    Toast.makeText(Home19FActivityinancial.this,"数据加载为空！",Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    ArrayList<HotCarListInfoModel> dataList = new ArrayList<>();
    Handler mHandler = new Handler();
    //banner广告位
    private void requestBanner(ArrayList<HotCarListInfoModel> carousel){
        // dataList is the list the adapter holds; the incoming list is copied into it rather than
        // kept directly.
        dataList.clear();
        dataList.addAll(carousel);

        if(carousel != null && carousel.size()>0){
            viewpage.setVisibility(View.VISIBLE);
            BananaRentalAdater adater = new BananaRentalAdater(this, dataList);
            viewpage.setAdapter(adater);
        }else{
            viewpage.setVisibility(View.GONE);
        }
        // Records the selected position modulo the list size, for example position 7 with 3 items
        // gives 1.
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lastPosition = (position) % dataList.size();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //实现自动轮播
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Wraps to the first page after the last one; with 4 pages the order is 0, 1, 2,
                // 3, 0. The runnable reposts itself every 3000 ms, so each call of requestBanner
                // starts another loop on the same handler.
                int currentPosition = viewpage.getCurrentItem();
                if (currentPosition== viewpage.getAdapter().getCount() - 1) {
                    viewpage.setCurrentItem(0);
                } else {
                    viewpage.setCurrentItem(currentPosition + 1);
                }
                //每三秒钟发动一次自身这个线程
                mHandler.postDelayed(this, 3000);
            }
        }, 3000);

    }

    /**
     * First page of 10; getDataCarInfo is only called with these values.
     */
    int page = 1;
    int pageSize = 10;
    //列表fragment
    private void getDataCarInfo(int page,int pageSize){
        PersonRequest.CarListInfo(new OkHttpClientManager.ResultCallback<CarListModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CarListModel response) {
                // The list is cleared, then replaced by the server list. Card 1 shows the first
                // car and hides card 2; card 2 is shown again only when a second car exists, so a
                // single result leaves one card.
                CarListModel data=response.getData();
                if(data!=null){
                    list.clear();
                    list =data.getList();
                    Log.e("info", "size====" + (list != null ? list.size() : 0));
                    if(list!=null&&list.size()>0) {
                        // "#.00" gives two decimals and no leading zero: a month price of 156000
                        // shows "¥15.60", while 5000 shows "¥.50".
                        DecimalFormat df = new DecimalFormat("#.00");
                        if(list.size()>=1){
                            Glide.with(Home19FActivityinancial.this).load(list.get(0).getImage()).into(img_num1);//加载图片
                            car_name1.setText(""+list.get(0).getModel());
                            tv_month1.setText("¥"+df.format((list.get(0).getMonthPrice())/10000.0));
                            // Casting to int truncates, so 3456.78 shows "¥3456".
                            tv_hosting1.setText("¥"+(int)list.get(0).getMonthlySupply());
                            layout_num2.setVisibility(View.GONE);
                            layout_num1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(Home19FActivityinancial.this, VehicleInfo19Activity.class);
                                    // The list field is read when the card is tapped, not when the
                                    // listener is set, so it uses whatever list the last response
                                    // stored.
                                    intent.putExtra("carid",list.get(0).getId());
                                    intent.putExtra("carimg",list.get(0).getImage());
                                    startActivity(intent);
                                }
                            });
                        }
                        if(list.size()>=2){
                            layout_num2.setVisibility(View.VISIBLE);
                            Glide.with(Home19FActivityinancial.this).load(list.get(1).getImage()).into(img_num2);
                            car_name2.setText(""+list.get(1).getModel());
                            tv_month2.setText("¥"+df.format(list.get(1).getMonthPrice()/10000.0));
                            // Same formatting as card 1: the price is divided by 10000.0 and the
                            // monthly amount is truncated to an int.
                            tv_hosting2.setText("¥"+(int)(list.get(1).getMonthlySupply()));
                            layout_num2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(Home19FActivityinancial.this, VehicleInfo19Activity.class);
                                    intent.putExtra("carid",list.get(1).getId());
                                    intent.putExtra("carimg",list.get(1).getImage());
                                    startActivity(intent);
                                }
                            });

                        }

                    }


                }
            }
        },page);
    }


    /**
     * Starts empty so the first clear() in getDataCarInfo has a list to act on; each response
     * replaces it.
     */
    ArrayList<ListCarInfoModel> list =new ArrayList<>();

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable and message, which ends the auto-advance
        // loop that would otherwise keep reposting against this activity's ViewPager.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
