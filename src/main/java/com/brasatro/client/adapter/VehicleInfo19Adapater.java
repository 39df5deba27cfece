/*
 * Shows each PlanInfoModel as a RecyclerView row of four text fields, one row per list entry.
 * onCreateViewHolder inflates item_vehic_adapater_layout into an Item1ViewHolder, and
 * onBindViewHolder takes the entry at the row's position and writes four of its values into that
 * holder's views.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.PlanInfoModel;

import java.util.ArrayList;

public class VehicleInfo19Adapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<PlanInfoModel> ListPlan;
    private LayoutInflater mLayoutInflater;

    public VehicleInfo19Adapater(Context context, ArrayList<PlanInfoModel> ListPlan) {
        this.context = context;
        this.ListPlan = ListPlan;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row's layout parameters come
        // from the RecyclerView, which attaches the view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehic_adapater_layout, parent, false);
        return new Item1ViewHolder(convertView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each value is prefixed with an empty string so a value of any type becomes text; a null
        // value shows as the text "null".
        PlanInfoModel bookSelected = ListPlan.get(position);
        ((Item1ViewHolder) holder).tvone.setText("" + bookSelected.getProgrammeRichest());
        ((Item1ViewHolder) holder).tvtwo.setText("" + bookSelected.getProgrammeSupply());
        ((Item1ViewHolder) holder).tvthree.setText("" + bookSelected.getProgrammePeriods());
        ((Item1ViewHolder) holder).tvfour.setText("" + bookSelected.getChargeName());
    }

    @Override
    public int getItemCount() {
        return ListPlan.size();
    }

    static class Item1ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created, so each later bind reuses these references
         * instead of searching the view tree again.
         */
        TextView tvone, tvtwo, tvthree, tvfour;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            this.tvone = (TextView) itemView.findViewById(R.id.tvone);
            this.tvtwo = (TextView) itemView.findViewById(R.id.tvtwo);
            this.tvthree = (TextView) itemView.findViewById(R.id.tvthree);
            this.tvfour = (TextView) itemView.findViewById(R.id.tvfour);
        }
    }
}
