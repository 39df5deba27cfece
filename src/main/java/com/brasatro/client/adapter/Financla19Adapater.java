/*
 * Shows car offers from ListCarInfoModel records in item_finacla_19 rows, with the whole list
 * replaced by setlistBookSelected. Each row takes one of two looks chosen by typePic. A value of 1
 * shows the name, the lease price and monthly supply in units of ten thousand, and the car image.
 * Any other value hides those and shows only the dis_img picture. In both looks a tap opens
 * VehicleInfo19Activity with the car's id and image when the isLogin flag is true, and
 * LoginActivity otherwise.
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

public class Financla19Adapater extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Owned by the adapter: setlistBookSelected copies the caller's elements into it, so later
     * changes to the caller's list do not reach it.
     */
    ArrayList<ListCarInfoModel> list = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * onCreateViewHolder ignores viewType and always builds Item1ViewHolder from the same layout.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    OnItemClick onItemClick;

    public Financla19Adapater(Context context){
        this.context=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_finacla_19, parent, false);
        RecyclerView.ViewHolder holder = new Item1ViewHolder(v);
        return holder;
    }

    public void setOnClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    /**
     * Replaces the contents in three steps: clear, copy, then refresh the whole view. A null
     * argument makes addAll throw after the clear, leaving the list empty without a refresh.
     */
    public void setlistBookSelected(ArrayList<ListCarInfoModel> bookSelecteds) {
        this.list.clear();
        this.list.addAll(bookSelecteds);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final ListCarInfoModel listCarInfoModel = list.get(position);

            // Only exactly 1 picks the detailed look; 0, 2 or any other value picks the image-only
            // look.
            if (listCarInfoModel.getTypePic() == 1){
                ((Item1ViewHolder) holder).dis_t.setVisibility(View.VISIBLE);
                ((Item1ViewHolder) holder).img_car.setVisibility(View.VISIBLE);
                ((Item1ViewHolder) holder).dis_img.setVisibility(View.GONE);
                ((Item1ViewHolder) holder).tv_name.setText(listCarInfoModel.getModel());
                ((Item1ViewHolder) holder).tv_cary.setText(listCarInfoModel.getLeasePrice()/10000.0 +"万");
                ((Item1ViewHolder) holder).tv_yue.setText(listCarInfoModel.getMonthlySupply()/10000.0+"万");
                Glide.with(context).load(listCarInfoModel.getImage()).into(((Item1ViewHolder) holder).img_car);
                ((Item1ViewHolder) holder).llContain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read when the row is tapped, not when it is bound, so a
                        // login made after binding takes effect without a rebind.
                        if (MySharedpreferences.getBoolean( "isLogin")){
                            Intent intent = new Intent(context,VehicleInfo19Activity.class);
                            // The target activity must read the "carid" and "carimg" extras under
                            // these exact keys.
                            intent.putExtra("carid",listCarInfoModel.getId());
                            intent.putExtra("carimg",listCarInfoModel.getImage());
                            context.startActivity(intent);
                        }else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }

                    }
                });

            }else {
                ((Item1ViewHolder) holder).dis_t.setVisibility(View.GONE);
                ((Item1ViewHolder) holder).img_car.setVisibility(View.GONE);
                ((Item1ViewHolder) holder).dis_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(listCarInfoModel.getImage()).into(((Item1ViewHolder) holder).dis_img);
                ((Item1ViewHolder) holder).llContain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MySharedpreferences.getBoolean( "isLogin")){
                            Intent intent = new Intent(context,VehicleInfo19Activity.class);
                            intent.putExtra("carid",listCarInfoModel.getId());
                            intent.putExtra("carimg",listCarInfoModel.getImage());
                            context.startActivity(intent);
                        }else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }

                    }
                });
            }

        }catch (Exception e){
            // A failure part-way through leaves the row showing whatever earlier bind steps or the
            // previous item had set.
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
            // The click target is the car_layou container, so taps anywhere in it open the detail
            // or login screen.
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
