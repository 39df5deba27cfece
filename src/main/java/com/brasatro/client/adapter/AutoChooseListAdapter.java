/*
 * Shows a list of cars in a RecyclerView, one card per AutoInfo, and reports taps through the
 * OnItemClick callback. The caller replaces the data with setlistBookSelected, which triggers a
 * full rebind. onCreateViewHolder inflates car rows, and onBindViewHolder fills each one with
 * image, name and plate number and wires its tap to onClickMark(AutoInfo). getItemCount reports
 * one row more than the list holds, and the no-argument onClickMark is the callback tied to that
 * extra add row.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

public class AutoChooseListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AutoInfo> listBookSelecteds = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    /**
     * Screen width in pixels, read once at construction from the application context's display
     * metrics.
     */
    int widthPixels;

    /**
     * Set through setOnClick; both click listeners call it without a null check, so it must be set
     * before the user can tap a row.
     */
    OnItemClick onItemClick;

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public AutoChooseListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(
                R.layout.item_auto_choose_all, viewGroup,
                false));
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not show until this is called again; notifyDataSetChanged then redraws every row.
     */
    public void setlistBookSelected(ArrayList<AutoInfo> resultBean) {
        listBookSelecteds.clear();
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 int position) {
        if (viewHolder instanceof Item1ViewHolder) {
            try {
                // At the extra last position the index equals the list size and get throws
                // IndexOutOfBoundsException; the catch below prints it and leaves that row's views
                // as inflated.
                final AutoInfo bookSelected = listBookSelecteds.get(position);
                ((Item1ViewHolder) viewHolder).llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onClickMark(bookSelected);

                    }
                });
                PhotoManager.getInstance().loadPhoto(bookSelected.getImage(),
                        ((Item1ViewHolder) viewHolder).ivShow, R.drawable.placeholder);
                ((Item1ViewHolder) viewHolder).tvTitle.setText(bookSelected.getName());
                ((Item1ViewHolder) viewHolder).tvAddress.setText("车牌号码："+bookSelected.getCarNumber());
                ((Item1ViewHolder) viewHolder).tvName.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ((FooterViewHolder) viewHolder).rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClickMark();
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // One more than the data size, so a list of 3 cars yields 4 rows, and position 3 is the
        // extra row.
        return listBookSelecteds.size() + 1;
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShow;
        TextView tvTitle;
        TextView tvAddress;
        LinearLayout llContent;
        TextView tvName;


        public Item1ViewHolder(View inflate) {
            super(inflate);
            ivShow = (ImageView) inflate.findViewById(R.id.iv_show);
            tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
            llContent = (LinearLayout) inflate.findViewById(R.id.ll_content);
            tvName = (TextView) inflate.findViewById(R.id.tv_name);

        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlAdd;
        CardView tvAdd;

        public FooterViewHolder(View itemView) {
            super(itemView);
            rlAdd = (RelativeLayout) itemView.findViewById(R.id.rl_add);
            tvAdd = (CardView) itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * The AutoInfo overload reports a tapped car row; the empty overload is the one bound to the
     * add control of the footer holder.
     */
    public interface OnItemClick {
        void onClickMark( AutoInfo autoInfo);
        void onClickMark();

    }

}
