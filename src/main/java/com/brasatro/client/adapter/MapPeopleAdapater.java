/*
 * Shows nearby users in a RecyclerView, each row with an avatar, a nickname and a distance in
 * metres. SetNoticChange either replaces or extends the list and then redraws everything. A tap on
 * an avatar goes to the registered OnClickListener along with that user's id.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasatro.client.R;
import com.brasatro.client.model.MapModel;

import java.util.ArrayList;
import java.util.List;

public class MapPeopleAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor's list reference, so the empty list made here is dropped at
     * once.
     */
    List<MapModel> MapEntity = new ArrayList<>();
    Context context;
    private OnClickListener onClickListener;

    public MapPeopleAdapater(Context context, List<MapModel> MapEntity) {
        this.context = context;
        this.MapEntity = MapEntity;
    }

    /**
     * When isAdd is false the current list is cleared before appending, which replaces the page;
     * when it is true the new entries are appended for load-more. Example: 10 shown plus 5 with
     * isAdd true gives 15, and with isAdd false gives 5. Because the list is the caller's own
     * reference, both steps change the caller's list too.
     */
    public void SetNoticChange(List<MapModel> MapEntity, boolean isAdd) {
        if (!isAdd) {
            //如果不是加载更多则清楚集合中的所有数据
            this.MapEntity.clear();
        }
        //将最新的数据增加到集合中
        this.MapEntity.addAll(MapEntity);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        holder = new Myhome(LayoutInflater.from(context).inflate(R.layout.item_map_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MapModel nineGridTestModel = MapEntity.get(position);
        // head_icon shows until the avatar loads, and SOURCE caches the original downloaded data
        // on disk. The distance gets a 米 suffix, e.g. 120 becomes "120米".
        Glide.with(context).load(nineGridTestModel.getHeadImg()).placeholder(R.drawable.head_icon).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((Myhome) holder).hospital_icon);
        ((Myhome) holder).tv_crcle_name.setText(nineGridTestModel.getNickname());
        ((Myhome) holder).tv_distance.setText(nineGridTestModel.getDistance()+"米");
        ((Myhome) holder).hospital_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnClickListener must be called before any
                // avatar is tapped; the user id is passed as the int id.
                onClickListener.onItemClick(((Myhome) holder).hospital_icon, nineGridTestModel.getUserid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return MapEntity.size();
    }


    /**
     * Looks up the row views once; onBindViewHolder only sets the avatar, name and distance.
     */
    class Myhome extends RecyclerView.ViewHolder {
        ImageView hospital_icon;
        ImageView icon_gender;
        ImageView img_address;
        TextView tv_crcle_name;
        TextView tv_distance;


        public Myhome(View itemView) {
            super(itemView);
            hospital_icon = (ImageView) itemView.findViewById(R.id.hospital_icon);
            icon_gender = (ImageView) itemView.findViewById(R.id.icon_gender);
            img_address = (ImageView) itemView.findViewById(R.id.img_address);
            tv_crcle_name = (TextView) itemView.findViewById(R.id.tv_crcle_name);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }

    //define interface
    public interface OnClickListener {
        /**
         * Receives the tapped avatar view and the user id of that row.
         */
        void onItemClick(View view, int id);
    }
}
