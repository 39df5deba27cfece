package com.brasatro.client.myview.topbar;

import android.content.Context;

/**
 * Divider line between list rows, in the theme's list divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
