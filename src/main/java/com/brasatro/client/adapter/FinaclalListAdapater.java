/*
 * Binds a list of AuditModel records, one row per entry, into item_finalcla_list. Each row shows
 * the model image, the model name, the status name, the model price scaled down by ten thousand
 * with two decimals, and the monthly supply cut to a whole number. The list is held by reference,
 * so the row count follows the caller's list.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.model.AuditModel;
import com.brasatro.client.myview.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FinaclalListAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Kept by reference: after the caller changes this list, it must call a notify method on the
     * adapter or RecyclerView's view of it goes stale.
     */
    private ArrayList<AuditModel> data;
    private LayoutInflater mLayoutInflater;
    OnItemClick onItemClick;
    public FinaclalListAdapater(Context context, ArrayList<AuditModel> data){
        this.context=context;
        this.data=data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_finalcla_list,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If a number fails to parse or a field is null, the exception is printed. The price
        // fields are then both cleared.
        try {
            final AuditModel listCarInfoModel = data.get(position);
            // The "#.00" pattern always prints two decimals and drops a leading zero. For example,
            // 0.5 prints as ".50".
            DecimalFormat df = new DecimalFormat("#.00");

              Glide.with(context).load(listCarInfoModel.getImage()).into(((Item1ViewHolder) holder).img_iam);
              ((Item1ViewHolder) holder).text_name.setText(listCarInfoModel.getModel()+"");
              ((Item1ViewHolder) holder).text_type.setText(listCarInfoModel.getStatusName()+"");
              ((Item1ViewHolder) holder).text_price.setText("¥"+df.format((Float.parseFloat(listCarInfoModel.getModelPrice()))/10000)+"万");
              // The cast truncates toward zero, so "1999.9" becomes 1999 and shows as "¥1999/天".
              int  Model = (int) (Float.parseFloat(listCarInfoModel.getMonthlySupply()));
              ((Item1ViewHolder) holder).text_price_month.setText("¥"+Model+"/天");


        }catch (Exception e){
            e.printStackTrace();
            ((Item1ViewHolder) holder).text_price.setText("");
            ((Item1ViewHolder) holder).text_price_month.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // The constructor must receive a non-null list, because size() is called on it here.
        return data.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llContain;
        RoundImageView img_iam;
        TextView text_name;
        TextView text_type;
        TextView text_price;
        TextView text_price_month;
        public Item1ViewHolder(View itemView) {
            super(itemView);
            img_iam = itemView.findViewById(R.id.img_iam);
            text_name= itemView.findViewById(R.id.text_name);
            text_type= itemView.findViewById(R.id.text_type);
            text_price= itemView.findViewById(R.id.text_price);
            text_price_month= itemView.findViewById(R.id.text_price_month);

        }
    }

    /**
     * Callback taking an object and an int index.
     */
    public interface OnItemClick{
        void onClickMark(Object object, int i);
    }
}
