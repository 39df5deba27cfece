/*
 * Shows a list of BusinessCenterModel entries fetched for the stored user id, a count passed in by
 * the launching screen, a pair of menu text views that a tap toggles, and a button that opens
 * BusinessScanningActivity. onCreate reads the "jifen" extra into jf before initView, so the label
 * and the button handler can both test it. It then sends the request, and the response callback
 * gives the list a BusinessAdapater only when the returned list has entries.
 */
package com.brasatro.client.activity.personinfo.businesscenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.adapter.BusinessAdapater;
import com.brasatro.client.model.BusinessCenterModel;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.MenuUtils;

import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class BusinessActivity extends BaseActivity {
    ListView business_list;
    TextView shangji_jif;
    /**
     * Holds the "jifen" intent extra, or -1 when the extra is absent; initView and the order
     * button both skip their work on -1.
     */
    int jf;
    ImageView meun_point;
    TextView textView1;
    TextView textView2;
    /**
     * True means the two menu text views are treated as hidden, so the first tap shows them; each
     * tap flips the flag and the visibility together.
     */
    boolean isMenuOpen = true;
    ImageView order_btn;
    ImageView back_btn;
    BusinessAdapater busAdapater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        jf = getIntent().getIntExtra("jifen", -1);
        initView();
        String usrid = MySharedpreferences.getString("uid");
        // Runs after initView, so business_list already exists when the response callback sets its
        // adapter.
        getDataInfo(usrid);
    }

    private void initView() {
        business_list = findViewById(R.id.business_list);
        shangji_jif = findViewById(R.id.shangji_jif);
        // With no count passed, the layout's own text stays; the "" + jf turns the int into text,
        // since setText(int) would be read as a resource id.
        if (jf != -1) {
            shangji_jif.setText("" + jf);
        }
        meun_point = findViewById(R.id.meun_point);
        textView1 = findViewById(R.id.kefu_btn);
        textView2 = findViewById(R.id.ipone_number);
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        MenuUtils.Info(BusinessActivity.this, textView1, textView2);
        order_btn = findViewById(R.id.order_btn);
        order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BusinessActivity.this, BusinessScanningActivity.class);
                // The scanner screen starts only when a count was passed, and the count is
                // forwarded under the same key; with jf at -1 the tap does nothing.
                if (jf != -1) {
                    in.putExtra("jifen", jf);
                    startActivity(in);

                }
            }
        });
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getDataInfo(String usrid) {
        PersonRequest.ShopAll(new OkHttpClientManager.ResultCallback<BusinessCenterModel>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(BusinessCenterModel response) {
                List<BusinessCenterModel> data = response.getData();
                // A null or empty list leaves the ListView with no adapter, so no rows show;
                // onError is empty, so a failed request also leaves the list empty.
                if(data!=null&&data.size()>0){
                    busAdapater=new BusinessAdapater(BusinessActivity.this,data);
                    business_list.setAdapter(busAdapater);
                }
            }
        }, usrid);
    }
}
