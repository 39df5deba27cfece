/*
 * Runs an endlessly looping banner ViewPager of advertisements, each page an image that opens a
 * destination chosen by the ad's type when tapped. getCount reports Integer.MAX_VALUE, and
 * instantiateItem wraps the page index into list by modulo. Each page view is both added to the
 * container and returned as its key, and destroyItem removes it again.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.model.AdvertiseMent;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class BananaVPAdater extends PagerAdapter {
    private Context context;

    /**
     * Public and shared with the caller; instantiateItem reads its current size each time, so it
     * must not be empty while pages are being created.
     */
    public List<AdvertiseMent> list;

    protected ViewPager mViewPager;

    private int positionType;

    public BananaVPAdater(Context context, ArrayList<AdvertiseMent> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position_) {

        // With 4 ads, page 10 shows ad 2; an empty list makes this modulo throw
        // ArithmeticException.
        final int position = position_ % list.size();

        View convertView = LayoutInflater.from(context).inflate(
                R.layout.item_discover_image_list_item, null);


        final AdvertiseMent advertiseMent = list.get(position);
        LinearLayout llBase = (LinearLayout) convertView.findViewById(R.id.ll_base);
        llBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens HotDetailActivity and type 2 opens MeetingDetailActivity, both
                // passing getContent() as the id extra. Type 3 opens RegulationsActivity with the
                // title and content. Any other type makes the tap do nothing.
                int type = advertiseMent.getType();
                if (type == 1) {
                    //发现内容详情
                    Intent intent = new Intent(context,
                            HotDetailActivity.class);
                    intent.putExtra("id", advertiseMent.getContent());
                    context.startActivity(intent);

                } else if (type == 2) {
                    //活动详情
                    Intent intent = new Intent(context,
                            MeetingDetailActivity.class);
                    intent.putExtra("id", advertiseMent.getContent());
                    context.startActivity(intent);

                } else if (type == 3) {
                    //webview页面
                    RegulationsActivity.startSelf(context,advertiseMent.getTitle(),advertiseMent.getContent());

                }
            }
        });

        ImageView ivShow = (ImageView) convertView.findViewById(R.id.iv_show);
        // The banner image is loaded after the click wiring; both read the same AdvertiseMent
        // captured for this page.
        ImageLoaderUtil.showBanner(context,advertiseMent.getImage(), ivShow);

        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
