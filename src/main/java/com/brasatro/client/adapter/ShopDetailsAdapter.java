package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatro.client.R;

/**
 * Always shows exactly one row, holding either str or str2.
 */
public class ShopDetailsAdapter extends RecyclerView.Adapter<ShopDetailsAdapter.ViewHolder> {
    private Context context;
    private int typei;
    private String str;
    String str2;

    public ShopDetailsAdapter(Context context, int typei, String str, String str2) {
        this.context = context;
        this.typei = typei;
        this.str = str;
        this.str2 = str2;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopderails_displayname, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int positi) {
        // typei 0 shows str2. Any other value shows str.
        if (typei == 0) {
            holder.textcontext.setText(str2);
        } else {
            holder.textcontext.setText(str);
        }
    }




    @Override
    public int getItemCount() {
        // The row count is fixed at one and never depends on the strings.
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
