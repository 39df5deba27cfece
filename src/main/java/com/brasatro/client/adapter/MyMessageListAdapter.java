/*
 * Lists MessageInfo entries in a RecyclerView, each row showing the message description and time,
 * styled by whether the message has been read. Entries are kept in listBookSelecteds, which is
 * filled page by page through setlistBookSelected, emptied by clear, or swapped wholesale by
 * setListBookSelecteds. Tapping a row passes its MessageInfo to the OnItemClick set through
 * setOnClick, which must be set before a row is tapped.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    int widthPixels;
    OnItemClick onItemClick;
    private LayoutInflater mLayoutInflater;

    /**
     * Backing list for every row; getListBookSelecteds returns this same object, not a copy.
     */
    private List<MessageInfo> listBookSelecteds = new ArrayList<>();


    private Context context;
    public MyMessageListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        //宽度
        widthPixels = dm.widthPixels;
    }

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

        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_my_message_type_all, parent, false));

    }


    /**
     * With isFirst true the rows are cleared, so resultBean replaces them; with false it is
     * appended after the existing rows.
     */
    public void setlistBookSelected(ArrayList<MessageInfo> resultBean, boolean isFirst) {
        if (isFirst) {
            listBookSelecteds.clear();
        }
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {

        TextView tvAddress;
        TextView tvTime;
        ImageView ivArrow;
        LinearLayout llContent;

        public Item1ViewHolder(View inflate) {
            super(inflate);


            tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
            tvTime = (TextView) inflate.findViewById(R.id.tv_time);
            ivArrow = (ImageView) inflate.findViewById(R.id.iv_arrow);
            llContent = (LinearLayout) inflate.findViewById(R.id.ll_content);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        boolean isItem = holder instanceof Item1ViewHolder;
        // Binding errors are printed and swallowed, so a bad entry leaves its row as the recycled
        // view last showed it.
        try {
            if (isItem) {
                final MessageInfo bookSelected = listBookSelecteds.get(position);

                Item1ViewHolder itemHolder = ((Item1ViewHolder) holder);


                // The listener is reattached on every bind and holds this entry, so a recycled row
                // reports the message it now shows.
                itemHolder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.onClickMark(bookSelected);
                    }
                });

                // Both branches set the text color and the arrow icon, so a recycled row that
                // showed a read message does not keep that styling when it now shows an unread
                // one, or the reverse.
                boolean read = bookSelected.isRead();//判断是否已经读过
                if (read==true) {
                    ((Item1ViewHolder) holder).tvAddress.setTextColor(context.getResources().getColor( R.color.CN41));
                    ((Item1ViewHolder) holder).ivArrow.setImageResource(R.drawable.arrow_gray_person_right);
                }else {
                    ((Item1ViewHolder) holder).tvAddress.setTextColor(context.getResources().getColor(R.color.CN36));
                    ((Item1ViewHolder) holder).ivArrow.setImageResource(R.drawable.arrow_person_right);
                }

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

    public List<MessageInfo> getListBookSelecteds() {
        return listBookSelecteds;
    }

    /**
     * Swaps in the caller's list with no notify call, so the caller must notify the adapter for
     * rows to change; later setlistBookSelected and clear calls then edit the caller's list.
     */
    public void setListBookSelecteds(List<MessageInfo> listBookSelecteds) {
        this.listBookSelecteds = listBookSelecteds;
    }
}
