package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.MessageInfo;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for message rows. A row with an image shows that image; a row without one hides it and
 * can show a red unread dot.
 */
public class MyMessageActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    int widthPixels;
    OnItemClick onItemClick;
    private LayoutInflater mLayoutInflater;

    private List<MessageInfo> listBookSelecteds = new ArrayList<>();


    public MyMessageActivityAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        //宽度
        widthPixels = dm.widthPixels;
    }

    /**
     * Empties the list and redraws. On an already empty list this only redraws.
     */
    public void clear() {
        listBookSelecteds.clear();
        notifyDataSetChanged();
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClickMark();

        void onClickMark(MessageInfo messageInfo);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_my_message_activity_type_all, parent, false));

    }


    /**
     * isFirst true replaces the contents and false appends. resultBean must not be null, since
     * addAll would throw.
     */
    public void setlistBookSelected(ArrayList<MessageInfo> resultBean, boolean isFirst) {
        if (isFirst) {
            listBookSelecteds.clear();
        }
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShow, ivRed;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvTime, tvActivities;
        LinearLayout llContent;

        public Item1ViewHolder(View inflate) {
            super(inflate);
            ivShow = (ImageView) inflate.findViewById(R.id.iv_show);
            ivRed = (ImageView) inflate.findViewById(R.id.iv_red);
            tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
            tvTime = (TextView) inflate.findViewById(R.id.tv_time);
            tvActivities = (TextView) inflate.findViewById(R.id.tv_activities);
            llContent = (LinearLayout) inflate.findViewById(R.id.ll_content);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        boolean isItem = holder instanceof Item1ViewHolder;
        // Binding errors are printed and swallowed, leaving the recycled row's previous content in
        // place.
        try {
            if (isItem) {
                final MessageInfo bookSelected = listBookSelecteds.get(position);

                Item1ViewHolder itemHolder = ((Item1ViewHolder) holder);


                itemHolder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, so setOnClick must have been called before the first
                        // tap.
                        onItemClick.onClickMark(bookSelected);
                    }
                });

                /*不显示顶部图片*/
                if (bookSelected.getImage() == null) {
                    itemHolder.ivShow.setVisibility(View.GONE);

                    itemHolder.tvActivities.setVisibility(View.GONE);
                    // The red dot appears only for unread text-only rows. The image branch always
                    // hides it, so recycled rows never keep a stale dot.
                    boolean read = bookSelected.isRead();
                    if (read == true) {
                        itemHolder.ivRed.setVisibility(View.GONE);

                    } else {
                        itemHolder.ivRed.setVisibility(View.VISIBLE);
                    }


                } else {
                    itemHolder.ivRed.setVisibility(View.GONE);
                    PhotoManager.getInstance().loadPhoto(bookSelected.getImage(), ((Item1ViewHolder) holder).ivShow, R.drawable.placeholder);
                    Log.e("info", "imge--"+bookSelected.getImage());
                }


                ((Item1ViewHolder) holder).tvTitle.setText(bookSelected.getTitle());
                ((Item1ViewHolder) holder).tvAddress.setText(bookSelected.getDesc());
                ((Item1ViewHolder) holder).tvTime.setText(bookSelected.getTime());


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

    /**
     * Returns the live backing list, not a copy.
     */
    public List<MessageInfo> getListBookSelecteds() {
        return listBookSelecteds;
    }

    /**
     * Swaps the backing list by reference without notifying, so the caller must trigger a redraw.
     * Later clear or append calls then change the caller's list itself.
     */
    public void setListBookSelecteds(List<MessageInfo> listBookSelecteds) {
        this.listBookSelecteds = listBookSelecteds;
    }
}
