// Stand-in for the AlertView library's alert and action sheet, on the system's AlertDialog: the
// title (and message) over a list of the destructive buttons then the other buttons, with cancel
// below; an action sheet sits along the bottom of the screen.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style { ActionSheet, Alert }

    private final AlertDialog.Builder builder;
    private final Style style;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        this.style = style;
        List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        builder = new AlertDialog.Builder(context)
                .setTitle(title == null ? msg : msg == null ? title : title + "\n" + msg)
                .setItems(buttons.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onItemClickListener.onItemClick(AlertView.this, which);
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onItemClickListener.onItemClick(AlertView.this, -1);
                }
            });
        }
    }

    public AlertView setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public void show() {
        AlertDialog dialog = builder.create();
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }
}
