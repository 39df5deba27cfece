package com.brasatro.client.myview.city;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * One column of the area picker: takes an equal share of the row's width and its full height.
 */
public class ExListView extends ListView {

    public ExListView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setDivider(null);
        setCacheColorHint(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
    }
}
