/*
 * Decodes a resource in two passes: a bounds-only read fills outWidth and outHeight,
 * calculateInSampleSize picks the step, and the second read returns the reduced bitmap.
 */
package com.brasatro.client.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸缩小采样来解码大图, 省内存
 */
public class BitmapUtils {

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 最大的 2 的幂, 使缩小后的宽高仍不小于目标宽高
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Halves are tested so the result stays at least the target: 4000x3000 for 500x500 passes
        // at 1 and 2, then stops at 4 since 1500/4 < 500, returning 4 for a 1000x750 bitmap; a
        // zero or negative target keeps 1.
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (reqWidth > 0 && reqHeight > 0
                && halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
