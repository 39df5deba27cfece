package com.brasatro.client.activity.circle;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import vr.md.com.mdlibrary.BaseActivity;

/**
 * Takes a photo, or records a video when the caller passes "video" = 1, through the system's
 * capture intents. The capture is copied to a file of this app and returned with result code 101:
 * "path" is the file and "video" is 1 for a video, 0 for a photo.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {
    public static final int RESULT_CAPTURED = 101;
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;

    /**
     * Where the camera app writes the capture; null when the media store gave no entry.
     */
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        MyTitle myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBack(this);
        myTitle.setTitleName("拍摄");
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        View takeVideo = findViewById(R.id.tv_take_video);
        takeVideo.setOnClickListener(this);
        takeVideo.setVisibility(getIntent().getIntExtra("video", 0) == 1 ? View.VISIBLE : View.GONE);
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("outputUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outputUri", outputUri);
    }

    @Override
    public void onClick(View v) {
        boolean video = v.getId() == R.id.tv_take_video;
        outputUri = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (outputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        try {
            startActivityForResult(intent, video ? REQUEST_VIDEO : REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO && requestCode != REQUEST_VIDEO) {
            return;
        }
        boolean video = requestCode == REQUEST_VIDEO;
        String extension = video ? ".mp4" : ".jpg";
        String path = null;
        if (resultCode == RESULT_OK) {
            // Some camera apps ignore EXTRA_OUTPUT and hand back their own entry instead.
            path = copyToFile(outputUri, extension);
            if (path == null && data != null) {
                path = copyToFile(data.getData(), extension);
                if (path != null && outputUri != null) {
                    getContentResolver().delete(outputUri, null, null);
                }
            }
        }
        if (path == null) {
            // Cancelled or nothing written: the empty media entry goes, and the user may try again.
            if (outputUri != null) {
                getContentResolver().delete(outputUri, null, null);
            }
            return;
        }
        Intent result = new Intent();
        result.putExtra("video", video ? 1 : 0);
        result.putExtra("path", path);
        setResult(RESULT_CAPTURED, result);
        finish();
    }

    /**
     * Returns the path of the copy, or null when there is nothing to read.
     */
    private String copyToFile(Uri source, String extension) {
        if (source == null) {
            return null;
        }
        File file = new File(getCacheDir(), "capture_" + System.currentTimeMillis() + extension);
        try {
            InputStream in = getContentResolver().openInputStream(source);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            return null;
        }
        return file.length() > 0 ? file.getAbsolutePath() : null;
    }
}
