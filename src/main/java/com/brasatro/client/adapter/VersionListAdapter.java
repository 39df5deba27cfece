/*
 * Shows VersionInfo entries as rows of title, time and description. setlistBookSelected replaces
 * the adapter's own list with the given items and refreshes the whole RecyclerView, and
 * onBindViewHolder then reads rows from that internal list by position. The constructor records
 * the screen width in pixels from the application's display metrics, and setOnClick stores a
 * callback whose method takes an Insurance.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.Insurance;
import com.brasatro.client.model.VersionInfo;

import java.util.ArrayList;
import java.util.List;

public class VersionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClick onItemClick;
    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Owned by the adapter and never reassigned, so the caller's list can change afterward without
     * affecting the rows until setlistBookSelected is called again.
     */
    private List<VersionInfo> listBookSelecteds = new ArrayList<>();
    int widthPixels;

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public VersionListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);


        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_version_all, parent, false));
    }

    /**
     * The list is cleared before copying, so an empty argument leaves no rows; a null argument
     * makes addAll throw NullPointerException after the old rows have already been cleared.
     */
    public void setlistBookSelected(ArrayList<VersionInfo> resultBean) {
        listBookSelecteds.clear();
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving that holder's previous
        // texts in place.
        try {

            VersionInfo bookSelected = listBookSelecteds.get(position);
            ((Item1ViewHolder) holder).tvTitle.setText(bookSelected.getTitle());
            ((Item1ViewHolder) holder).tvTime.setText(bookSelected.getTime());
            ((Item1ViewHolder) holder).tvContent.setText(bookSelected.getDesc());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        LinearLayout llContent;

        public Item1ViewHolder(View inflate) {
            super(inflate);
            this.tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            this.tvTime = (TextView) inflate.findViewById(R.id.tv_time);
            this.tvContent = (TextView) inflate.findViewById(R.id.tv_content);
            this.llContent = (LinearLayout) inflate.findViewById(R.id.ll_content);
        }
    }

    public interface OnItemClick {
        void onClickMark(Insurance insurance);
    }
}
