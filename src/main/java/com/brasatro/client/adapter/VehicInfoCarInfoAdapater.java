/*
 * Holds a list of ConfigurationModel.CarConfig entries for a RecyclerView and reports the list
 * size as its item count. The constructor is private, so only code inside this class can create an
 * instance.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasatro.client.model.ConfigurationModel;

import java.util.ArrayList;

public class VehicInfoCarInfoAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * The constructor stores the caller's list reference, so entries added or removed outside show
     * up in getItemCount; a null list makes getItemCount throw NullPointerException.
     */
    ArrayList<ConfigurationModel.CarConfig> ListData;

    private VehicInfoCarInfoAdapater(Context context, ArrayList<ConfigurationModel.CarConfig> ListData) {
        this.context = context;
        this.ListData = ListData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return ListData.size();
    }

    private static class TwoViewHolder extends RecyclerView.ViewHolder {


        public TwoViewHolder(View itemView) {
            super(itemView);

        }
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {



        public Item1ViewHolder(View itemView) {
            super(itemView);


        }
    }
}
