package com.brasatro.client.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brasatro.client.R;

import vr.md.com.mdlibrary.BaseActivity;

/**
 * Plays the video at "url", a local path or a web address, with the standard playback controls.
 */
public class VideoShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        VideoView videoView = (VideoView) findViewById(R.id.vv_video);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoPath(url);
            videoView.start();
        }
    }
}
