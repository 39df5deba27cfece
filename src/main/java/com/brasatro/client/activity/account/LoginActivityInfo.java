/*
 * Builds a one-screen text report of the installed package, the device, the debug flag and the
 * saved login state. onCreate reads the version from PackageManager, reads isLogin and uid from
 * MySharedpreferences, and writes everything into a single TextView in one setText call.
 */
package com.brasatro.client.activity.account;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;

import vr.md.com.mdlibrary.AppConfig;
import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 登录页标题连点六次打开的环境信息: 安装包版本、设备系统、调试开关与当前登录状态.
 */
public class LoginActivityInfo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);
        MyTitle myTitle = (MyTitle) findViewById(R.id.my_title);
        myTitle.setBack(this);
        myTitle.setTitleNameAndColor("环境信息", getResources().getColor(R.color.CN36));
        // Stays empty if the package lookup below fails, so the version line then shows nothing
        // after its label.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, versionName 1.2.0 with versionCode 12 shows as "1.2.0 (12)".
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isLogin = MySharedpreferences.getBoolean("isLogin");
        TextView tvInfo = (TextView) findViewById(R.id.tv_info);
        // The user number is read from preferences only when logged in; otherwise a dash is shown
        // in its place.
        tvInfo.setText("包名：" + getPackageName() + "\n版本：" + version
                + "\n设备：" + Build.MODEL + "，Android " + Build.VERSION.RELEASE + "\n调试：" + AppConfig.isDebug
                + "\n登录：" + (isLogin ? "已登录" : "未登录")
                + "\n用户编号：" + (isLogin ? MySharedpreferences.getString("uid") : "-"));
    }
}
