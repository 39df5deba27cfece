/*
 * Fades and shrinks ViewPager pages by their offset from the centre, for a gallery look. The
 * centred page is fully opaque at full size. Neighbours fall toward 0.5 alpha and 0.9 scale as
 * they move one page away, and pages further out stay at those floors.
 */
package com.brasatro.client.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public  class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 0.9f;
    private static final float MAX_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MAX_ALPHA);
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(MAX_ALPHA + (1 + position) * (1 - MAX_ALPHA)); //[0.5,1]
            // Scale reaches its floor quickly while alpha keeps falling: at -0.05 the scale is
            // max(0.9, 0.95)=0.95 and alpha is 0.975, but at -0.5 the scale is already 0.9 and
            // alpha is 0.75.
            page.setScaleX(Math.max(MAX_SCALE, 1 - Math.abs(position)));
            page.setScaleY(Math.max(MAX_SCALE, 1 - Math.abs(position)));
        } else { // (0,1]
            page.setAlpha(MAX_ALPHA + (1 - position) * (1 - MAX_ALPHA)); //[1,0.5]
            page.setScaleX(Math.max(MAX_SCALE, 1 - Math.abs(position)));
            page.setScaleY(Math.max(MAX_SCALE, 1 - Math.abs(position)));
        }
    }

}
