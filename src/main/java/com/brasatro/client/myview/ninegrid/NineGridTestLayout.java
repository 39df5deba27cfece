/*
 * Fills NineGridLayout cells through Glide and opens a viewer screen when a cell is tapped. For a
 * lone image it waits for the bitmap, chooses a cell size from the bitmap's shape and the parent
 * width, then sets both. For grid cells, a URL without a query string gets a fixed
 * image-processing query appended and loads straight into the view. A URL that already has a query
 * is fetched through PhotoManager and passed to first, which dims it and centres the
 * icon_video_start drawable on it. Taps on URLs containing "vframe" open VideoShowActivity with
 * the query stripped; other taps open PhotoShowActivity with the whole list and the tapped index.
 */
package com.brasatro.client.myview.ninegrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brasatro.client.R;
import com.brasatro.client.activity.circle.PhotoShowActivity;
import com.brasatro.client.activity.circle.VideoShowActivity;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

public class NineGridTestLayout extends NineGridLayout {
    protected static final int MAX_W_H_RATIO = 3;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, Object url, final int parentWidth) {

        Glide.with(mContext).load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        int newW;
                        int newH;
                        // Sizes come from parentWidth, not the bitmap: with parentWidth 300 a wide
                        // image gets 200 by 100 and a tall one 100 by 200, the multiply running
                        // before the integer divide. A square image keeps its own pixel size
                        // instead.
                        if (h < w) {//宽图
                            newW = parentWidth * 2 / 3;
                            newH = parentWidth * 1 / 3;
                        } else if (h == w) {//方图
                            newW = w;
                            newH = h;
                        } else {//长图

                            newW = parentWidth * 1 / 3;
                            newH = parentWidth * 2 / 3;
                        }

                        setOneImageLayoutParams(imageView, newW, newH);
                        imageView.setImageBitmap(bitmap);
                    }
                });
        // Returns before Glide delivers the bitmap; sizing and display happen later in
        // onResourceReady.
        return false;
    }

    public void first(Bitmap bitmap1, RatioImageView imageView) {
        // The cast assumes icon_video_start resolves to a BitmapDrawable.
        Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_video_start)).getBitmap();

        // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable bitmap,
        // and it leaves the loaded bitmap untouched.
        Bitmap newBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();


        int w = bitmap1.getWidth();
        int h = bitmap1.getHeight();
        int w_2 = bitmap2.getWidth();
        int h_2 = bitmap2.getHeight();

        paint.setColor(Color.GRAY);
        // Alpha 125 of 255 lays a roughly half-transparent gray over the whole picture before the
        // icon is drawn.
        paint.setAlpha(125);
        canvas.drawRect(0, 0, bitmap1.getWidth(), bitmap1.getHeight(), paint); //根据原图的宽高
        Paint paint1 = new Paint();
        // Offsets centre the icon: a 400-wide image with a 100-wide icon gives a left edge of 150.
        canvas.drawBitmap(bitmap2, Math.abs(w - w_2) / 2, Math.abs(h - h_2) / 2, paint1);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        imageView.setImageBitmap(newBitmap);
    }

    @Override
    protected void displayImage(final RatioImageView imageView, Object url) {
        // url must be a String, or this cast throws ClassCastException.
        if (!((String) url).contains("?")) {//使用中图
            String url1 = url + "?imageView2/2/w/400/h/400/interlace/1/q/100";
            // The jzimg placeholder shows until Glide finishes loading the rewritten URL.
            Glide.with(mContext).load(url1).placeholder(R.drawable.jzimg).into(imageView);
        } else {
            // URLs that already carry a query skip the rewrite and get the overlay drawn by first.
            PhotoManager.getInstance().loadPhoto(((String) url), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    first(resource, imageView);
                }
            });
        }
    }

    @Override
    protected void onClickImage(int i, Object url, List<String> urlList) {
        // The path is read from urlList at index i; the url argument is not used here.
        String path = urlList.get(i);
        Intent intent = new Intent();
        if (path.contains("vframe")) {
            intent.setClass(mContext, VideoShowActivity.class);
            // "[?]" makes ? a literal in the regex, so split[0] is the URL before its query.
            String[] split = path.split("[?]");
            if (split.length > 0) {
                intent.putExtra("url", split[0]);
            }
        } else {
            intent.setClass(mContext, PhotoShowActivity.class);
            intent.putExtra("current", i);
            // The cast throws ClassCastException unless urlList is really an ArrayList.
            intent.putStringArrayListExtra("path", (ArrayList<String>) urlList);
        }
        mContext.startActivity(intent);
    }
}
