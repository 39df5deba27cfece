/*
 * Shows a list of AutoInfo entries in a RecyclerView, one row per entry with a photo, the car
 * number and the name. Entries live in listBookSelecteds: setlistBookSelected replaces or appends
 * a page, remove and removeData drop one entry, and onBindViewHolder reads entries by position. A
 * tap on a row's content view reports its entry through the OnItemClick given to setOnClick, which
 * must be set before any row is tapped.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAutoChooseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    int widthPixels;
    OnItemClick onItemClick;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Backing list for every row; getListBookSelecteds returns this field itself, so edits made
     * through it appear only after a notify call.
     */
    private List<AutoInfo> listBookSelecteds = new ArrayList<>();


    public MyAutoChooseListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        //宽度
        widthPixels = dm.widthPixels;
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClickMark();
        void onClickMark(AutoInfo autoInfo);
        void onClickEdit(AutoInfo autoInfo);
    }


    /**
     * Throws IndexOutOfBoundsException when position is outside 0 to size-1; after the removal
     * notice, a full refresh rebinds every remaining row.
     */
    public void remove(int position) {

        listBookSelecteds.remove(position);
        notifyItemRemoved(position);

        notifyDataSetChanged();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_my_auto_choose_all, parent, false));

    }

    public List<AutoInfo> getListBookSelecteds() {
        return listBookSelecteds;
    }

    /**
     * With isFirst true the list is cleared first, so resultBean replaces the rows; with false it
     * is appended after them, as for a further page.
     */
    public void setlistBookSelected(ArrayList<AutoInfo> resultBean, boolean isFirst) {
        if (isFirst) {
            listBookSelecteds.clear();
        }
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }


    public void removeData(int position) {
        listBookSelecteds.remove(position);
        notifyDataSetChanged();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShow;
        TextView tvTitle;
        TextView tvAddress;
        RelativeLayout llContent;

        public Item1ViewHolder(View inflate) {
            super(inflate);
            ivShow = (ImageView) inflate.findViewById(R.id.iv_show);
            tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
            llContent = (RelativeLayout) inflate.findViewById(R.id.ll_content);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        boolean isItem = holder instanceof Item1ViewHolder;
        // Any exception while binding is printed and swallowed, leaving the row showing whatever
        // its recycled view last held.
        try {
            if (isItem) {
                // Each bind attaches a new click listener holding this entry, so a recycled view
                // reports the entry it now shows rather than an earlier one.
                final AutoInfo bookSelected = listBookSelecteds.get(position);

                ((Item1ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.onClickMark(bookSelected);
                    }
                });

                // A fixed query suffix is appended to the image address before PhotoManager loads
                // it into ivShow, with R.drawable.placeholder passed along.
                PhotoManager.getInstance().loadPhoto(bookSelected.getImage() + "?imageView2/1/w/686/h/364/q/75", ((Item1ViewHolder) holder).ivShow, R.drawable.placeholder);
                ((Item1ViewHolder) holder).tvTitle.setText(TextViewUtils.getColor(mContext, bookSelected.getCarNumber(), 0, 2, R.color.white));

                ((Item1ViewHolder) holder).tvAddress.setText(bookSelected.getName());


            }

        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {

        return listBookSelecteds.size();
    }
}
