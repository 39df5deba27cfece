/*
 * Shows shop orders in a RecyclerView, one row per ListShopOrdModel, and opens
 * ExchangeShopSucceActivity when a row is tapped. The constructor keeps the caller's list by
 * reference, and getItemCount reads its size. onBindViewHolder fills the views cached in a
 * ViewHodler with the image, name, property, points and status, then attaches the row's tap
 * handler. The adapter never edits the list, so the caller must notify it after changing the list.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.shopdetails.ExchangeShopSucceActivity;
import com.brasatro.client.model.ListShopOrdModel;

import java.util.ArrayList;

public class ListOriderAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mClickListener;
    private LayoutInflater mInflater;
    Context context;
    /**
     * The caller's own list, not a copy; row i of the RecyclerView shows index i of this list.
     */
    private ArrayList<ListShopOrdModel> listord;

    public ListOriderAdapater(Context context, ArrayList<ListShopOrdModel> listord) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listord = listord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View v = mInflater.inflate(R.layout.item_list_orider, parent, false);
        RecyclerView.ViewHolder holder = new ViewHodler(v);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Any exception from the lookup, the cast or a binding is caught and printed, so a
            // failing row keeps whatever was set before the failure. The points text is the
            // integral number, two spaces and the 积分 label, e.g. 300 becomes "300  积分".
            final ListShopOrdModel ShopOrd = listord.get(position);
            // bind view
            Glide.with(context).load(ShopOrd.getImage()).into(((ViewHodler) holder).pic_dis);
            ((ViewHodler) holder).pic_disname.setText(ShopOrd.getCommodityName());
            ((ViewHodler) holder).pic_discolor.setText(ShopOrd.getPropertyName());
            ((ViewHodler) holder).pic_disintegral.setText(ShopOrd.getIntegralNumber() + "  积分");
            ((ViewHodler) holder).tv_type.setText(ShopOrd.getStatusName());

            ((ViewHodler) holder).layou_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ShopOrd is final and captured, so the tap opens the order bound to this row.
                    // The extras carry the order number as "ordname", the commodity id as
                    // "ordcomid" and a fixed count of 1 as "num_size".
                    Intent in = new Intent(context, ExchangeShopSucceActivity.class);
                    in.putExtra("ordname", ShopOrd.getOrderNo());
                    in.putExtra("ordcomid", ShopOrd.getCommodityId());
                    in.putExtra("num_size", 1);
                    context.startActivity(in);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public long getItemId(int position) {
        // The id is only the position, so it belongs to whatever item sits there, not to the item
        // itself.
        return position;
    }

    @Override
    public int getItemCount() {
        return listord.size();
    }

    /**
     * Finds each row view once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ViewHodler extends RecyclerView.ViewHolder {
        LinearLayout layou_shop;
        ImageView pic_dis;
        TextView pic_disname;
        TextView pic_discolor;
        TextView pic_disnum;
        TextView pic_disintegral;
        TextView tv_type;

        public ViewHodler(View itemView) {
            super(itemView);
            layou_shop = (LinearLayout) itemView.findViewById(R.id.layou_shop);
            pic_dis = (ImageView) itemView.findViewById(R.id.pic_dis);
            pic_disname = (TextView) itemView.findViewById(R.id.pic_disname);
            pic_discolor = (TextView) itemView.findViewById(R.id.pic_discolor);
            pic_disnum = (TextView) itemView.findViewById(R.id.pic_disnum);
            pic_disintegral = (TextView) itemView.findViewById(R.id.pic_disintegral);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
