/*
 * Lists vehicleResult key/value pairs as rows with alternating background colours;
 * VehicleInfo19CarInfoAdapater creates one for the nested list inside each of its rows. Each bind
 * colours the row's red_back layout by position parity, then writes the entry's key to the left
 * text and its value to the right text.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.CarConfigurationModel;

import java.util.ArrayList;

public class VehicleInfo19CarAdapaterAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<CarConfigurationModel.vehicleResult> arrVehicResult;


    /**
     * Package-private, so only classes in this package can create it.
     */
    VehicleInfo19CarAdapaterAdapater(Context context, ArrayList<CarConfigurationModel.vehicleResult> arrVehicResult) {
        this.context = context;
        this.arrVehicResult = arrVehicResult;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ver_adapater_adapater, null, false);
        return new Item1ViewHolder(convertView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so a failing row keeps whatever
        // colour or text its recycled holder already had.
        try {
            // Position 0 and all other even positions get CN7, and odd positions get CN50; for
            // example, position 3 gives 3 % 2 == 1 and takes CN50, while position 4 takes CN7.
            if (position == 0) {
                ((Item1ViewHolder) holder).red_back.setBackgroundColor(context.getResources().getColor(R.color.CN7));
            } else if (position % 2 == 0) {
                ((Item1ViewHolder) holder).red_back.setBackgroundColor(context.getResources().getColor(R.color.CN7));
            } else {
                ((Item1ViewHolder) holder).red_back.setBackgroundColor(context.getResources().getColor(R.color.CN50));
            }

            CarConfigurationModel.vehicleResult arrVehit = arrVehicResult.get(position);
            ((Item1ViewHolder) holder).tv_left.setText("" + arrVehit.getVehicleKey());
            ((Item1ViewHolder) holder).tv_right.setText("" + arrVehit.getVehicleValue());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrVehicResult.size();
    }

    static class Item1ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_left, tv_right;
        RelativeLayout red_back;



        public Item1ViewHolder(View itemView) {
            super(itemView);
            this.tv_left = (TextView) itemView.findViewById(R.id.tv_left);
            this.tv_right = (TextView) itemView.findViewById(R.id.tv_right);
            this.red_back = (RelativeLayout) itemView.findViewById(R.id.red_back);
        }
    }
}
