/*
 * Splash screen that shows a full-screen image, fades it in, and counts down four seconds before
 * moving on. The countdown's onFinish and the skip label both end in jump(). jump() reads the
 * "isFrist_time" flag (default true) to pick WelcomeActivity or MainActivity, then finishes the
 * splash. Tapping skip cancels the timer first, so onFinish cannot call jump() a second time.
 * onDestroy stops the timer and the animator, detaches the listener and releases the image.
 */
package com.brasatro.client;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatro.client.utils.BitmapUtils;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.RecycleUtils;
import com.brasatro.client.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class SplashActivity extends BaseActivity {
    private ImageView iv_splash;
    private ObjectAnimator objectAnimator;
    private SkipAnimationListener listener;
    /**
     * Countdown length in seconds; startTime multiplies it by 1000 for the timer.
     */
    int expires = 4;
    TextView tvSkip, tvTime;
    /**
     * Kept so both the skip click and onDestroy can cancel a running countdown.
     */
    CountDownTimer start;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        OptionUtils.immersiveMode(SplashActivity.this);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (start!=null){
                    start.cancel();
                }
                jump(SplashActivity.this);
            }
        });
        // Decodes through BitmapUtils with the screen's width and height as the target size.
        // CENTER_CROP then fills the view without distorting the image.
        iv_splash.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(),
                R.drawable.pic4, DisplayUtil.getDisplayWidthPixels(this), DisplayUtil.getDisplayheightPixels(this)));
        iv_splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        init();
        startTime();
    }
    public void startTime() {
        // Runs 4000 ms and ticks every 1000 ms. The label shows whole seconds by integer division,
        // so 2500 ms left reads "2秒".
        start = new CountDownTimer(expires * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(millisUntilFinished / 1000 + "秒");
            }
            @Override
            public void onFinish() {
                jump(SplashActivity.this);
            }
        }.start();
    }
    private void init() {
        // Fades alpha from 0.1 to 1.0 over 1000 ms and plays once.
        objectAnimator = ObjectAnimator.ofFloat(iv_splash, "alpha", 0.10f, 1.0f).setDuration(1000);
        listener = new SkipAnimationListener(this);
        objectAnimator.addListener(listener);
        objectAnimator.setRepeatCount(0);
        objectAnimator.start();
    }
    private void jump(final Context context) {
        // A missing key counts as a first launch. WelcomeActivity writes false under this same
        // key, so later launches go straight to MainActivity.
        Boolean isFirst_time = (Boolean) SharedPreferencesUtils.get(context, "isFrist_time", true);
        Intent in;
        if (isFirst_time) {
            in = new Intent(context, WelcomeActivity.class);
        } else {
            in = new Intent(context, MainActivity.class);
        }

        startActivity(in);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (start != null) {
            start.cancel();
        }
        // init() always runs in onCreate, so objectAnimator is set by the time the activity is
        // destroyed.
        objectAnimator.cancel();
        objectAnimator.removeListener(listener);
        listener = null;
        iv_splash.clearAnimation();
        // The bitmap is released through RecycleUtils before the drawable reference is cleared.
        RecycleUtils.releaseImageViewResouce(iv_splash);
        iv_splash.setImageDrawable(null);
        super.onDestroy();
    }

    /**
     * A listener with empty callbacks that holds the activity only through a weak reference. The
     * animator's reference to it therefore does not pin the activity, and onDestroy removes it as
     * well.
     */
    class SkipAnimationListener implements Animator.AnimatorListener {
        private WeakReference<Context> ct;

        public SkipAnimationListener(Context context) {
            this.ct = new WeakReference<>(context);
        }

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {}

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }
}
