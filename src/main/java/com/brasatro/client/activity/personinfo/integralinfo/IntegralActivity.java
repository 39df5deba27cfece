/*
 * Shows the user's remaining points and two task grids. onCreate builds the grids and their icon
 * lists first, then sends one points request keyed by the stored uid. Adapters are attached only
 * when the response carries data. Each adapter gets a task list plus the matching icon list, so
 * the grids stay empty until then.
 */
package com.brasatro.client.activity.personinfo.integralinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.adapter.IntegralAdapater;
import com.brasatro.client.adapter.IntegralTsAdapater;
import com.brasatro.client.model.IntegModel;
import com.brasatro.client.network.request.PersonRequest;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class IntegralActivity extends BaseActivity {

    TextView mt_integral;
    TextView order_btn;
    TextView order_back;
    RecyclerView rv1_view,rv2_view;
    LinearLayout bj_layou;
   /**
    * Icons for the four-column grid, in the order they are added in initView. arrs holds the five
    * icons for the three-column grid.
    */
   ArrayList<Integer> arr=new ArrayList<>();
   ArrayList<Integer> arrs=new ArrayList<>();
    TextView zcf,tsf,dwf;
    TextView tv_one,tv_two;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_integral);
        initView();
        getintegralData();
    }

    public  void  initView(){
        arr.add(R.drawable.zc_task);
        arr.add(R.drawable.ts_task);
        arr.add(R.drawable.dw_task);
        arrs.add(R.drawable.cw_task  );
        arrs.add(R.drawable.zche_task );
        arrs.add(R.drawable.hd_task );
        arrs.add(R.drawable.bx_task);
        arrs.add(R.drawable.xs_task  );
        mt_integral=findViewById(R.id.mt_integral);
        order_btn=findViewById(R.id.order_btn);
        order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IntegralActivity.this, IntegralDetallActivity.class));
            }
        });
        order_back=findViewById(R.id.order_back);
        order_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rv1_view=findViewById(R.id.rv1_view);
        // Four columns for the first task list; the snap helper makes scrolling settle on an item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv1_view.setLayoutManager(gridLayoutManager);
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(rv1_view);


        rv2_view=findViewById(R.id.rv2_view);
        // Three columns for the second task list.
        GridLayoutManager gridLayoutManagers = new GridLayoutManager(this, 3);
        rv2_view.setLayoutManager(gridLayoutManagers);
        LinearSnapHelper helpers = new LinearSnapHelper();
        helpers.attachToRecyclerView(rv2_view);
    }

    public void  getintegralData(){
        // The user id is read from shared preferences and passed as the request's last argument.
        String usrid = MySharedpreferences.getString("uid");
        PersonRequest.Userintegral(new OkHttpClientManager.ResultCallback<IntegModel>() {
            // Failures are ignored, so the balance text keeps its layout default and neither grid
            // gets an adapter.
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(IntegModel response) {
                  // The payload is nested: the response's getData() returns another IntegModel. A
                  // null payload leaves the screen unchanged.
                  IntegModel data = response.getData();
                  if(data!=null){
                      // Appending "" makes the value a String, so setText shows it as text.
                      mt_integral.setText(data.getUserIntegral().getIntegralResidual()+"");
                      rv1_view.setAdapter(new IntegralAdapater(IntegralActivity.this,data.getUserIntegral().getTaskIntegralList(),arr));
                      rv2_view.setAdapter(new IntegralTsAdapater(IntegralActivity.this,data.getUserIntegral().getUserTaskResultL(),arrs));
                  }
            }

        },usrid);
    }
}
