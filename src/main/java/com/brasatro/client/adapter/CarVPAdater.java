/*
 * Builds ViewPager pages on demand, one per image URL. instantiateItem inflates a page, passes the
 * URL at that position to ImageLoaderUtil.showBanner for the ImageView and attaches the page. That
 * view is also the page's key object, which isViewFromObject compares and destroyItem detaches
 * again.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasatro.client.R;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * One page per car photo URL.
 */
public class CarVPAdater extends PagerAdapter {
    private Activity context;
    private ArrayList<String> images;

    public CarVPAdater(Activity context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching (false) because PagerAdapter leaves adding the view to
        // instantiateItem, done explicitly a few lines below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_image_list_item, container, false);
        ImageView ivShow = (ImageView) view.findViewById(R.id.iv_show);
        ImageLoaderUtil.showBanner(context, images.get(position), ivShow);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
