/*
 * Shows ReceiptInfo entries in a RecyclerView, each as an image, a title, a formatted price and an
 * order button. setlistBookSelected replaces the adapter's own list and refreshes the view. A tap
 * on the order button hands that row's ReceiptInfo to the OnItemClick registered through
 * setOnClick.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.ReceiptInfo;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fucton 车主票据 通用列表
 */
public class CarOwnerReceiptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    OnItemClick onItemClick;
    /**
     * Owned by the adapter and filled only by copying in setlistBookSelected, so later changes to
     * the caller's list are not seen until it is called again.
     */
    private List<ReceiptInfo> listBookSelecteds = new ArrayList<>();
    int widthPixels;

    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        int dataItemCount = itemCount - 0;
        if (position == dataItemCount) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public CarOwnerReceiptListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is not consulted: every holder is an Item1ViewHolder built from
        // item_car_owner_receippt_all.
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_car_owner_receippt_all, parent, false));
    }

    public void setlistBookSelected(ArrayList<ReceiptInfo> resultBean) {
        // Clearing before addAll makes this a full replace; a null argument throws from addAll
        // after the old rows are already gone.
        listBookSelecteds.clear();
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving the row with whatever had
        // been set before the failure.
        try {
            if (holder instanceof Item1ViewHolder) {
                // bookSelected is final, so the click listener below captures this exact
                // ReceiptInfo rather than a position that may have shifted by the time of the tap.
                final ReceiptInfo bookSelected = listBookSelecteds.get(position);
                PhotoManager.getInstance().loadPhoto(bookSelected.getImage(), ((Item1ViewHolder) holder).ivShow, R.drawable.placeholder);
                ((Item1ViewHolder) holder).tvTitle.setText(bookSelected.getTitle());
                ((Item1ViewHolder) holder).tvPrice.setText(TextViewUtils.get$(mContext, bookSelected.getPrice() + ""));

                ((Item1ViewHolder) holder).tvOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the one-argument onClickMark is ever called from this adapter.
                        onItemClick.onClickMark(bookSelected);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only has to set
     * values.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShow;
        TextView tvTitle;
        TextView tvPrice;
        LinearLayout llContent;
        TextView tvOrder;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            ivShow = (ImageView) itemView.findViewById(R.id.iv_top_bg);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
        }
    }


    /**
     * Must be registered through setOnClick before the order button is tapped, since the click
     * handler calls it directly.
     */
    public interface OnItemClick {
        void onClickMark(ReceiptInfo bookSelected);

        void onClickMark();
    }
}
