/*
 * Lists growth-value records in item_growth_value_all rows, showing each record's title, its exp
 * amount with a sign, and its time. setlistBookSelected replaces or appends records and redraws.
 * Tapping a row hands that row's record to the OnItemClick listener registered through setOnClick.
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
import com.brasatro.client.model.GrowthValue;

import java.util.ArrayList;
import java.util.List;

public class GrowthValueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<GrowthValue> listBookSelecteds = new ArrayList<>();
    OnItemClick onItemClick;
    private Context context;
    /**
     * Read once from the application display metrics at construction, so a later change in screen
     * width is not reflected.
     */
    int widthPixels;

    public GrowthValueListAdapter(Context context){
        this.context=context;
        mLayoutInflater = LayoutInflater.from(context);
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        widthPixels = displayMetrics.widthPixels;
    }

    public void setOnClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_growth_value_all,parent,false));
    }

    /**
     * With isFirst true the list is cleared first; otherwise new records are appended after the
     * existing ones.
     */
    public void setlistBookSelected(ArrayList<GrowthValue> resultBean, boolean isFirst) {
        if (isFirst){
            this.listBookSelecteds.clear();
        }
        this.listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final GrowthValue bookSelected = listBookSelecteds.get(position);

            ((Item1ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener is read when the row is tapped, so setOnClick must have been
                    // called before any tap. This call runs outside the bind's try block.
                    onItemClick.onClickMark(bookSelected);
                }
            });

            ((Item1ViewHolder) holder).tvTitle.setText(bookSelected.getTitle());

            String type = bookSelected.getType();
            String exp = bookSelected.getExp();
            // A type of "1" gives a plus sign and anything else gives a minus. For example, exp
            // "20" with type "1" shows "+20", and with type "2" shows "-20". A null type throws
            // here; the throw is caught, the title is already set, and the exp and time fields
            // keep their old text.
            if (type.equals("1")){
                exp="+"+exp;
            }else {
                exp="-"+exp;
            }
            ((Item1ViewHolder) holder).tvAddress.setText(exp);

            ((Item1ViewHolder) holder).tvTime.setText(bookSelected.getTime());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        // Reflects appended records only after setlistBookSelected has called
        // notifyDataSetChanged.
        return listBookSelecteds.size();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llContent;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvTime;


        public Item1ViewHolder(View inflate) {
            super(inflate);
            tvTitle=inflate.findViewById(R.id.tv_title);
            tvAddress=inflate.findViewById(R.id.tv_address);
            tvTime=inflate.findViewById(R.id.tv_time);
            llContent=inflate.findViewById(R.id.ll_content);
        }


    }

    /**
     * Receives the record of the tapped row.
     */
    public interface OnItemClick{
        void onClickMark(GrowthValue object);
    }



}
