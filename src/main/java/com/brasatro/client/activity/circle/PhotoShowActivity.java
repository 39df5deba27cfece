/*
 * Full-screen pager of images loaded with Glide, with a position label that a page-change listener
 * keeps in step. The path list is read once from the intent and shared by the adapter and the
 * listener. Each page is a new ImageView, made in instantiateItem and removed in destroyItem. That
 * view is also the page key, which isViewFromObject compares by identity.
 */
package com.brasatro.client.activity.circle;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;

/**
 * Shows the photos of "path" one page each, starting at index "current". A tap closes it.
 */
public class PhotoShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        ArrayList<String> extra = getIntent().getStringArrayListExtra("path");
        // A missing extra becomes an empty list, so getCount returns 0 and no page is built.
        final ArrayList<String> paths = extra != null ? extra : new ArrayList<String>();
        final TextView tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager vpPhoto = (ViewPager) findViewById(R.id.vp_photo);
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoShowActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // default_error is shown in place of any path that cannot be loaded.
                Glide.with(PhotoShowActivity.this).load(paths.get(position))
                        .error(R.drawable.default_error).into(imageView);
                // The page must be attached to the container before it is returned, because the
                // pager only tracks the key and does not add the view itself.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches the view created for this position; nothing else holds it.
                container.removeView((View) object);
            }
        });
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the first page shows as 1/N.
                tvIndex.setText((position + 1) + "/" + paths.size());
            }
        });
        int current = getIntent().getIntExtra("current", 0);
        // When current is 0, the pager is already on that page and reports no page change, so the
        // label is also set directly below.
        vpPhoto.setCurrentItem(current);
        // For example, current 2 with 5 paths shows 3/5.
        tvIndex.setText((current + 1) + "/" + paths.size());
    }
}
