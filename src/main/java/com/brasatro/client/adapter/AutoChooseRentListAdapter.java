/*
 * Lists rental cars in a RecyclerView with paging support and reports row taps through
 * OnItemClick. setlistBookSelected either starts a fresh list or appends a further page, then
 * redraws everything. onBindViewHolder fills each row with a photo, the brand logo, the name and a
 * whole-number price. getItemViewType marks the position just past the data as a footer type,
 * while getItemCount counts only the data rows.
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
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.myview.RoundImageView;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

public class AutoChooseRentListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AutoInfo> listBookSelecteds = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    /**
     * Screen width in pixels, taken once in the constructor from the application context's display
     * metrics.
     */
    int widthPixels;

    OnItemClick onItemClick;

    private static final int TYPE_ITEM = 0; // Item
    private static final int TYPE_FOOTER = 1; // 头尾

    public AutoChooseRentListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    /**
     * Returns the adapter's own backing list, not a copy, so a caller that changes it must call a
     * notify method itself for the RecyclerView to redraw.
     */
    public List<AutoInfo> getListBookSelecteds() {
        return listBookSelecteds;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares against the list size: with 5 items, positions 0 to 4 are TYPE_ITEM and
        // position 5 would be TYPE_FOOTER.
        return (position == listBookSelecteds.size()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same row layout and produce an Item1ViewHolder, so every
        // holder passes the instanceof check in onBindViewHolder.
        if (viewType == TYPE_ITEM) {
            return new Item1ViewHolder(mLayoutInflater.inflate(
                    R.layout.item_auto_rent_choose_al, viewGroup,
                    false));
        }
        else {
            return new Item1ViewHolder(mLayoutInflater.inflate(
                    R.layout.item_auto_rent_choose_al, viewGroup,
                    false));
        }
    }

    /**
     * Pass isFirst as true for the first page to drop earlier rows; with false the new rows are
     * appended after the existing ones, so 10 loaded plus a page of 10 gives 20. A full
     * notifyDataSetChanged follows either way.
     */
    public void setlistBookSelected(ArrayList<AutoInfo> resultBean, boolean isFirst) {
        if (isFirst)
            listBookSelecteds.clear();
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 int position) {
        if (viewHolder instanceof Item1ViewHolder) {
            try {
                final AutoInfo bookSelected = listBookSelecteds.get(position);
                ((Item1ViewHolder) viewHolder).llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onClickMark(bookSelected);

                    }
                });
                // A fixed query string is appended to the image URL before it is loaded into the
                // rounded image view.
                PhotoManager.getInstance().loadPhoto(bookSelected.getImage() + "?imageView2/1/w/328/h/174/q/75",
                        ((Item1ViewHolder) viewHolder).ivShow, R.drawable.placeholder);
                PhotoManager.getInstance().loadPhoto(bookSelected.getLogo(),
                        ((Item1ViewHolder) viewHolder).ivLogo, R.drawable.placeholder);
                ((Item1ViewHolder) viewHolder).tvTitle.setText(bookSelected.getName());
                ((Item1ViewHolder) viewHolder).tvAddress.setText("" + (int) bookSelected.getPrice());
            } catch (Exception e) {
                // A failure while binding one row is printed, and any views not yet set keep their
                // previous contents.
                e.printStackTrace();
            }
        }
    }



    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivShow;
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvAddress;
        LinearLayout llContent;


        public Item1ViewHolder(View inflate) {
            super(inflate);
            ivShow = (RoundImageView) inflate.findViewById(R.id.iv_show);
            ivLogo = (ImageView) inflate.findViewById(R.id.iv_logo);
            tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
            llContent = (LinearLayout) inflate.findViewById(R.id.ll_content);

        }
    }

    public interface OnItemClick {
        void onClickMark(AutoInfo autoInfo);

        void onClickMark();

    }

}
