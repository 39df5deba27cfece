/*
 * Lists PlanInfoModel plans as rows of four text fields plus a radio button, and keeps at most one
 * row selected through the index field. Checking a row's radio button stores its position and
 * redraws all rows, so each bind sets its radio state from whether it matches index. Clicks on the
 * radio button are also passed to an OnChildItemClickListener that each holder captures when it is
 * created.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.PlanInfoModel;

import java.util.ArrayList;

public class Submit19Adapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<PlanInfoModel> ListPlan;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the selected row's position. -1 means nothing is selected, so every radio button
     * starts unchecked.
     */
    private int index = -1;
    public Submit19Adapater(Context context, ArrayList<PlanInfoModel> ListPlan) {
        this.context = context;
        this.ListPlan = ListPlan;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private OnChildItemClickListener mClickListener;
    /**
     * Holders copy this listener in onCreateViewHolder, so it must be set before rows are created.
     * Holders that already exist keep the listener they were given.
     */
    public void setOnItemClickListener(OnChildItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_adapater_layout, parent, false);
        Item1ViewHolder viewHodler = new Item1ViewHolder(convertView, mClickListener);
        return viewHodler;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PlanInfoModel bookSelected = ListPlan.get(position);

        ((Item1ViewHolder) holder).tvone.setText("" + bookSelected.getProgrammeRichest());
        ((Item1ViewHolder) holder).tvtwo.setText(""+bookSelected.getProgrammeSupply());
        ((Item1ViewHolder) holder).tvthree.setText(""+bookSelected.getProgrammePeriods());
        ((Item1ViewHolder) holder).tvfour.setText(""+bookSelected.getChargeName());
        ((Item1ViewHolder) holder).rad_installment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts only when a different row becomes checked. For example, if index is 2 and
                // row 5 is tapped, index becomes 5 and the full redraw unchecks row 2. The check
                // on index stops the setChecked(true) below from starting another redraw.
                if (isChecked && index != position) {
                    index = position;
                    notifyDataSetChanged();
                }
            }
        });
        // The new listener is attached before setChecked, so any callback this triggers sees this
        // row's position and not the one a recycled holder was bound to before.
        if (index == position) {
            ((Item1ViewHolder) holder).rad_installment.setChecked(true);
        } else {
            ((Item1ViewHolder) holder).rad_installment.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return ListPlan.size();
    }
static class Item1ViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    RadioButton rad_installment;
    TextView tvone, tvtwo, tvthree, tvfour;
private OnChildItemClickListener mListener;
    public Item1ViewHolder(View itemView, OnChildItemClickListener listener) {
        super(itemView);
        rad_installment = (RadioButton) itemView.findViewById(R.id.rad_installment);
         tvone = (TextView) itemView.findViewById(R.id.tvone);
         tvtwo = (TextView) itemView.findViewById(R.id.tvtwo);
         tvthree = (TextView) itemView.findViewById(R.id.tvthree);
         tvfour = (TextView) itemView.findViewById(R.id.tvfour);
        mListener = listener;
        rad_installment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the holder's position at click time to the listener captured at creation. A null
        // listener here would make every radio click throw.
        mListener.onItemClick(v, getPosition());

    }
}
    public interface OnChildItemClickListener {
        void onItemClick(View view, int postion);
    }
}
