/*
 * Shows HomeHotNewModel.NewList news items in two row layouts and reports the tapped item through
 * OnItemClick. getItemViewType picks a layout from each item's typePic, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder tells the holders apart by class to fill
 * image, title, read count and time, plus the description in the second layout. The
 * setlistBookSelected overloads replace or extend the item list and redraw all rows. ToDBC is a
 * static helper that turns full-width characters into half-width ones.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.HomeHotNewModel;
import com.brasatro.client.myview.JustifyTextView;
import com.brasatro.client.myview.RoundImageView;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class HotHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    private List<HomeHotNewModel.NewList> listBookSelecteds = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    OnItemClick onItemClick;
    public HotHomeListAdapter(Context context){
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Only typePic 1 gets ONE_ITEM; any other value, such as 0 or 2, gets TWO_ITEM.
        return listBookSelecteds.get(position).getTypePic()==1?ONE_ITEM:TWO_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than ONE_ITEM builds a TwoViewHolder, which matches the else branch
        // in onBindViewHolder.
        if (ONE_ITEM == viewType) {
            View v = mLayoutInflater.inflate(R.layout.item_hot_home_list_item, parent, false);
            holder = new Item1ViewHolder(v);
        } else {
            View v = mLayoutInflater.inflate(R.layout.item_hot_home_list_item_two, parent, false);
            holder = new TwoViewHolder(v);
        }
        return holder;
    }


    /**
     * Always replaces the whole list, as the two-argument form does when isFirst is true.
     */
    public void setlistBookSelected(ArrayList<HomeHotNewModel.NewList> newslist){
        listBookSelecteds.clear();
        listBookSelecteds.addAll(newslist);
        notifyDataSetChanged();
    }

    /**
     * isFirst true clears before adding, and false appends, so 8 items plus a later call with 4
     * gives 12 rows.
     */
    public void setlistBookSelected(ArrayList<HomeHotNewModel.NewList> resultBean,boolean isFirst){
        if(isFirst){
            listBookSelecteds.clear();
        }
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is printed and swallowed, so the row may keep content
        // from its previous binding.
        try {
            final HomeHotNewModel.NewList aNew = listBookSelecteds.get(position);
            if (holder instanceof Item1ViewHolder) {
                // Both layouts append the same fixed query suffix to the image URL before handing
                // it to ImageLoaderUtil.showBanner.
                ImageLoaderUtil.showBanner(context,aNew.getImage()+"?imageView2/1/w/750/h/400/q/75", ((Item1ViewHolder) holder).ivIcon);
                ((Item1ViewHolder) holder).tvTitle.setText(aNew.getTitle());
                ((Item1ViewHolder) holder).tvRead.setText(ToDBC(""+aNew.getReadCount()));
                ((Item1ViewHolder) holder).tvTime.setText(aNew.getTime());
                ((Item1ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the item captured at bind time; setOnClick must have been called
                        // first, because onItemClick is used without a check.
                        onItemClick.onClickMark(aNew);
                    }
                });
            }else{
                // Unlike the first layout, this branch also shows the description and sets the
                // read count without passing it through ToDBC.
                ImageLoaderUtil.showBanner(context,aNew.getImage()+"?imageView2/1/w/750/h/400/q/75", ((TwoViewHolder) holder).ivIcon);
                ((TwoViewHolder) holder).tvTitle.setText(aNew.getTitle());
                ((TwoViewHolder) holder).tvContent.setText(aNew.getDesc());
                ((TwoViewHolder) holder).tvRead.setText(""+aNew.getReadCount());
                ((TwoViewHolder) holder).tvTime.setText(aNew.getTime());
                ((TwoViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onClickMark(aNew);
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivIcon;
        TextView tvTitle;
        TextView tvTime;
        TextView tvRead;
        LinearLayout llContent;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (RoundImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvRead = (TextView) itemView.findViewById(R.id.tv_read);
            llContent = (LinearLayout)itemView.findViewById(R.id.ll_content);
        }
    }
    /**
     * Holder for every layout other than ONE_ITEM; its title is a JustifyTextView, and it adds a
     * description view.
     */
    private static class TwoViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivIcon;
        JustifyTextView tvTitle;
        TextView tvTime;
        TextView tvRead;
        TextView tvContent;
        LinearLayout llContent;

        public TwoViewHolder(View itemView) {
            super(itemView);
            ivIcon = (RoundImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (JustifyTextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time); tvRead = (TextView) itemView.findViewById(R.id.tv_read);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llContent = (LinearLayout)itemView.findViewById(R.id.ll_content);
        }
    }
    public interface OnItemClick{
        void onClickMark(HomeHotNewModel.NewList bookSelected);
    }
    /**
     * Walks the characters once: the ideographic space 12288 (U+3000) becomes an ordinary space
     * 32, and each character from 65281 to 65374 is shifted down by 65248 into the printable ASCII
     * range 33 to 126, so full-width '０' (65296) becomes '0' (48). All other characters pass
     * through unchanged.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
