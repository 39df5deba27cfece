/*
 * Shows car offers from ListCarInfoModel records in item_finacla_new_19 rows, one row per record,
 * filled page by page. setlistBookSelected either replaces the list or appends to it, then redraws
 * everything. Each row shows the model name, the month price as given, the monthly supply cut to a
 * whole number, and the car image. A tap opens VehicleInfo19Activity with the car's id and image
 * when the isLogin flag is true, and LoginActivity otherwise.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.financial19.VehicleInfo19Activity;
import com.brasatro.client.model.ListCarInfoModel;
import com.brasatro.client.myview.RoundImageView;

import java.util.ArrayList;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class FinanclaNew19Adapater extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Owned by the adapter; records from each call are copied in, so the caller may reuse its own
     * list afterwards.
     */
    ArrayList<ListCarInfoModel> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    OnItemClick onItemClick;

    public FinanclaNew19Adapater(Context context){
        this.context=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View v = mLayoutInflater.inflate(R.layout.item_finacla_new_19, parent, false);
        RecyclerView.ViewHolder holder = new Item1ViewHolder(v);
        return holder;
    }

    public void setOnClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    /**
     * With first true the list is cleared before adding, for a fresh load. With false the records
     * go on the end, so page 2 follows page 1. Duplicates are not filtered.
     */
    public void setlistBookSelected(ArrayList<ListCarInfoModel> bookSelecteds,boolean first) {
        if (first){
            this.list.clear();
        }
        this.list.addAll(bookSelecteds);
        // Even when only appending, this redraws every row, not just the new ones.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final ListCarInfoModel listCarInfoModel = list.get(position);
            ((FinanclaNew19Adapater.Item1ViewHolder) holder).tv_name.setText(listCarInfoModel.getModel());
            ((FinanclaNew19Adapater.Item1ViewHolder) holder).tv_cary.setText("¥"+listCarInfoModel.getMonthPrice());
            ((FinanclaNew19Adapater.Item1ViewHolder) holder).tv_yue.setText("¥"+(int)(listCarInfoModel.getMonthlySupply()));
            Glide.with(context).load(listCarInfoModel.getImage()).into(((FinanclaNew19Adapater.Item1ViewHolder) holder).img_car);
            ((Item1ViewHolder) holder).llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so logging in after the rows are drawn is honoured
                    // without a rebind.
                    if (MySharedpreferences.getBoolean( "isLogin")){
                        Intent intent = new Intent(context, VehicleInfo19Activity.class);
                        intent.putExtra("carid",listCarInfoModel.getId());
                        intent.putExtra("carimg",listCarInfoModel.getImage());
                        context.startActivity(intent);
                    }else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }

                }
            });




        }catch (Exception e){
            // On failure the row keeps whatever was set before the exception, including values
            // from a previously bound item.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llContain;
        RoundImageView img_car,dis_img;
        TextView tv_name;
        TextView tv_cary;
        TextView tv_yue;
        LinearLayout dis_t;
        public Item1ViewHolder(View itemView) {
            super(itemView);
            // dis_img and dis_t are looked up but the bind step here never changes them, so they
            // keep the visibility the layout file gives them.
            llContain = itemView.findViewById(R.id.car_layou);
            img_car = itemView.findViewById(R.id.img_car);
            tv_name= itemView.findViewById(R.id.tv_name);
            tv_cary= itemView.findViewById(R.id.tv_cary);
            tv_yue= itemView.findViewById(R.id.tv_yue);
            dis_img= itemView.findViewById(R.id.dis_img);
            dis_t = itemView.findViewById(R.id.dis_t);
        }
    }

    private static class TwoViewHolder extends RecyclerView.ViewHolder{
        LinearLayout finacla_two;
        RoundImageView dis_img;
        TextView text_yeah;
        TextView text_name;
        TextView text_hosting;
        TextView text_monthly;

        public TwoViewHolder(View itemView) {
            super(itemView);
            dis_img= itemView.findViewById(R.id.dis_img);
            text_yeah= itemView.findViewById(R.id.text_yeah);
            text_name= itemView.findViewById(R.id.text_name);
            text_hosting= itemView.findViewById(R.id.text_hosting);
            text_monthly= itemView.findViewById(R.id.text_monthly);
            finacla_two = itemView.findViewById(R.id.finacla_two);
        }
    }

    public interface OnItemClick{
        void onClickMark(Object object, int i);
    }
}
