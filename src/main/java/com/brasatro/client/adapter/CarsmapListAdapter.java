/*
 * Shows a feed of HomeHotNewModel.NewList items in a RecyclerView, using two row layouts chosen
 * per item by its typePic. getItemViewType picks the type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills the image, title, read count and time,
 * plus a description in the second layout. Data comes in through setlistBookSelected, which either
 * replaces or appends to the adapter's own list. Each row's tap goes to the OnItemClick registered
 * via setOnClick.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class CarsmapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    OnItemClick onItemClick;
    /**
     * ONE_ITEM pairs with item_carsmap_home_list_item and Item1ViewHolder; TWO_ITEM pairs with
     * item_hot_home_list_item_two and TwoViewHolder.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    private List<HomeHotNewModel.NewList> listBookSelecteds = new ArrayList<>();

    public CarsmapListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // TWO_ITEM is the default, and only typePic 1 switches to ONE_ITEM, so 0, 2 or any other
        // value all use the second layout.
        int viewType = TWO_ITEM;
        switch (listBookSelecteds.get(position).getTypePic()) {
            case 1:
                viewType = ONE_ITEM;
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // This branch must agree with getItemViewType, because onBindViewHolder tells the layouts
        // apart only by holder class using instanceof.
        if (ONE_ITEM == viewType) {
            Log.e("info", "1213123123");
            View v = mLayoutInflater.inflate(R.layout.item_carsmap_home_list_item, parent, false);
            holder = new Item1ViewHolder(v);
        } else {
            View v = mLayoutInflater.inflate(R.layout.item_hot_home_list_item_two, parent, false);
            holder = new TwoViewHolder(v);
        }
        return holder;
    }

    /**
     * Full replace of the list, the same as the two-argument form with isFirst true.
     */
    public void setlistBookSelected(ArrayList<HomeHotNewModel.NewList> newslist) {
        this.listBookSelecteds.clear();
        this.listBookSelecteds.addAll(newslist);
        notifyDataSetChanged();
    }

    public void setlistBookSelected(ArrayList<HomeHotNewModel.NewList> resultBean, boolean isFirst) {
        // With isFirst false the items are appended for paging: after a first page of 10 and a
        // second page of 10, the list holds 20 items in arrival order.
        if (isFirst) {
            listBookSelecteds.clear();
        }
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            // Read before the instanceof check; aNew is final so each click listener reports the
            // item bound here.
            final HomeHotNewModel.NewList aNew = listBookSelecteds.get(position);
            // Only this layout passes the read count through ToDBC; the other layout shows it as
            // is and also fills tvContent from getDesc.
            if (holder instanceof Item1ViewHolder) {
                // The same fixed query suffix is appended to the image URL in both layouts before
                // ImageLoaderUtil loads it into the round image view.
                ImageLoaderUtil.showBanner(context, aNew.getImage()+ "?imageView2/1/w/750/h/400/q/75", ((Item1ViewHolder) holder).ivIcon);
                ((Item1ViewHolder) holder).tvTitle.setText(aNew.getTitle());
                ((Item1ViewHolder) holder).tvRead.setText(ToDBC(aNew.getReadCount() + ""));
                ((Item1ViewHolder) holder).tvTime.setText(aNew.getTime());
                ((Item1ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onClickMark(aNew);
                    }
                });
            } else {
                // Any holder that is not an Item1ViewHolder is treated as a TwoViewHolder here.
                ImageLoaderUtil.showBanner(context, aNew.getImage()+ "?imageView2/1/w/750/h/400/q/75", ((TwoViewHolder) holder).ivIcon);
                ((TwoViewHolder) holder).tvTitle.setText(aNew.getTitle());
                ((TwoViewHolder) holder).tvContent.setText(aNew.getDesc());
                ((TwoViewHolder) holder).tvRead.setText(aNew.getReadCount() + "");
                ((TwoViewHolder) holder).tvTime.setText(aNew.getTime());
                ((TwoViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onClickMark(aNew);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions during binding are printed and dropped, so a failing row stays only as
            // far filled as it got.
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    /**
     * 全角转换为半角
     */
    public static String ToDBC(String input) {
        // Works on the array from toCharArray, a fresh copy, and builds a new String from it. The
        // ideographic space (12288) becomes an ASCII space, and each full-width form moves down by
        // 65248 to its ASCII twin; for example, full-width '１' (65297) becomes '1' (49). Every
        // other char passes through unchanged.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The strict bounds select 65281 to 65374, the full-width block that mirrors ASCII 33
            // to 126.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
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
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Has the same views as Item1ViewHolder plus tvContent, and its title is a JustifyTextView.
     */
    private static class TwoViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivIcon;
        TextView tvContent;
        JustifyTextView tvTitle;
        TextView tvTime;
        TextView tvRead;
        LinearLayout llContent;
        public TwoViewHolder(View itemView) {
            super(itemView);
            ivIcon = (RoundImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (JustifyTextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvRead = (TextView) itemView.findViewById(R.id.tv_read);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    public interface OnItemClick {
        void onClickMark(HomeHotNewModel.NewList bookSelected);
    }
}
