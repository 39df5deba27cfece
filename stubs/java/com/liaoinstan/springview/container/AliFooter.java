// Stand-in for the SpringView library's AliFooter: the pull-up-to-load-more footer; showText false
// leaves only the spinner.
package com.liaoinstan.springview.container;

import android.content.Context;

public class AliFooter extends AliText {

    public AliFooter(Context context, boolean showText) {
        super(context, showText, "上拉加载更多", "释放加载", "正在加载...");
    }
}
