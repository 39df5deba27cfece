/*
 * Settings screen. Every row's click goes through one onClick switch, which starts a detail
 * screen, opens the cache-clear popup or logs out. Cache clearing empties Glide's memory cache on
 * the main thread, then deletes everything under getCacheDir on a worker thread and posts a toast
 * back. Logout calls the server. On either callback it clears preferences, sets isLogin to false,
 * posts a TabHome "HOME" event on EventBus and closes this screen.
 */
package com.brasatro.client.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.info.ModifyPasswordActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoActivity;
import com.brasatro.client.activity.personinfo.info.PhoneResetActivity;
import com.brasatro.client.activity.personinfo.setting.AboutOurActivity;
import com.brasatro.client.activity.personinfo.setting.FeedBackActivity;
import com.brasatro.client.activity.personinfo.setting.VersionAllActivity;
import com.brasatro.client.model.TabHome;
import com.brasatro.client.myview.CacheClearDialog;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.LoginRequest;
import com.brasatro.client.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 设置: 个人资料、修改密码、更换手机号、意见反馈、版本说明、清除缓存、关于我们, 以及退出登录.
 */
public class PersonSettingActivity extends BaseActivity implements View.OnClickListener {

    private CacheClearDialog cacheClearDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        MyTitle myTitle = (MyTitle) findViewById(R.id.my_title);
        myTitle.setBack(this);
        myTitle.setTitleNameAndColor("设置", getResources().getColor(R.color.CN36));
        findViewById(R.id.tv_person_info).setOnClickListener(this);
        findViewById(R.id.tv_modify_password).setOnClickListener(this);
        findViewById(R.id.tv_phone_reset).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_version).setOnClickListener(this);
        findViewById(R.id.tv_cache_clear).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        View logout = findViewById(R.id.tv_logout);
        logout.setOnClickListener(this);
        // isLogin is read once here, so the logout row does not appear or vanish while the screen
        // stays open.
        logout.setVisibility(MySharedpreferences.getBoolean("isLogin") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_person_info:
                startActivity(new Intent(this, PersonInfoActivity.class));
                break;
            case R.id.tv_modify_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.tv_phone_reset:
                startActivity(new Intent(this, PhoneResetActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.tv_version:
                startActivity(new Intent(this, VersionAllActivity.class));
                break;
            case R.id.tv_cache_clear:
                showCacheClear(v);
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutOurActivity.class));
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    private void showCacheClear(View anchor) {
        // A new popup is built on each tap. The field holds the latest one so the listener can
        // dismiss it before clearing.
        cacheClearDialog = new CacheClearDialog(this);
        cacheClearDialog.setOnContentClickListener(new CacheClearDialog.OnContentClickListener() {
            @Override
            public void onChooseClick() {
                cacheClearDialog.dismiss();
                clearCache();
            }
        });
        // Anchored to the root view so the popup sits at the bottom of the whole window.
        cacheClearDialog.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
        cacheClearDialog.setIsShow();
    }

    /**
     * 清掉图片内存缓存, 再在后台删除缓存目录里的文件 (含 Glide 的磁盘缓存).
     */
    private void clearCache() {
        // Glide requires clearMemory to run on the main thread, which is why it is called here and
        // not inside the worker.
        Glide.get(this).clearMemory();
        final File cacheDir = getCacheDir();
        // Deleting many files can take a while, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // listFiles returns null if the directory cannot be read. Nothing is deleted then,
                // but the toast still appears.
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Only the entries go; cacheDir itself is kept for later use.
                        delete(file);
                    }
                }
                // A toast needs a thread with a Looper, so the message is posted back to the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("缓存已清除");
                    }
                });
            }
        }).start();
    }

    /**
     * Depth-first: children are removed before their parent, because File.delete does not remove a
     * non-empty directory. listFiles returns null for a plain file, which ends the recursion.
     * Failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 通知服务端退出; 不论结果都清掉本地登录信息 (同 MyBroadcastReceiver 处理会话失效), 主界面回到首页.
     */
    private void logout() {
        showWaitDialog();
        // Both callbacks end in clearSession, so a network failure still logs the user out on this
        // device.
        LoginRequest.logout(new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                clearSession();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                clearSession();
            }
        });
    }

    private void clearSession() {
        // isLogin is written as false straight after the wipe, so it reads false whatever
        // clearData leaves behind.
        MySharedpreferences.clearData();
        MySharedpreferences.putBoolean("isLogin", false);
        EventBus.getDefault().post(new TabHome("HOME", null));
        // Only this settings screen closes; the TabHome event above is what moves the main screen.
        finish();
    }
}
