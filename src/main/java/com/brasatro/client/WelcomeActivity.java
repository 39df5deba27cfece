/*
 * First-launch guide that pages through three full-screen images in a ViewPager. The skip label is
 * shown only while the last page is selected. Tapping it writes false under "isFrist_time", the
 * flag SplashActivity reads, then opens MainActivity and finishes. The adapter builds page views
 * on demand and releases each bitmap when the pager destroys that page.
 */
package com.brasatro.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatro.client.utils.BitmapUtils;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.RecycleUtils;
import com.brasatro.client.utils.SharedPreferencesUtils;

import java.util.List;

import vr.md.com.mdlibrary.utils.DisplayUtil;

public class WelcomeActivity extends FragmentActivity {

    /**
     * Page images in display order. The array's length is the page count, and length - 1 is the
     * page where skip appears.
     */
    private int[] imgIds = {R.drawable.pic1, R.drawable.pic2, R.drawable.pic3};
    private List<View> imgs;
    private ViewPager mViewPager;
    private TextView tv_skip;
    private MyViewAdapter adapter;
    private ViewPager.OnPageChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        OptionUtils.immersiveMode(WelcomeActivity.this);
        initView();
    }

    private void initView() {
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        adapter = new MyViewAdapter();
        mViewPager.setAdapter(adapter);
        // With three images, selecting position 2 shows skip, while selecting 0 or 1 hides it.
        listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == imgIds.length - 1) {
                    tv_skip.setVisibility(View.VISIBLE);
                } else {
                    tv_skip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // The listener is stored in a field so onDestroy can remove this same instance.
        mViewPager.setOnPageChangeListener(listener);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMainActivity();
            }
        });
    }

    private void goMainActivity() {
        // The flag is written before MainActivity starts, so the next launch through
        // SplashActivity skips this guide.
        setSecondTime();
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing keeps Back on MainActivity from returning to the guide.
        finish();
    }

    private void setSecondTime() {
        SharedPreferencesUtils.put(WelcomeActivity.this, "isFrist_time", false);
    }

    @Override
    protected void onDestroy() {
        // Detaches the page listener before the adapter reference is dropped.
        mViewPager.removeOnPageChangeListener(listener);
        System.gc();
        adapter = null;
        super.onDestroy();
    }

    private class MyViewAdapter extends PagerAdapter {

        public MyViewAdapter() {
        }

        @Override
        public int getCount() {
            return imgIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // matches a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A new ImageView is built and decoded at screen size on every call, including when a
            // destroyed page scrolls back into range.
            ImageView img = new ImageView(WelcomeActivity.this);
            img.setLayoutParams(params);
            img.setImageBitmap(
                    BitmapUtils.decodeSampledBitmapFromResource(getResources(), imgIds[position],
                            DisplayUtil.getDisplayWidthPixels(WelcomeActivity.this),
                            DisplayUtil.getDisplayheightPixels(WelcomeActivity.this)));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem. Its bitmap is released
            // before the view leaves the container.
            RecycleUtils.forceReleaseImageViewResouce((ImageView) object);
            container.removeView((View) object);
        }


    }
}
