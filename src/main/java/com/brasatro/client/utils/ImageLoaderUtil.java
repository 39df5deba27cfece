/*
 * Wraps Glide requests for four display styles. Local files are loaded with
 * DiskCacheStrategy.NONE, so nothing from them is written to the disk cache, while network images
 * use ALL and keep both source and transformed results. Each request shows the placeholder
 * drawable on error; all but displayFromSDCard also show it while loading.
 */
package com.brasatro.client.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasatro.client.R;

import java.io.File;

/**
 * 用 Glide 显示网络图片与本地 (SD 卡) 图片
 */
public class ImageLoaderUtil {

    /**
     * 本地图片, 居中裁剪成方块
     */
    public static void displaySquareFromSDCard(Context context, String path, ImageView imageView) {
        // new File(path) throws NullPointerException for a null path.
        Glide.with(context)
                .load(new File(path))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 本地图片 (头像), 裁剪成圆形
     */
    public static void displayFromSDCard(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(new File(path))
                .bitmapTransform(new GlideCircleTransform(context))
                .error(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 轮播图与列表大图, 居中裁剪
     */
    public static void showBanner(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Shows the image at the view's own scale type with no crop and without Glide's fade-in.
     */
    public static void showNormal(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }
}
