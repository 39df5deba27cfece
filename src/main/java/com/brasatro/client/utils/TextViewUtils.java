/*
 * Builds styled text for TextViews: one helper colours a character range of any string, the other
 * prefixes the app's money string to an amount and styles the prefix and the amount differently.
 */
package com.brasatro.client.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.brasatro.client.R;

public class TextViewUtils {
    //修改TextView的内容颜色
    public static SpannableStringBuilder getColor(Context context, String content, int start, int end, int BgColorId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // getColor(int) resolves the colour resource id; start and end must lie within content, or
        // setSpan throws an IndexOutOfBoundsException.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(BgColorId));
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    //修改TextView的内容大小、样式
    public static SpannableString get$(Context context, String str) {
        String newStr = context.getResources().getString(R.string.money) + str;
        SpannableString msp = new SpannableString(newStr);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        // Half size applies to index 0 only, and bold to the str.length() characters from index 1,
        // so the split matches only a one-character money string; for such a prefix and str "25",
        // the result has 3 characters, index 0 half size and indices 1 to 2 bold.
        msp.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//加粗
        return msp;
    }
}
