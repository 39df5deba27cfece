/*
 * Lists the user's point history. onCreate styles a white title with a back arrow that closes the
 * screen, reads the stored uid and requests the detail list once. A new adapter is set on the
 * ListView only when the response has data. Errors leave the list empty.
 */
package com.brasatro.client.activity.personinfo.integralinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brasatro.client.R;
import com.brasatro.client.adapter.IntegralDetaAdapater;
import com.brasatro.client.model.IntegralListInfoMobel;
import com.brasatro.client.model.IntegralListMobel;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;

import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class IntegralDetallActivity extends BaseActivity {

      ListView list_jf;
      IntegralDetaAdapater adapater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiry_integral_detall);
        list_jf =findViewById(R.id.list_jf);
        MyTitle reportTitle = findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setTitleNameAndColor("积分明细", getResources().getColor(R.color.levelcopy));
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Same uid key the points overview screen uses.
        String usrid = MySharedpreferences.getString("uid");
        getDataJFinfo(usrid);
    }
    private void getDataJFinfo(String userid){
        PersonRequest.IntegralDetail(new OkHttpClientManager.ResultCallback<IntegralListMobel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(IntegralListMobel response) {
                   // A null payload leaves the ListView without an adapter. Otherwise its query
                   // list is shown as-is.
                   IntegralListMobel data = response.getData();
                    if(data!=null){
                        List<IntegralListInfoMobel> query = data.getQuery();
                        adapater=new IntegralDetaAdapater(IntegralDetallActivity.this,query);
                        list_jf.setAdapter(adapater);
                    }
            }
        },userid);
    }
}
