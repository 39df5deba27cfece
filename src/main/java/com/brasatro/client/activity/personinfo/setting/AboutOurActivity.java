/*
 * Shows the "about us" screen: the installed app's version name, plus a service phone and email
 * fetched from the server. onCreate binds the views, wires the clicks and starts the request. The
 * response callback fills the phone field. A tap on the ll1 row then dials whatever that field
 * holds, so the call target is only the server value once the request has succeeded.
 */
package com.brasatro.client.activity.personinfo.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.AboutOurResponse;
import com.brasatro.client.utils.MDMyUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class AboutOurActivity extends BaseActivity implements  View.OnClickListener {
    TextView tvPhone;
    TextView tvEmil;
    TextView tvCache;
    private MyTitle myTitle;
    private LinearLayout ll1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvEmil = (TextView) findViewById(R.id.tv_emil);
        TextView tvAbout = (TextView) findViewById(R.id.tv_about);
        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegulationsActivity.startSelf(AboutOurActivity.this, "用户协议", "http://apph5.company.example/apph5/enroll-protocol.html");
            }
        });
        tvCache = (TextView) findViewById(R.id.tv_cache);
        ll1.setOnClickListener(this);
        myTitle.setBack(this);
        myTitle.setTitleNameAndColor("关于我们", getResources().getColor(R.color.main_blue));
        // tvCache holds the app version here, not a cache size; it is null-safe text because
        // getLocalVersion may return null.
        tvCache.setText(getLocalVersion(this));
        requestData();
    }
    /**
     * Reads versionName of this app's own package; returns null when the package lookup throws
     * NameNotFoundException.
     */
    public String getLocalVersion(Context ctx) {
        String localVersion = null;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public void requestData() {
        // Both callbacks hide the wait dialog; on error the phone and email fields keep their
        // layout text.
        PersonRequest.requestAboutOurs(new OkHttpClientManager.ResultCallback<AboutOurResponse>(){
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(AboutOurResponse response) {
                hideWaitDialog();
                // The payload is itself an AboutOurResponse nested in the outer response.
                AboutOurResponse data = response.getData();
                tvPhone.setText(data.getServicePhone());
                tvEmil.setText(data.getEmail());

            }
        });
    }
    public void callPhone(View view) {

    }
    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                // Dials the trimmed text of tvPhone, so it only reaches the service number after
                // requestData has filled it in.
                MDMyUtils.callPhoneActivity(AboutOurActivity.this, tvPhone.getText().toString().trim());
                break;
        }

    }
}
