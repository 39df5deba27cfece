/*
 * Info wires two existing TextViews: service opens a dialog showing the hotline and hours whose
 * positive button dials, and phone dials directly. Both routes go through
 * MDMyUtils.callPhoneActivity, so the number is only prefilled and the user confirms the call.
 */
package com.brasatro.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * 右上角菜单的两项: 客服 (说明与热线的对话框) 和电话 (拨打客服热线)
 */
public class MenuUtils {

    /** The customer-service hotline: a placeholder number. */
    public static final String HOTLINE = "4000000000";

    /**
     * Each call replaces any earlier click listeners on the two views; the negative button's null
     * listener just closes the dialog.
     */
    public static void Info(final Activity activity, TextView service, TextView phone) {
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setTitle("联系客服")
                        .setMessage("客服热线：" + HOTLINE + "\n服务时间：9:00-18:00")
                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MDMyUtils.callPhoneActivity(activity, HOTLINE);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMyUtils.callPhoneActivity(activity, HOTLINE);
            }
        });
    }
}
