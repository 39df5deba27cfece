/*
 * Shows Insurance entries in a RecyclerView, one item_insurance_all row each with a picture, a
 * title and content text, and reports the tapped entry through OnItemClick. setlistBookSelected
 * replaces the whole list and redraws every row. setOnClick must be called before any row is
 * tapped, because the row listener calls the callback without a check.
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

import com.bumptech.glide.Glide;
import com.brasatro.client.MyApplication;
import com.brasatro.client.R;
import com.brasatro.client.model.Insurance;

import java.util.ArrayList;
import java.util.List;

public class InsuranceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Backing list; row positions index into it, and getItemCount returns its size.
     */
    private List<Insurance> listBookSelecteds = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    OnItemClick onItemClick;
    int widthPixels;
    public InsuranceListAdapter(Context context){
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        widthPixels = displayMetrics.widthPixels;
    }

    public void setOnClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Item1ViewHolder itemViewHolder = new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_insurance_all, parent, false));
        return itemViewHolder;
    }


    /**
     * Clears before adding, so each call replaces the rows rather than appending, and an empty
     * list leaves no rows.
     */
    public void setlistBookSelected(ArrayList<Insurance> resultBean){
        listBookSelecteds.clear();
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is printed and swallowed, so the row may keep content
        // from its previous binding.
        try {
            final Insurance bookSelected = listBookSelecteds.get(position);
            ((Item1ViewHolder)holder).llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onClickMark(bookSelected);
                }
            });

            // Glide is given the application context from MyApplication, not the adapter's
            // context, so the load follows the application's lifecycle; dontAnimate shows the
            // picture without a fade-in.
            Glide.with(MyApplication.getContext()).load(bookSelected.getPic())
                    .dontAnimate().into(((Item1ViewHolder)holder).ivShow);
            ((Item1ViewHolder)holder).tvTitle.setText(bookSelected.getTitle());
            ((Item1ViewHolder)holder).tvAddress.setText(bookSelected.getContent());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        TextView tvTitle;
        /**
         * tvAddress is filled with the entry's content text.
         */
        TextView tvAddress;
        ImageView ivShow;

        public Item1ViewHolder(View inflate) {
            super(inflate);
            ivShow = (ImageView)inflate.findViewById(R.id.iv_show);
            tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
            llContent = (LinearLayout) inflate.findViewById(R.id.ll_content);
        }
    }
    public interface OnItemClick{
        void onClickMark(Insurance bookSelected);
    }
}
