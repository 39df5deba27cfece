/*
 * Shows a list of goods in a RecyclerView, each row with an image and a name, and reports row taps
 * as a view plus a position. setlistBookSelected copies new data in and redraws.
 * onCreateViewHolder hands the current listener to each new holder, and the holder forwards its
 * own clicks to that listener. Because the listener is captured at creation time,
 * setOnItemClickListener has to be called before the RecyclerView creates its rows.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.GoodInfo;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

public class BookPhotoListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GoodInfo> listBookSelecteds = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    private Context context;
    private int height;

    public BookPhotoListAdapter(Context context,int height) {
        this.height = height;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_photo_list, parent, false);
        // The listener in effect at this moment is fixed into the holder; replacing it later
        // reaches only holders created afterwards.
        Item1ViewHolder ViewHolder = new Item1ViewHolder(view, mItemClickListener);
        return ViewHolder;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the data is copied in, so later
     * changes to the caller's list are not seen.
     */
    public void setlistBookSelected(List<GoodInfo> resultBean) {
        if (resultBean != null) {
            listBookSelecteds.clear();
            listBookSelecteds.addAll(resultBean);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 int position) {

        try {
            GoodInfo listBookSelected = listBookSelecteds.get(position);
            // The row shows the image URL returned by getEnabledImage, loaded through PhotoManager
            // into the icon view.
            String image = listBookSelected.getEnabledImage();
            PhotoManager.getInstance().loadNormalPhoto(image,
                    ((Item1ViewHolder) viewHolder).ivIcon);
            ((Item1ViewHolder) viewHolder).ctv.setText(listBookSelected.getName());
            ViewGroup llContain = ((Item1ViewHolder) viewHolder).llContain;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView ctv;
        ImageView ivIcon;
        ViewGroup llContain;

        private MyItemClickListener mListener;

        public Item1ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ctv = (TextView) itemView.findViewById(R.id.ctv);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            llContain = (ViewGroup)itemView.findViewById(R.id.ll_contain);
            mListener = listener;
            // The whole row view is the click target, so a tap anywhere on it is reported.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If no listener was set when the holder was created, taps on it are ignored.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }

        }
    }


    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }


}
