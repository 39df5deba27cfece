/*
 * Downloads an image with Glide as raw bytes and writes it to one fixed file, BOOTPAGE under
 * BOOTPAGE_PATH on external storage. It then records the source URL in shared preferences under
 * the BOOTPAGE key. getImageUrl rebuilds that file path and exists checks for it, so callers can
 * tell whether a saved image is present and which URL it came from. Each save overwrites the
 * previous file.
 */
package com.brasatro.client.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownload {



    public static void downloadUrl(final Context context,  String imgUrl, final String urlPath){

        // Glide delivers onResourceReady on the main thread, so the file write runs there. No
        // failure callback is overridden, so a failed load writes nothing.
        Glide.with(context).load(imgUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {

                try {
                    savaBitmap(context,urlPath, resource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static void savaBitmap( Context context,String urlpath, byte[] bm){

        // When external storage is not mounted, the method returns without writing or recording
        // anything.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            FileOutputStream fos = null;
            try{
                String path = Environment.getExternalStorageDirectory().getCanonicalPath() + ConstantValue.BOOTPAGE_PATH;
                File dirFile = new File(path);
                if (!dirFile.exists()) {
                    // Its result is not checked; if the folder cannot be made, the
                    // FileOutputStream below throws IOException and the catch absorbs it.
                    dirFile.mkdirs();
                }
                String filePath = path + "/" + ConstantValue.BOOTPAGE;
                fos = new FileOutputStream(filePath);
                // The URL is stored only after this write succeeds, since an IOException here
                // skips the preferences update.
                fos.write(bm);

                //存图片地址
                SharedPreferencesUtils.put(context, ConstantValue.BOOTPAGE,urlpath);
            }catch(IOException e){
                e.printStackTrace();
            }finally {
                // Closed in finally so the stream is released whether the write succeeded or
                // threw.
                if (fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }}
            }

        }
    }

    /**
     * Returns null when the canonical path cannot be resolved.
     */
    public static String getImageUrl(){
        String path=null;
        try {
            path = Environment.getExternalStorageDirectory().getCanonicalPath() + ConstantValue.BOOTPAGE_PATH + "/" + ConstantValue.BOOTPAGE;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }
    /**
     * url must be non-null, because new File(null) throws NullPointerException; a null from
     * getImageUrl needs checking first.
     */
    public static boolean exists(String url){
        File f=new File(url);
        return f.exists();
    }
}
