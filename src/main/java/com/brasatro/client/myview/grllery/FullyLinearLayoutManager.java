package com.brasatro.client.myview.grllery;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list manager. Given wrap_content inside a scrolling page, it lays out every row at full
 * height (the support library measures all items for wrap_content).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
