package com.brasatro.client.myview.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One picture of a NineGridLayout: fills the size the grid gives it, cropping the picture to fit.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
