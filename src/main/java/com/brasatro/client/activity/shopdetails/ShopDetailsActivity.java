/*
 * Displays either a commodity page or a service page, chosen by the "ser" extra. initView binds
 * the views and reads the commodity id, shop id and identification from the Intent. When the
 * commodity id and identification are both non-zero, it requests details through
 * PersonRequest.Tobuyimmediate. The commodity branch fills a banner and a two-tab ViewPager of
 * ShopDetailsFrament pages; the service branch fills the service text views and hides the pager.
 * Each response is stored in data or datas, and the exchange button reads it to pass the commodity
 * id to ExchangeShopActivity, or opens LoginActivity when the user is not logged in.
 */
package com.brasatro.client.activity.shopdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.shopdetails.shopframent.ShopDetailsFrament;
import com.brasatro.client.adapter.BaseFragmentAdapter;
import com.brasatro.client.model.ShopSucceModel;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.MenuUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 产品详情
 */
public class ShopDetailsActivity extends AppCompatActivity  implements View.OnClickListener{

    Toolbar mToolbar;
    BGABanner mBGABanner;
    TabLayout tabLayout;
    /**
     * Rebuilt in setupViewPager, with one page for each title in arrayList.
     */
    List<Fragment> mFragments;
    /**
     * Tab titles, added in the commodity callback and handed to the adapter, so the number of
     * pages and titles stays matched.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    ImageView meun_point;
    TextView textView1;
    TextView textView2;
    /**
     * Same toggle rule as the menu state: true means the contact views are hidden.
     */
    boolean isMenuOpen = true;

