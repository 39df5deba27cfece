package com.brasatro.client.myview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider line between the rows of a linear RecyclerView, in the theme's list divider.
 */
public class LinearDecor extends DividerItemDecoration {

    public LinearDecor(Context context, int orientation) {
        super(context, orientation);
    }
}
