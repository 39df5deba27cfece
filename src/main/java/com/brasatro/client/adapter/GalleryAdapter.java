/*
 * Feeds a gallery one row per hot car and reuses row views. getView inflates item_a_car only when
 * no old view is passed in. It then refills the image and all three text fields from the car at
 * that position, so a recycled row keeps no values from its previous car.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.HotCarListInfoModel;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Hot cars for the gallery: photo, name, monthly price and monthly supply; position is the list
 * index, as the gallery's listeners expect.
 */
public class GalleryAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<HotCarListInfoModel> dataList;

    public GalleryAdapter(Activity context, ArrayList<HotCarListInfoModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a car when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no holder, each bind looks up all four child views again with findViewById,
        // recycled view or not.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_a_car, parent, false);
        }
        // The texts below are built by concatenating with "", so whatever type each getter returns
        // becomes text, and a null value shows as "null".
        HotCarListInfoModel car = dataList.get(position);
        ImageLoaderUtil.showBanner(context, car.getImage(), (ImageView) convertView.findViewById(R.id.iv_show));
        ((TextView) convertView.findViewById(R.id.textcotext)).setText("" + car.getCarName());
        ((TextView) convertView.findViewById(R.id.tx_month)).setText("" + car.getMonthPrice());
        ((TextView) convertView.findViewById(R.id.tx_raise)).setText("" + car.getMonthlySupply());
        return convertView;
    }
}
