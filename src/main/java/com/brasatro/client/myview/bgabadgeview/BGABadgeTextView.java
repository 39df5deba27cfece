package com.brasatro.client.myview.bgabadgeview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that can carry a badge, used as a bottom-bar tab.
 */
public class BGABadgeTextView extends AppCompatTextView implements BGABadgeable {

    public BGABadgeTextView(Context context) {
        super(context);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
