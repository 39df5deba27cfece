/*
 * Binds circle entries to RecyclerView rows, each with an avatar loaded through PhotoManager
 * (head_icon as fallback) and a nickname. NoticChange either replaces or appends to the backing
 * list and then refreshes every row. A tap on a row's list_info area goes to the registered
 * OnClickListener with the row view and the entry's id.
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
import com.brasatro.client.model.CircleHotModel;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐圈子
 */
public class CircleNewCrossAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list object, so clearing or
     * appending here changes that same list.
     */
    private ArrayList<CircleHotModel> data = new ArrayList<>();
    private Activity context;

    public CircleNewCrossAdapater(Activity context, ArrayList<CircleHotModel> data) {
        this.context = context;
        this.data = data;
    }

    public List<CircleHotModel> getData() {
        return data;
    }

    /**
     * Row taps are delivered here; it needs to be set before any row is tapped.
     */
    private OnClickListener onClickListener;


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //更新数据
    public void NoticChange( List<CircleHotModel> data,boolean isAdd) {
        if(!isAdd){
            this.data.clear();

        }
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder myhome = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.itme_new_cirle, parent, false));
        return myhome;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one view type exists, so every holder here was created by onCreateViewHolder as
        // this ViewHolder.
        final ViewHolder viewHolder  = (ViewHolder) holder;
        CircleHotModel dataModel = data.get(position);
        PhotoManager.getInstance().loadClirlcPhoto(dataModel.getHeadImg(), viewHolder.img_recommended, R.drawable.head_icon);
        viewHolder.recomme_name.setText(""+data.get(position).getNickname());
        viewHolder.list_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the id read from data at the bound position, together with the whole row
                // view.
                onClickListener.onCorssItemClick(viewHolder.itemView,data.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    //Item
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_recommended, img_crown;

        TextView recomme_name;
        LinearLayout list_info;

        public ViewHolder(View itemView) {
            super(itemView);
            img_recommended = (ImageView) itemView.findViewById(R.id.img_recommended);
            img_crown = (ImageView) itemView.findViewById(R.id.img_crown);
            recomme_name = (TextView) itemView.findViewById(R.id.recomme_name);
            list_info = (LinearLayout) itemView.findViewById(R.id.list_info);
        }
    }


    /**
     * Callback for row taps; the int is the model's id, not the adapter position.
     */
    public interface OnClickListener {

        void onCorssItemClick(View itemView, int id);
    }


}
