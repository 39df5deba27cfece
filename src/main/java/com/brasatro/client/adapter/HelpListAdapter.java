/*
 * Shows a list of HelpInfo titles in a RecyclerView, one item_help_all row per entry, and reports
 * the tapped entry through OnItemClick. setlistBookSelected fills or extends the backing list and
 * removeData drops one entry, and both redraw every row with notifyDataSetChanged. setOnClick must
 * be called before any row is tapped, because each row's listener calls the stored callback
 * without a check.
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
import com.brasatro.client.model.HelpInfo;

import java.util.ArrayList;
import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Backing list for the rows; row positions index into it, and getItemCount returns its size.
     */
    private List<HelpInfo> listBookSelecteds = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;
    OnItemClick onItemClick;
    int widthPixels;
    public HelpListAdapter(Context context){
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
        Item1ViewHolder itemViewHolder = new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_help_all, parent, false));
        return itemViewHolder;
    }


    /**
     * With isFirst true the old entries are cleared first, so the call replaces the list; with
     * false the new entries are appended. Example: 10 entries plus a call with isFirst false and 5
     * entries gives 15 rows.
     */
    public void setlistBookSelected(ArrayList<HelpInfo> resultBean,boolean isFirst){
        if(isFirst){
            listBookSelecteds.clear();
        }
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    /**
     * position must be in range, or List.remove throws IndexOutOfBoundsException before any
     * redraw.
     */
    public void removeData(int position){
        listBookSelecteds.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is printed and swallowed, so the row may keep content
        // from its previous binding.
        try {
            // The click listener captures this entry, and each successful rebind replaces the
            // listener, so a recycled row reports the entry it now shows.
            final HelpInfo bookSelected = listBookSelecteds.get(position);
            ((Item1ViewHolder)holder).llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onClickMark(bookSelected);
                }
            });
            ((Item1ViewHolder)holder).tvItem.setText(bookSelected.getTitle());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvItem;

        public Item1ViewHolder(View inflate) {
            super(inflate);
            llItem = (LinearLayout) inflate.findViewById(R.id.ll_item);
            tvItem = (TextView) inflate.findViewById(R.id.tv_item);
        }
    }
    public interface OnItemClick{
        void onClickMark(HelpInfo bookSelected);
    }
}
