/*
 * Shows activity cards, each with an image, title and time, in a RecyclerView and passes the
 * tapped activity to an OnItemClick listener. There are two feeder methods, both of which clear on
 * a first load and append otherwise. setlistBookSelected fills listBookSelecteds, while
 * setlistBookSelecteds fills listAct. Only listAct drives getItemCount and onBindViewHolder.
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
import com.brasatro.client.model.IssActivityModel;
import com.brasatro.client.model.New;
import com.brasatro.client.myview.RoundImageView;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingSelectedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClick onItemClick;
    /**
     * The rows shown: its size is the item count and its entries are bound by position.
     */
    ArrayList<IssActivityModel.ListissActivity> listAct = new ArrayList<>();
    private List<New> listBookSelecteds = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;

    /**
     * Screen width in pixels, read once from the application's display metrics in the constructor.
     */
    int widthPixels;

    public MeetingSelectedListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_discover_all, parent, false));
    }

    /**
     * isFirst true clears before appending, e.g. for a refresh; false appends a further page. Then
     * the whole list is redrawn.
     */
    public void setlistBookSelected(ArrayList<New> resultBean, boolean isFirst) {
        if (isFirst) {
            listBookSelecteds.clear();
        }
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }


    /**
     * Works the same way for the activity list: with isFirst false, 8 rows plus 4 new gives 12,
     * and with isFirst true it gives 4.
     */
    public void setlistBookSelecteds(ArrayList<IssActivityModel.ListissActivity> listAct, boolean isFirst) {
        if (isFirst) {
            this.listAct.clear();
        }
        this.listAct.addAll(listAct);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
       try {
        // Lookup, casts and bindings run inside the try, so a failure is printed and the row stays
        // partly bound. onClickMark is called without a null check, so setOnClick must happen
        // before a tap.
        final IssActivityModel.ListissActivity issActivity=listAct.get(position);

        ((Item1ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onClickMark(issActivity);
            }
        });

        // Loads the activity image into the rounded view through the app's banner loader.
        ImageLoaderUtil.showBanner(context, issActivity.getImage(), ((Item1ViewHolder) holder).ivShow);

        ((Item1ViewHolder) holder).tvTitle.setText(issActivity.getTitle());
        ((Item1ViewHolder) holder).tvTime.setText(issActivity.getTime());
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    @Override
    public int getItemCount() {
        return listAct.size();
    }

    /**
     * Caches the card's image, title, time and clickable container once per holder.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivShow;
        //标题
        TextView tvTitle;
        TextView tvTime;
        LinearLayout llContent;

        public Item1ViewHolder(View inflate) {
            super(inflate);
            ivShow = (RoundImageView) inflate.findViewById(R.id.iv_show);
            tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            tvTime = (TextView) inflate.findViewById(R.id.tv_time);
            llContent = (LinearLayout) inflate.findViewById(R.id.ll_content);
        }
    }

    public interface OnItemClick {
        void onClickMark(IssActivityModel.ListissActivity item);
    }
}
