/*
 * Shows GoodInfo names as tappable text rows and reports the tapped position to an OnItemClick
 * listener. setlistBookSelected appends entries and redraws. Binding sets each row's title and a
 * click handler that uses the position captured at bind time.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.GoodInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberIntroduceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClick onItemClick;
    private List<GoodInfo> listBookSelecteds = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;

    /**
     * Screen width in pixels, taken from the application's display metrics when the adapter is
     * created.
     */
    int widthPixels;

    public MemberIntroduceListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_member_introduce_text_all, parent, false));
    }

    /**
     * Only appends and never clears, so passing the same 3 items twice shows 6 rows.
     */
    public void setlistBookSelected(ArrayList<GoodInfo> resultBean) {
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // A failed lookup or cast is caught and printed. The listener gets the position this
            // row had when bound, and setOnClick must have been called first because it is used
            // without a null check.
            GoodInfo bookSelected = listBookSelecteds.get(position);
            ((Item1ViewHolder) holder).tvTitle.setText(bookSelected.getName());
            ((Item1ViewHolder) holder).tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onClick(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    /**
     * Holds only the title view, which is both the label and the tap target.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        //标题
        TextView tvTitle;

        public Item1ViewHolder(View inflate) {
            super(inflate);
            tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClick {
        void onClick(int pos);
    }
}
