/*
 * Shows points records in a ListView and reuses rows through a holder stored as the view's tag.
 * That way the three TextViews are looked up only when a row is first inflated. Each bind writes
 * the record's title, time and signed amount.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.IntegralListInfoMobel;

import java.util.List;

/**
 * Points records: what earned or spent the points, when, and how many.
 */
public class IntegralDetaAdapater extends BaseAdapter {
    private Activity context;
    private List<IntegralListInfoMobel> list;

    public IntegralDetaAdapater(Activity context, List<IntegralListInfoMobel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can show zero rows before any data is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_integral_detail, parent, false);
            viewHodler = new ViewHodler();
            viewHodler.a_name = (TextView) convertView.findViewById(R.id.a_name);
            viewHodler.t_time = (TextView) convertView.findViewById(R.id.t_time);
            viewHodler.t_ji = (TextView) convertView.findViewById(R.id.t_ji);
            convertView.setTag(viewHodler);
        } else {
            // A recycled row still carries the holder that was tagged onto it when it was
            // inflated.
            viewHodler = (ViewHodler) convertView.getTag();
        }
        IntegralListInfoMobel info = list.get(position);
        viewHodler.a_name.setText(info.getTitle());
        viewHodler.t_time.setText(info.getTime());
        // Only positive amounts get a plus: negative ones already print their minus and zero stays
        // bare. For example, 5 shows "+5", -3 shows "-3" and 0 shows "0".
        viewHodler.t_ji.setText((info.getIntegral() > 0 ? "+" : "") + info.getIntegral());
        return convertView;
    }
}
