/*
 * Shows one row per carConfig with its classification name and, below it, a nested list of that
 * entry's vehicleResult pairs. Each bind builds a new VehicleInfo19CarAdapaterAdapater and
 * LinearLayoutManager for the row's inner RecyclerView, so a recycled holder does not keep the
 * previous entry's inner list.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.CarConfigurationModel;

import java.util.ArrayList;

public class VehicleInfo19CarInfoAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<CarConfigurationModel.carConfig> ListData;

    public VehicleInfo19CarInfoAdapater(Context context, ArrayList<CarConfigurationModel.carConfig> ListData) {
        this.context = context;
        this.ListData = ListData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verichle_car_info, parent, false);
        return new Item1ViewHolder(convertView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions thrown here are printed and swallowed, so a row that fails partway keeps the
        // views of whatever entry its holder showed before.
        try {
            CarConfigurationModel.carConfig bookSelected = ListData.get(position);
            ((Item1ViewHolder) holder).tv_level.setText("" + bookSelected.getClassificationsName());
            ArrayList<CarConfigurationModel.vehicleResult> arrVehicResult;

            arrVehicResult = bookSelected.getVehicleResult();

            VehicleInfo19CarAdapaterAdapater adapaterAdapater = new VehicleInfo19CarAdapaterAdapater(context, arrVehicResult);
            // Vertical scrolling is turned off in the inner layout manager, so vertical drags are
            // not consumed by the inner list and the outer list scrolls instead.
            LinearLayoutManager linearLayout = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
            ((Item1ViewHolder) holder).car_info.setLayoutManager(linearLayout);
            ((Item1ViewHolder) holder).car_info.setAdapter(adapaterAdapater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return ListData.size();
    }

    static class Item1ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_level;
        RecyclerView car_info;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            this.tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            this.car_info = (RecyclerView) itemView.findViewById(R.id.car_info);
            // Works together with the layout manager's scroll override, so the inner list does not
            // take part in nested scrolling with the outer list.
            this.car_info.setNestedScrollingEnabled(false);
        }
    }
}
