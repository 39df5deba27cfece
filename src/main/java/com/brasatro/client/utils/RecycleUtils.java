/*
 * Both public methods hand the ImageView's drawable to recycle, which frees the bitmap only when
 * it is an unrecycled BitmapDrawable; null views and other drawable types are ignored.
 * forceReleaseImageViewResouce detaches the drawable first, so the view no longer references the
 * freed bitmap.
 */
package com.brasatro.client.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 回收 ImageView 持有的 Bitmap
 */
public class RecycleUtils {

    /**
     * 回收图片; 调用方随后自己清空 ImageView
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        // Until the caller clears the view, drawing it would use a recycled bitmap and throw.
        recycle(imageView == null ? null : imageView.getDrawable());
    }

    /**
     * 先把图片从 ImageView 上取下, 再回收
     */
    public static void forceReleaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        recycle(drawable);
    }

    private static void recycle(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
