/*
 * Lists saved items (New models) as RecyclerView rows with a picture, title, description, time and
 * read count. setTabTops loads a page, clearing the list first when isFirst is true, and remove
 * deletes a single row. getCollections exposes the live list. Row taps reach the OnItemClick
 * callback only as a position, so the caller looks the entry up in getCollections.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.New;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; getCollections returns this same list, so callers see the current
     * rows.
     */
    ArrayList<New> collections = new ArrayList<>();
    private Activity act;
    private LayoutInflater mLayoutInflater;

    public CollectionAllAdapter( Activity act) {
        this.act = act;
        mLayoutInflater = LayoutInflater.from(act);
    }

    /**
     * isFirst true replaces the contents, as after a refresh; false appends the next page to the
     * existing rows.
     */
    public void setTabTops(List<New> listUser, boolean isFirst) {
        if (isFirst) {
            collections.clear();
        }
        collections.addAll(listUser);
        this.notifyDataSetChanged();
    }

    public ArrayList<New> getCollections() {
        return collections;
    }

    /**
     * position must be a valid index in collections. The full notifyDataSetChanged afterwards
     * rebinds every row, so click listeners, which capture their position at bind time, pick up
     * the shifted positions.
     */
    public void remove(int position) {
        collections.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and printed, leaving the row partly filled instead
        // of ending the bind with an uncaught exception.
        try {
            New collection = collections.get(position);
            PhotoManager.getInstance().loadPhoto(collection.getPic(), ((Item1ViewHolder) holder).ivShow, R.drawable.placeholder);
            ((Item1ViewHolder) holder).tvTitle.setText(collection.getTitle());

            ((Item1ViewHolder) holder).tvAddress.setText(collection.getDesc());
            ((Item1ViewHolder) holder).tvTime.setText(collection.getTime());
            // Type 2 hides the read count with INVISIBLE, which keeps its space so the row layout
            // does not shift; every other type shows getReadCount as text.
            if (collection.getType() == 2) {

                ((Item1ViewHolder) holder).tvRead.setVisibility(View.INVISIBLE);

            } else {
                ((Item1ViewHolder) holder).tvRead.setVisibility(View.VISIBLE);
                ((Item1ViewHolder) holder).tvRead.setText("" + collection.getReadCount());


            }

            ((Item1ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound; setOnClick must have
                    // been called before rows are tapped.
                    onItemClick.onClickMark(position);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OnItemClick onItemClick;


    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        public void onClickMark(int position);


    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    /**
     * Looks up the row's child views once so that binding does not search the layout each time.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShow;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvTime;
        TextView tvRead;
        LinearLayout llContent;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            ivShow = (ImageView) itemView.findViewById(R.id.iv_show);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvRead = (TextView) itemView.findViewById(R.id.tv_read);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
