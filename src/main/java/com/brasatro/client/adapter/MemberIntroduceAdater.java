/*
 * Creates one ViewPager page per privilege. instantiateItem inflates item_member_introduce_page,
 * fills its picture, title and text from the GoodInfo at that position and attaches the page.
 * destroyItem removes that same view, which also serves as the page's key.
 */
package com.brasatro.client.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.GoodInfo;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * One page per member privilege: its picture, name and description.
 */
public class MemberIntroduceAdater extends PagerAdapter {
    private FragmentActivity context;
    private ArrayList<GoodInfo> list;

    public MemberIntroduceAdater(FragmentActivity context, ArrayList<GoodInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the size on each call, so the list must not be null.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, the object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached, because PagerAdapter expects instantiateItem itself to add the
        // page, as the addView below does.
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_introduce_page, container, false);
        GoodInfo goodInfo = list.get(position);
        ImageLoaderUtil.showBanner(context, goodInfo.getImage(), (ImageView) view.findViewById(R.id.iv_show));
        ((TextView) view.findViewById(R.id.tv_title)).setText(goodInfo.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(goodInfo.getInfo());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
