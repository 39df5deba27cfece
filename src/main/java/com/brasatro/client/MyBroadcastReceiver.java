/*
 * Receives broadcasts that carry an "error_code" int extra and a "msg" string, and maps each code
 * to a reaction. Code -200 clears stored data, writes isLogin false and opens LoginActivity unless
 * it is already on top. Code 101 shows a toast and then opens LoginActivity. Codes -99 and 102
 * show fixed toasts, 401 shows nothing, and every other code toasts msg. appStrack supplies the
 * top-activity check for the -200 branch.
 */
package com.brasatro.client;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brasatro.client.activity.account.LoginActivity;

import java.util.List;

import vr.md.com.mdlibrary.MyApp;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra reads as 0, which matches no branch, so it falls through
        // to the final toast of msg.
        int error_code = intent.getIntExtra("error_code", 0);
        String msg = intent.getStringExtra("msg");
        if (error_code == -200) {
            String className = appStrack(context);//获取当前的activity
           // Skipping this when LoginActivity is already on top stops repeated -200 broadcasts
           // from clearing data again and stacking another login screen.
           if(!LoginActivity.class.getName().equals(className)){
               MySharedpreferences.clearData();
               MySharedpreferences.putBoolean("isLogin",false);
               // The received intent is reused as the launch intent, so error_code and msg go to
               // LoginActivity as extras. NEW_TASK is needed because a receiver's context is not
               // an activity.
               intent.setClass(context, LoginActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);
           }
        }else if(error_code == -99){
            Toast.makeText(MyApp.getContext(),"您的应用当前版本过低, 为了不影响您的正常使用请到商店更新",Toast.LENGTH_SHORT).show();
        }else if(error_code == 101){
            Toast.makeText(context,"该功能需要先登录",Toast.LENGTH_SHORT).show();
            intent.setClass(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if(error_code == 102){
            Toast.makeText(context,"网络异常，请您稍后再试",Toast.LENGTH_SHORT).show();
        }else if(error_code == 401){
            // 401 不提示
        } else {
            Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Gives the top activity's class name from the one task that getRunningTasks(1) returns at
     * most, or an empty string when the list is empty.
     */
    private String appStrack(Context context){
        String className = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation") List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
         className = info.topActivity.getClassName();
        }
      return className;
    }

}
