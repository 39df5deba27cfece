/*
 * Binds points tasks in a RecyclerView and pairs each task with the icon resource at the same
 * index. onCreateViewHolder inflates item_integral_task and caches its two views in a ViewHolder.
 * onBindViewHolder then fills those views for a position.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.IntegralLisModel;

import java.util.ArrayList;

/**
 * Points tasks: the icon at the same index and the points the task gives. Shows as many tasks as
 * there are both tasks and icons.
 */
public class IntegralAdapater extends RecyclerView.Adapter<IntegralAdapater.ViewHolder> {
    private Activity context;
    private ArrayList<IntegralLisModel> list;
    private ArrayList<Integer> icons;

    public IntegralAdapater(Activity context, ArrayList<IntegralLisModel> list, ArrayList<Integer> icons) {
        this.context = context;
        this.list = list;
        this.icons = icons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_task, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // icons holds drawable resource ids, matched to tasks by position only.
        holder.ivIcon.setImageResource(icons.get(position));
        // Shown with a leading plus, e.g. a task worth 10 reads "+10".
        holder.tvIntegral.setText("+" + list.get(position).getTaskIntegral());
    }

    @Override
    public int getItemCount() {
        // The shorter of the two lists bounds the count, so neither get call in onBindViewHolder
        // goes out of range; e.g. 6 tasks and 4 icons show 4 rows. A null task list gives 0 rows.
        return list == null ? 0 : Math.min(list.size(), icons.size());
    }

    /**
     * Static, so it holds no reference to the adapter; its lookups run once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvIntegral;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);
        }
    }
}
