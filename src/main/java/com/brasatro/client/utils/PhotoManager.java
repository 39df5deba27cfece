/*
 * Wraps Glide image requests behind a single eagerly created instance. Every method starts from
 * the application context, so requests follow the application lifecycle rather than an Activity's.
 * Every method also caches all variants on disk and turns off the crossfade animation. The methods
 * differ only in the source (a URL string or a resource id), the placeholder and error drawables,
 * an optional fixed decode size, an optional transformation, and the target: an ImageView, a
 * Bitmap callback, or a downloaded File.
 */
package com.brasatro.client.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brasatro.client.MyApplication;
import com.brasatro.client.R;

import java.io.File;

public class PhotoManager {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final PhotoManager ourInstance = new PhotoManager();

    public static PhotoManager getInstance() {
        return ourInstance;
    }

    private PhotoManager() {

    }

    public void loadPhoto(String url, ImageView imageView,int error){
        // The same drawable is used as the placeholder while loading and as the error image when
        // loading fails.
        Glide.with(MyApplication.getContext())
                .load(url)
                .placeholder(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(error)
                .dontAnimate()
                .into(imageView);
    }

    public void loadNormalPhoto(String url, ImageView imageView){
        Glide.with(MyApplication.getContext())
                .load(url)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .into(imageView);
    }
    /**
     * No placeholder is set. The result is passed through GlideCircleTransform, and the path
     * argument is the drawable id used on error.
     */
    public void loadClirlcPhoto(String url, ImageView imageView,int path){
        Glide.with(MyApplication.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(path)
                .bitmapTransform(new GlideCircleTransform(MyApplication.getContext()))
                .dontAnimate()
                .into(imageView);
    }
    /**
     * Same as the method above, but loads a drawable resource id instead of a URL.
     */
    public void loadClirlcPhoto(int url, ImageView imageView,int path){
        Glide.with(MyApplication.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(path)
                .bitmapTransform(new GlideCircleTransform(MyApplication.getContext()))
                .dontAnimate()
                .into(imageView);
    }
    /**
     * override makes Glide load at width x height pixels instead of the view's measured size.
     */
    public void loadPhoto(String url, ImageView imageView,int width,int height){
        Glide.with(MyApplication.getContext())
                .load(url)
                .override(width,height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .into(imageView);
    }

    public void loadPhoto(String url, ImageView imageView){
        Glide.with(MyApplication.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .into(imageView);
    }
    /**
     * Only downloads the original file into Glide's disk cache and passes its File to the target;
     * nothing is decoded or displayed.
     */
    public void loadPhotoFile(String url, SimpleTarget<File> simpleTarget){
        Glide.with(MyApplication.getContext())
                .load(url)
                .downloadOnly(simpleTarget);
    }
    public void loadPhoto(String url, ImageView imageView,int error,int width,int height){
        Glide.with(MyApplication.getContext())
                .load(url)
                .override(width,height)
                .placeholder(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(error)
                .dontAnimate()
                .into(imageView);
    }
    public void loadRoundPhoto(String url, ImageView imageView,int error){
        Glide.with(MyApplication.getContext())
                .load(url)
                .placeholder(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CenterCrop(MyApplication.getContext()), new GlideRoundTransform(MyApplication.getContext(), 10))
                .error(error)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Loads a drawable resource id, and the error id also serves as the placeholder.
     */
    public void loadPhoto(int res,ImageView imageView,int error){
        Glide.with(MyApplication.getContext())
                .load(res)
                .placeholder(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(error)
                .dontAnimate()
                .into(imageView);
    }
    /**
     * asBitmap delivers a decoded Bitmap to the target. jzimg shows while loading, and the shared
     * placeholder shows on error.
     */
    public void loadPhoto(String url, SimpleTarget<Bitmap> simpleTarget){
        Glide.with(MyApplication.getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.jzimg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .into(simpleTarget);
    }

    /**
     * Skips the memory cache, so each call decodes again, though the disk cache is still used.
     */
    public void loadPhotoSkipMemoryCache(String url, SimpleTarget<Bitmap> simpleTarget){
        Glide.with(MyApplication.getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .into(simpleTarget);
    }
    /**
     * Delivers a Bitmap to the target at a fixed decode size, with no placeholder.
     */
    public void loadPhoto(String url,int width,int height, SimpleTarget<Bitmap> simpleTarget) {
        Glide.with(MyApplication.getContext())
                .load(url)
                .asBitmap()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .into(simpleTarget);
    }



    /**
     * fitCenter scales the whole image to fit inside the view without cropping.
     */
    public void loadImageBox(String previewUrl, ImageView imageView) {
        Glide.with(MyApplication.getContext())
                .load(previewUrl)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .into(imageView);
    }
}
