/*
 * Shows exactly one row, whose content is chosen by the integer passed to the constructor. A value
 * of 0 loads the info_one drawable into the image view, 1 reveals two_layout, and any other value
 * loads info_three. The vehicle lists are kept as given. The bind step depends only on that
 * integer, so the same row is built whatever the lists hold.
 */
package com.brasatro.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;

import java.util.List;

public class FinaciaFramengAdapater extends RecyclerView.Adapter<FinaciaFramengAdapater.ViewHolder> {
    private Context context;
    /**
     * Set once in the constructor and private, so the row's look is fixed for the lifetime of this
     * adapter instance.
     */
    private int typei;
    /**
     * These fields store the caller's list references, not copies, so later changes the caller
     * makes to those lists are visible through these fields.
     */
    List<String> vehicleType;
    List<Integer> vehicleRevolutions;
    List<Integer> vehicleValiue;
    List<String> vehicleDisplacement;
    List<Integer> vehicleNumber;
    List<String> vehicleLwh;

    public FinaciaFramengAdapater(Context context,int type, List<String> VehicleType, List<Integer> VehicleRevolutions, List<Integer> VehicleValiue, List<String> VehicleDisplacement,
                                  List<Integer> VehicleNumber, List<String> VehicleLwh){
        this.context=context;
        this.typei = type;
        this.vehicleType = VehicleType;
        this.vehicleRevolutions = VehicleRevolutions;
        this.vehicleValiue = VehicleValiue;
        this.vehicleDisplacement = VehicleDisplacement;
        this.vehicleNumber = VehicleNumber;
        this.vehicleLwh  = VehicleLwh;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply, while
        // RecyclerView attaches the view itself.
        View view  = LayoutInflater.from(context).inflate(R.layout.item_finanlcia_frament,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both image branches set the visibility of the image view and of two_layout, so the row
        // never shows both at once.
        if (typei == 0){
            holder.imgView.setVisibility(View.VISIBLE);
            holder.two_layout.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.info_one).into(holder.imgView);
        }else if (typei == 1){
            // For type 1 only two_layout is changed, so the image view keeps the visibility the
            // layout file gives it.
            holder.two_layout.setVisibility(View.VISIBLE);
        }else {
            holder.imgView.setVisibility(View.VISIBLE);
            holder.two_layout.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.info_three).into(holder.imgView);
        }

    }

    @Override
    public int getItemCount() {
        // The count is always 1, whatever the lists contain, so position is always 0 when binding.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgView;
        TextView cy_tv;
        TextView cy_tv_type;
        TextView tv_250,tv_250_gl,tv_450,tv_450_nj,tv_3t,tv_3t_pl,tv_6,tv_6_nj,tv_500,tv_500_fdj;
        LinearLayout two_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per inflated row, so rebinding a recycled row needs no
            // further lookups.
            two_layout = itemView.findViewById(R.id.two_layout);
            imgView = itemView.findViewById(R.id.img_one);
            cy_tv = itemView.findViewById(R.id.cy_tv);
            cy_tv_type = itemView.findViewById(R.id.cy_tv_type);
            tv_250 = itemView.findViewById(R.id.tv_250);
            tv_250_gl = itemView.findViewById(R.id.tv_250_gl);
            tv_450 = itemView.findViewById(R.id.tv_450);
            tv_450_nj = itemView.findViewById(R.id.tv_450_nj);
            tv_3t = itemView.findViewById(R.id.tv_3t);
            tv_3t_pl = itemView.findViewById(R.id.tv_3t_pl);
            tv_6 = itemView.findViewById(R.id.tv_6);
            tv_6_nj = itemView.findViewById(R.id.tv_6_nj);
            tv_500 = itemView.findViewById(R.id.tv_500);
            tv_500_fdj = itemView.findViewById(R.id.tv_500_fdj);


        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder{
        ImageView imgView;

        public ViewHolder2(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.img_one);
        }
    }
}
