/*
 * Video helpers that take a file name's extension, grab a frame with MediaMetadataRetriever and
 * write a bitmap as JPEG into the app cache. getVideoThumb and bitmap2File together turn a video
 * path into a thumbnail file path.
 */
package com.brasatro.client.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.brasatro.client.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频: 扩展名, 首帧缩略图, 缩略图存成文件
 */
public class VideoUtils {

    /**
     * 最后一个点之后的部分, 没有点时返回原串
     */
    public static String getExtensionName(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            // A trailing dot, as in "clip.", fails dot < length - 1, so the whole name is
            // returned.
            if (dot > -1 && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // release runs on every path, and its own failure is swallowed so it cannot
                // replace the returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 存到应用缓存目录下的 name.jpg, 返回文件路径; 没有图片或写入失败时返回 null
     */
    public static String bitmap2File(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        // Calling again with the same name overwrites the earlier file.
        File file = new File(MyApplication.getContext().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