    int commid;
    int shop_com_id;
    int identification;
    /**
     * The value "service" selects the service layout; null or any other value selects the
     * commodity layout.
     */
    String ServiceDeat;
    TextView shop_btn,tx_name,tx_comme,textService,ser_text,ser_context;
    /**
     * data holds the commodity response and datas holds the service response; each stays null
     * until its callback runs, and onClick returns early while the one it needs is null.
     */
    ShopSucceModel data,datas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes this activity onto the shared ExitToLoginActivityUtil instance.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        getSupportActionBar().hide();
        // With the action bar hidden and the window full screen, MyTitle is the only header shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shop_details);
        initView();
    }

    private void initView() {
        MyTitle reportTitle = findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        meun_point = findViewById(R.id.meun_point);
        textView1 = findViewById(R.id.kefu_btn);
        textView2 = findViewById(R.id.ipone_number);

        // 點擊菜單
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 顯示/隱藏文本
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
        //客服
        MenuUtils.Info(ShopDetailsActivity.this, textView1, textView2);

        ServiceDeat=getIntent().getStringExtra("ser");
        mBGABanner =findViewById(R.id.banner_shop_details);
        tabLayout =findViewById(R.id.tabs_details);
        commid=getIntent().getIntExtra("commid",0);
        // This shop id, not commid, is the value sent in both detail requests.
        shop_com_id=getIntent().getIntExtra("com_shop_id",0);
        identification=getIntent().getIntExtra("identification",0);
        MySharedpreferences.getString("uid");
        shop_layout = findViewById(R.id.shop_layout);
        service_layout=findViewById(R.id.service_layout);
        service_alayout=findViewById(R.id.service_alayout);
        // The null check comes first, so launching without a "ser" extra falls through to the
        // commodity branch instead of throwing.
        if(ServiceDeat!=null&&ServiceDeat.equals("service")){
            //如果是服务
            reportTitle.setTitleNameAndColor("服务详情", getResources().getColor(R.color.levelcopy));
            service_layout.setVisibility(View.VISIBLE);
            service_alayout.setVisibility(View.VISIBLE);
            shop_layout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            textService=findViewById(R.id.service_text);
            ser_text=findViewById(R.id.ser_text);
            ser_context=findViewById(R.id.ser_context);

            // The request is sent only when commid and identification are both non-zero, but it
            // carries shop_com_id.
            if (commid != 0 && identification != 0) {
                TobuyiService(shop_com_id,identification);
            }
        }else{
             //商品
            reportTitle.setTitleNameAndColor("商品详情", getResources().getColor(R.color.levelcopy));
            service_layout.setVisibility(View.GONE);
            service_alayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            shop_layout.setVisibility(View.VISIBLE);
            if (commid != 0 && identification != 0) {
                Tobuyimmediately(shop_com_id, identification);
            }
        }
        // The button is bound in both branches; onClick checks ServiceDeat again to decide what to
        // open.
        shop_btn=findViewById(R.id.shop_btn);
        shop_btn.setOnClickListener(this);
    }
    /**
     * Containers switched in initView: shop_layout for commodities, and service_layout with
     * service_alayout for services.
     */
    LinearLayout shop_layout,service_layout,service_alayout;
    /**
     * Creates one ShopDetailsFrament for each tab title and passes its index as "arg" plus both
     * text blocks; with the two titles, the pages get arg 0 and arg 1.
     */
    private void setupViewPager(ViewPager viewPager, String info,String specifications) {
        mFragments = new ArrayList<Fragment>();
        for (int i = 0; i < arrayList.size(); i++) {
            ShopDetailsFrament listFragment = new ShopDetailsFrament();
            Bundle bundle = new Bundle();
            bundle.putInt("arg", i);
            bundle.putString("info",info);
            bundle.putString("specifications",specifications);
            listFragment.setArguments(bundle);
            mFragments.add(listFragment);
        }

        // The fragment list and the title list are passed in matching order, so page i shows title
        // i.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, arrayList);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shop_btn:
                // The login flag is read on every tap, so a login completed elsewhere takes effect
                // without reopening this screen.
                boolean isLogin = MySharedpreferences.getBoolean("isLogin");
                if(isLogin){

                    if(ServiceDeat!=null&&ServiceDeat.equals("service")){
                        // A tap before the service response arrives, or after the request fails,
                        // does nothing.
                        if(datas==null){
                            return;
                        }
                        Intent intent=new Intent(ShopDetailsActivity.this, ExchangeShopActivity.class);
                        intent.putExtra("commid",datas.getCommodityId());
                        // The "ser" extra marks the exchange as a service; the commodity branch
                        // does not add it.
                        intent.putExtra("ser","service");
                        startActivity(intent);
                    }else{
                        if(data==null){
                            return;
                        }
                        Intent intent=new Intent(ShopDetailsActivity.this, ExchangeShopActivity.class);
                        intent.putExtra("commid",data.getCommodityId());
                        startActivity(intent);
                    }


                }else{
                    // A user who is not logged in is sent to log in instead of to the exchange
                    // screen.
                    Intent intent=new Intent(ShopDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /*立即兑换*/
    private void Tobuyimmediately(int shop_com_id, int identification) {
        // Runs asynchronously; onResponse fills this activity's fields and views once the details
        // arrive.
        PersonRequest.Tobuyimmediate(new OkHttpClientManager.ResultCallback<ShopSucceModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ShopSucceModel response) {
                // Kept in the field so that onClick can later read the commodity id from it.
                data = response.getData();
                if (data != null) {
                    tx_name=findViewById(R.id.tx_name);
                    tx_comme=findViewById(R.id.tx_comme);
                    tx_name.setText(data.getCommodityName());
                    // A null or empty integral value is shown as "0".
                    if(data.getCommodityIntegral()!=null&&!data.getCommodityIntegral().equals("")){
                        tx_comme.setText(data.getCommodityIntegral()+"");
                    }else{
                        tx_comme.setText("0");
                    }

                    // The banner adapter loads each image URL with Glide, center-cropped and
                    // without animation, and shows ic_error when loading fails.
                    mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            Glide.with(ShopDetailsActivity.this)
                                    .load(model)
                                    .error(R.drawable.ic_error)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(itemView);
                        }
                    });
                    // Auto-play is turned on only for more than one image; a single image stays
                    // still.
                    mBGABanner.setAutoPlayAble(data.getImage().size() > 1);
                    mBGABanner.setData(data.getImage(), null);
                    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_details);
                    // Titles are added before setupViewPager, so its loop creates exactly these
                    // two pages on the first response.
                    arrayList.add("产品详情");
                    arrayList.add("规格参数");
                    // getSpecification is passed as the info argument and getCommodityDetails as
                    // the specifications argument.
                    setupViewPager(viewPager,data.getSpecification(),data.getCommodityDetails());
                    // Called after the adapter is set, so the tabs take their titles from the
                    // adapter.
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setVisibility(View.VISIBLE);

                }
            }
        }, shop_com_id, identification);
    }


    /*服务*/
    private void TobuyiService(int shop_com_id, int identification) {
        // Uses the same endpoint as the commodity page; only the rendering of the response
        // differs.
        PersonRequest.Tobuyimmediate(new  OkHttpClientManager.ResultCallback<ShopSucceModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ShopSucceModel response) {
              // Stored in datas, separately from data, because onClick reads this field in the
              // service branch.
              datas = response.getData();
                if (datas != null) {
                    textService.setText(datas.getCommodityName());
                    // Unlike the commodity branch, a null integral is not replaced here and is
                    // converted to text as it is.
                    ser_text.setText(datas.getCommodityIntegral()+"");
                    ser_context.setText(datas.getCommodityDetails());
                    Log.e("info","ser==="+datas.getCommodityDetails());
                    mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            Glide.with(ShopDetailsActivity.this)
                                    .load(model)
                                    .error(R.drawable.ic_error)
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(itemView);
                        }
                    });
                    mBGABanner.setAutoPlayAble(datas.getImage().size() > 1);
                    mBGABanner.setData(datas.getImage(), null);
                    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_details);
                   // Service pages have no tabs, so the pager stays hidden and no fragments are
                   // created.
                   viewPager.setVisibility(View.GONE);

                }
            }
        }, shop_com_id, identification);
    }
}
