/*
 * onCreate decodes the picture, crops its centred square into clipped and shows it in the image
 * view. The title's right button calls save, which writes clipped into the app cache directory. A
 * null path or a failed decode shows a toast and finishes before any crop is made.
 */
package com.brasatro.client.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vr.md.com.mdlibrary.BaseActivity;

/**
 * Head-photo clip: shows the centred square of the picture at the "path" extra; "确定" saves that
 * square as a PNG and returns its file under "path" with RESULT_OK (PersonInfoEditActivity's
 * IMAGE_COMPLETE). Back returns RESULT_CANCELED.
 */
public class ClipActivity extends BaseActivity {
    /**
     * Longest side the picture is decoded at; a head photo needs no more.
     */
    private static final int MAX_SIDE = 1024;
    /**
     * Set only in onCreate once decoding succeeds; save compresses this bitmap.
     */
    private Bitmap clipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip);
        MyTitle myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBack(this);
        myTitle.setTitleName("裁剪头像");
        myTitle.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        Bitmap source = decode(getIntent().getStringExtra("path"));
        if (source == null) {
            ToastUtils.showShort("图片读取失败");
            finish();
            return;
        }
        // Example: 1024x768 gives side 768 and offsets (128, 0), trimming equal margins from the
        // longer side only.
        int side = Math.min(source.getWidth(), source.getHeight());
        clipped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(clipped);
    }

    /**
     * A null path gives null; otherwise a bounds-only pass reads the size before the real decode.
     */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles until the longest side fits: 4000 wide tries 1 and 2, then stops at 4 since
        // 4000/4 = 1000 ≤ 1024; decodeFile still returns null for an unreadable file.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        // The timestamp in the name gives each save its own file.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            clipped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure no result is set and the activity stays open.
            ToastUtils.showShort("图片保存失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
