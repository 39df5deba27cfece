/*
 * Supplies an endlessly scrolling ViewPager of featured cars, each page showing a photo, the name,
 * a monthly price and a monthly supply figure. getCount claims Integer.MAX_VALUE pages, and
 * instantiateItem maps each page index back into dataList by modulo, so the pages repeat in a
 * loop. Tapping a page opens VehicleInfo19Activity for that car.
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
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.financial19.VehicleInfo19Activity;
import com.brasatro.client.model.HotCarListInfoModel;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class BananaRentalAdater  extends PagerAdapter {
    private Context context;

    ArrayList<HotCarListInfoModel> dataList;

    protected ViewPager mViewPager;

    private int positionType;

    public BananaRentalAdater(Context context, ArrayList<HotCarListInfoModel> list) {
        this.context = context;
        this.dataList = list;

    }

    @Override
    public int getCount() {
        // The near-infinite count keeps the pager swiping; the real number of cars enters only
        // through the modulo in instantiateItem.
        return Integer.MAX_VALUE;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position_) {

        // Wraps the pager index into the list, so with 3 cars page 7 maps to car 1. dataList must
        // hold at least one entry, because a zero size makes the modulo throw ArithmeticException.
        final int position = position_ % dataList.size();
        // Inflated without a parent because the view is added to the container explicitly below.
        View convertView = LayoutInflater.from(context).inflate(
                R.layout.item_a_car, null);

        final HotCarListInfoModel advertiseMent = dataList.get(position);

        LinearLayout llBase = (LinearLayout) convertView.findViewById(R.id.ll_base);
        ImageView ivShow = (ImageView) convertView.findViewById(R.id.iv_show);
        ImageLoaderUtil.showBanner(context,advertiseMent.getImage(), ivShow);

        TextView textcotext = (TextView) convertView.findViewById(R.id.textcotext);
        textcotext.setText(""+advertiseMent.getCarName());

        TextView tx_month = (TextView) convertView.findViewById(R.id.tx_month);
        tx_month.setText(""+advertiseMent.getMonthPrice());


        TextView tx_raise = (TextView) convertView.findViewById(R.id.tx_raise);
        tx_raise.setText(""+advertiseMent.getMonthlySupply());


        llBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,VehicleInfo19Activity.class);

                // The car id and image URL travel as extras under the keys carid and carimg, read
                // from dataList at tap time using the wrapped index.
                intent.putExtra("carid", dataList.get(position).getId());
                intent.putExtra("carimg", dataList.get(position).getImage());
                context. startActivity(intent);
            }
        });
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
