package com.brasatro.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.brasatro.client.R;

/**
 * 右上角菜单的两项: 客服 (说明与热线的对话框) 和电话 (拨打客服热线)
 */
public class MenuUtils {

    public static void Info(final Activity activity, TextView service, TextView phone) {
        final String hotline = activity.getString(R.string.service_hotline);
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.service_title)
                        .setMessage(activity.getString(R.string.service_message, hotline))
                        .setPositiveButton(R.string.service_call, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MDMyUtils.callPhoneActivity(activity, hotline);
                            }
                        })
                        .setNegativeButton(R.string.service_cancel, null)
                        .show();
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMyUtils.callPhoneActivity(activity, hotline);
            }
        });
    }
}
