/*
 * Shows one text, either the specifications or the info, in a single-row RecyclerView. The choice
 * comes from typei, which is fixed at construction, so the same row text appears on every bind.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatro.client.R;

/**
 * Always shows exactly one row, holding either info or specifications.
 */
public class ShopDetailsAdapter extends RecyclerView.Adapter<ShopDetailsAdapter.ViewHolder> {
    private Context context;
    private int typei;
    private String info;
    String specifications;

    /**
     * All four values are stored once and there are no setters. Showing different text needs a new
     * adapter.
     */
    public ShopDetailsAdapter(Context context, int typei, String info, String specifications) {
        this.context = context;
        this.typei = typei;
        this.info = info;
        this.specifications = specifications;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopderails_displayname, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // typei 0 shows specifications. Any other value shows info.
        if (typei == 0) {
            holder.textcontext.setText(specifications);
        } else {
            holder.textcontext.setText(info);
        }
    }




    @Override
    public int getItemCount() {
        // The count is fixed, so the row is bound even when the chosen string is null or empty.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textcontext;

        public ViewHolder(View itemView) {
            super(itemView);
            textcontext = (TextView) itemView.findViewById(R.id.textcontext);
        }
    }
}
