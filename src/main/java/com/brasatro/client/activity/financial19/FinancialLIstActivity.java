/*
 * Shows the signed-in user's list of AuditModel records fetched through
 * PersonRequest.FinancialInfo, with pull-to-refresh from a SpringView. initView reads the user id
 * from shared preferences, and that id drives both the first load and every refresh through
 * getFinancialData. That method's callback stops the refresh animation and then either fills the
 * RecyclerView or swaps it for an empty-state image. Without a stored uid the screen shows a toast
 * and opens LoginActivity instead of loading.
 */
package com.brasatro.client.activity.financial19;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.adapter.FinaclalListAdapater;
import com.brasatro.client.model.AuditModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.SpaceItemDecoration;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class FinancialLIstActivity extends BaseActivity {

    SpringView sv;
    LinearLayout back_img;
    RecyclerView recyclerView;
    /**
     * User id read from the "uid" preference and kept so that each refresh can reuse it.
     */
    String usrid;
    FinaclalListAdapater finaclistadapater;
    ImageView iv_empty;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financla_list);

        initView();
    }

    private void initView() {
        back_img = (LinearLayout) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinancialLIstActivity.this.finish();
            }
        });

        iv_empty = (ImageView) findViewById(R.id.iv_empty);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Rows are spaced with SpaceItemDecoration(16, 16), and a fixed size is declared because
        // adapter changes do not resize the RecyclerView itself.
        recyclerView.addItemDecoration(new SpaceItemDecoration(16, 16));
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        usrid = MySharedpreferences.getString("uid");
        // Only a null uid counts as logged out; this activity is not finished, so it stays open
        // underneath LoginActivity.
        if (usrid != null) {
            // The request is issued before sv is assigned below, and both callbacks call
            // sv.onFinishFreshAndLoad, so sv must be set before any response is delivered.
            getFinancialData(usrid);
        } else {
            Toast.makeText(FinancialLIstActivity.this, "您未登录！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(FinancialLIstActivity.this, LoginActivity.class));
        }

        sv = (SpringView) findViewById(R.id.sv);
        // The FOLLOW type with Give.BOTH lets both the AliHeader and the DefaultFoot footer be
        // pulled.
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        aliFooter = new AliFooter(this, false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull on the header reloads the whole list with the same stored uid.
                getFinancialData(usrid);
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    private void getFinancialData(String usrid) {
        PersonRequest.FinancialInfo(new OkHttpClientManager.ResultCallback<AuditModel>() {
            @Override
            public void onError(Exception e) {
                // On failure only the refresh animation is stopped; the previous list or empty
                // image stays as it was.
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(AuditModel response) {
                sv.onFinishFreshAndLoad();
                ArrayList<AuditModel> Data = response.getData();
                // A non-empty result shows the list and creates a fresh adapter each time, so a
                // refresh replaces the old rows; an empty result hides sv and shows iv_empty.
                if (Data.size() > 0) {
                    iv_empty.setVisibility(View.GONE);
                    sv.setVisibility(View.VISIBLE);
                    finaclistadapater = new FinaclalListAdapater(FinancialLIstActivity.this, Data);
                    recyclerView.setAdapter(finaclistadapater);
                } else {
                    sv.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                }
            }
        }, usrid + "");
    }


}
