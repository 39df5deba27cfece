/*
 * Pages a list of ongoing-activity models in a ViewPager, with one inflated card per entry showing
 * a banner image, title, address, time and joined/total headcount. instantiateItem builds the
 * card, attaches it to the container and returns the View itself as the page key. isViewFromObject
 * matches that key by identity, and destroyItem removes it. Tapping a card opens
 * MeetingDetailActivity for that entry.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.model.OngoingModel;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class CircleFragmentAdapater extends PagerAdapter {
    Context context;
    /**
     * Held by reference, so getCount reads the current size of the caller's list.
     */
    ArrayList<OngoingModel> listAct;

    public CircleFragmentAdapater(Context context, ArrayList<OngoingModel> listAct) {
        this.context = context;
        this.listAct = listAct;
    }

    @Override
    public int getCount() {
        return listAct.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so no layout params come from the container; the view is
        // attached explicitly by addView further down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_viewpage_item, null);
        TextView text_title = (TextView) view.findViewById(R.id.context_title);
        TextView tv_adass = (TextView) view.findViewById(R.id.tv_adass);
        TextView tv_atime = (TextView) view.findViewById(R.id.tv_atime);
        TextView tv_popele = (TextView) view.findViewById(R.id.tv_popele);
        TextView tv_all_pople = (TextView) view.findViewById(R.id.tv_all_pople);
        ImageView iv_show = (ImageView) view.findViewById(R.id.iv_show);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        LinearLayout activity_layout = (LinearLayout) view.findViewById(R.id.activity_layout);
        ImageLoaderUtil.showBanner(context, listAct.get(position).getImage(), iv_show);
        text_title.setText("" + listAct.get(position).getTitle());
        tv_adass.setText(listAct.get(position).getAddress());
        // Prefixing "" turns the value into a String, so a numeric value is shown as text rather
        // than passed to setText(int), and a null value prints as "null".
        tv_atime.setText("" + listAct.get(position).getTime());
        tv_popele.setText("" + listAct.get(position).getJoinPeople());
        // Joined and total counts sit side by side, e.g. 5 and 20 display as "5" and "/20".
        tv_all_pople.setText("/" + listAct.get(position).getTotalPeople());
        activity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MeetingDetailActivity.class);
                // The id extra is sent as a String, built from the uid at this page's position.
                intent.putExtra("id", "" + listAct.get(position).getUid());
                context.startActivity(intent);

            }
        });
        // The page must be added to the container here, and returning the same view lets
        // isViewFromObject recognise it later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
