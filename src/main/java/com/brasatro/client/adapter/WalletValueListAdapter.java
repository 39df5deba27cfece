/*
 * Shows wallet history entries with a title, a signed amount, a time and a status label. Callers
 * feed data through setlistBookSelected, which either replaces the list or appends a further
 * batch, and can drop one row with removeData; both refresh the whole RecyclerView. Binding
 * derives the amount's sign from the entry type, and the label and amount colour from its status.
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
import com.brasatro.client.model.WalletHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletValueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClick onItemClick;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<WalletHistoryInfo> listBookSelecteds = new ArrayList<>();
    int widthPixels;

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public WalletValueListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);


        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_wallet_value_all, parent, false));
    }

    /**
     * With isFirst true the list is replaced; with false the batch is appended, as when loading a
     * next page, so 20 rows plus a batch of 10 gives 30 rows. A null batch makes addAll throw
     * NullPointerException.
     */
    public void setlistBookSelected(ArrayList<WalletHistoryInfo> resultBean, boolean isFirst) {
        if (isFirst) {
            listBookSelecteds.clear();
        }
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();

    }

    /**
     * Later rows shift down one index; a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException from the list.
     */
    public void removeData(int position) {
        listBookSelecteds.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions while binding are printed and swallowed, so a failing row keeps the texts of
        // the entry its holder showed before.
        try {

            WalletHistoryInfo bookSelected = listBookSelecteds.get(position);
            ((Item1ViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ((Item1ViewHolder) holder).tvTitle.setText(bookSelected.getTitle());
            int type = bookSelected.getType();
            int status = bookSelected.getStatus();
            String price = bookSelected.getPrice();
            ((Item1ViewHolder) holder).tvSupport.setVisibility(View.VISIBLE);
            // Statuses 1 and 2 each show their fixed label with the amount in c_999999; any other
            // status hides the label and colours the amount CN45.
            if (status == 1) {
                ((Item1ViewHolder) holder).tvAddress.setTextColor(context.getResources().getColor(R.color.c_999999));
                ((Item1ViewHolder) holder).tvSupport.setText("提现中");
            } else if (status == 2) {
                //已完成
                ((Item1ViewHolder) holder).tvAddress.setTextColor(context.getResources().getColor(R.color.c_999999));
                ((Item1ViewHolder) holder).tvSupport.setText("已提现");
            } else {
                ((Item1ViewHolder) holder).tvSupport.setVisibility(View.GONE);
                ((Item1ViewHolder) holder).tvAddress.setTextColor(context.getResources().getColor(R.color.CN45));
            }
            // Type 1 adds a plus sign and type 2 a minus sign, so a price of "50" shows as "+50"
            // or "-50"; any other type shows the price unchanged.
            if (type == 1) {
                price = "+" + bookSelected.getPrice();
            } else if (type == 2) {
                price = "-" + bookSelected.getPrice();
            }
            ((Item1ViewHolder) holder).tvAddress.setText(price);
            ((Item1ViewHolder) holder).tvTime.setText(bookSelected.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAddress;
        TextView tvTime;
        TextView tvSupport;
        LinearLayout llContent;

        public Item1ViewHolder(View inflate) {
            super(inflate);
            this.tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            this.tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
            this.tvTime = (TextView) inflate.findViewById(R.id.tv_time);
            this.tvSupport = (TextView) inflate.findViewById(R.id.tv_support);
            this.llContent = (LinearLayout) inflate.findViewById(R.id.ll_content);
        }
    }

    public interface OnItemClick {
        void onClickMark(WalletHistoryInfo book);
    }
}
