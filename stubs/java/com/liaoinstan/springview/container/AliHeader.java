// Stand-in for the SpringView library's AliHeader: the pull-to-refresh header, with the time of the
// last refresh under the state text when showTime is set.
package com.liaoinstan.springview.container;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AliHeader extends AliText {

    private final boolean showTime;
    private Date last;

    public AliHeader(Context context, boolean showTime) {
        super(context, true, "下拉刷新", "释放刷新", "正在刷新...");
        this.showTime = showTime;
    }

    @Override
    String note() {
        return showTime && last != null
                ? "上次更新 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(last) : null;
    }

    @Override
    public void onFinishAnim() {
        last = new Date();
        super.onFinishAnim();
    }
}
