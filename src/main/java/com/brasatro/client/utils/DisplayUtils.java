/*
 * Converts sp to pixels by scaledDensity, adding 0.5 so the cast rounds: 14sp at 2.0 gives 28.
 */
package com.brasatro.client.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
