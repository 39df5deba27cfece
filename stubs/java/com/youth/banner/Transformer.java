// Stand-in for the Banner library's page animations, as ViewPager page transformers.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /** Pages fold like an accordion from their outer edge. */
    public static final ViewPager.PageTransformer Accordion = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setScaleX(position < 0 ? 1f + position : 1f - position);
        }
    };

    /** The page coming in grows in front while the one going out shrinks behind it. */
    public static final ViewPager.PageTransformer ForegroundToBackground = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = 1f - 0.5f * Math.min(Math.abs(position), 1f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(position < 0 ? -page.getWidth() * position : 0);
        }
    };
}
