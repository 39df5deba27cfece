/*
 * Writes bitmaps as PNG files on external storage and decodes image files into bitmaps scaled down
 * toward a size limit. Both save overloads first ask checkSDCardAvailable whether external storage
 * is mounted, and do nothing if it is not. convertToBitmap reads the image bounds, then decodes
 * again with a power-of-two sample size. Any exception in it makes it return null.
 */
package com.brasatro.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageTools {

    /**
     * Writes to the file photoName inside the directory path. The directory must already exist,
     * because only the file stream is opened here.
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        if (checkSDCardAvailable()) {
            File photoFile = new File(path, photoName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                // The stream is opened before this null check, so a null bitmap still leaves an
                // empty file behind.
                if (photoBitmap != null) {
                    // PNG is lossless, so the quality value 100 does not change the output. flush
                    // runs only when compress reports success.
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (Exception e) {
                // On any failure the partly written file is deleted and the error is only printed,
                // so the caller gets no signal.
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like the overload above, except path is the full file path rather than a directory
     * plus a name.
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path) {
        if (checkSDCardAvailable()) {
            File photoFile = new File(path);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (Exception e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only in the MEDIA_MOUNTED state, so a read-only mount counts as unavailable.
     */
    public static boolean checkSDCardAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * @param path 为文件路径
     * @param w    最大宽度
     * @param h    最大高度
     * @return
     */
    public static final Bitmap convertToBitmap(String path, int w, int h) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight and allocates no pixels. That is
            // why inJustDecodeBounds is set back to false before the second decode.
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(path, opts);
            int bitmapW = opts.outWidth;
            int bitmapH = opts.outHeight;
            float sx = 0, sy = 0;
            // If the image fits within both limits, sx and sy stay 0, so scale is 0 and sampleSize
            // stays 1. For example, an 800x600 image with a 1000x1000 limit decodes at full size.
            if ((bitmapW > w || bitmapH > h)) {
                sx = (float) bitmapW / w;
                sy = (float) bitmapH / h;
            }
            opts.inJustDecodeBounds = false;
            //最大的缩放比例
            float scale = Math.max(sx, sy);
            // The factor is rounded up to a power of two, so the result stays within the limit.
            // For example, a 4000x3000 image with a 1000x1000 limit gives sx 4 and sy 3, so the
            // factor is 4 and the result is about 1000x750.
            int sampleSize = 1;
            while (sampleSize < scale) {
                sampleSize *= 2;
            }
            // A 1500x1000 image with a 1000x1000 limit gives scale 1.5, so one doubling yields 2
            // and a result of about 750x500.
            opts.inSampleSize = sampleSize;
            Bitmap decoded = BitmapFactory.decodeFile(path, opts);
            // Takes the whole decoded bitmap with no matrix. If decoding failed, decoded is null,
            // and the exception this causes is caught below, so the method returns null.
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), null, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }


}
