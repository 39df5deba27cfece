/*
 * Shows shop items in a RecyclerView from parallel lists of names, image URLs, point values and
 * exchange counts, all indexed by row position. A tap on a row builds an Intent for
 * ShopDetailsActivity. Its extras are taken from the same position in those lists, together with
 * the fixed arg given to the constructor. arg chooses which branch runs and whether the Intent is
 * marked with "ser"="service", and listtype entries feed the "identification" extra and that
 * choice.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.shopdetails.ShopDetailsActivity;
import com.brasatro.client.myview.RoundImageView;

import java.util.List;

public class ShopTypeFrmentAdapter extends RecyclerView.Adapter<ShopTypeFrmentAdapter.ViewHolder> {

    private Context context;
    /**
     * data, imgs, commodityIntegral, commodityPeople and listCommid are read at the row position,
     * so each must have at least data.size() entries, because data alone sets the row count.
     */
    List<String> data;
    List<String> imgs;
    List<String> commodityIntegral;
    List<String> commodityPeople;
    /**
     * Fixed for the life of the adapter. Values 0 to 5 each have a tap branch, and any other value
     * makes a row tap do nothing.
     */
    int arg;
    /**
     * Read at the row position when arg is 0 and at index arg for other arg values, so with arg 3
     * it needs at least four entries.
     */
    List<Integer> listtype;
    List<Integer> listCommid;

    public ShopTypeFrmentAdapter(Context context, List<String> data, List<String> imgs, List<String> commodityIntegral, List<String> commodityPeople, int arg, List<Integer> listtype, List<Integer> listCommid) {
        this.context = context;
        this.data = data;
        this.imgs = imgs;
        this.commodityIntegral = commodityIntegral;
        this.commodityPeople = commodityPeople;
        this.arg = arg;
        this.listtype = listtype;
        this.listCommid = listCommid;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopframent_grid, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Binding only sets the text, the image and the click handler. The handler captures
        // position, so a tap sends the extras of the row as it was when bound.
        holder.tv_name.setText(data.get(position));
        Glide.with(context).load(imgs.get(position)).into(holder.imgdis);

        // Fixed suffixes are appended to the stored strings, so a value of "200" is shown as "200"
        // followed by the points suffix.
        holder.tv_integral.setText(commodityIntegral.get(position) + "积分");
        holder.tv_people.setText(commodityPeople.get(position) + "人兑换");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg 0 is the only branch that reads "identification" from listtype at the row
                // position, and it never adds the "ser" extra.
                if (arg == 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, ShopDetailsActivity.class);
                    intent.putExtra("name", data.get(position));
                    intent.putExtra("commod", commodityIntegral.get(position));
                    // commid is always arg + 1, so arg 0 sends 1 and arg 5 sends 6.
                    intent.putExtra("commid", arg + 1);
                    intent.putExtra("identification", listtype.get(position));
                    intent.putExtra("com_shop_id", listCommid.get(position));
                    context.startActivity(intent);
                } else if (arg == 1) {
                    Intent intent = new Intent();

                    intent.setClass(context, ShopDetailsActivity.class);
                    intent.putExtra("ser", "service");
                    intent.putExtra("name", data.get(position));
                    intent.putExtra("commod", commodityIntegral.get(position));
                    intent.putExtra("commid", arg + 1);
                    intent.putExtra("identification", listtype.get(arg));
                    intent.putExtra("com_shop_id", listCommid.get(position));
                    context.startActivity(intent);
                } else if (arg == 2) {
                    // From arg 2 onward, the entry listtype.get(arg) decides the extras. A value
                    // of 1 sends the Intent without "ser", and anything else adds "ser"="service".
                    // That entry is also sent as "identification", so every row gets the same
                    // value.
                    if (listtype.get(arg) == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopDetailsActivity.class);
                        intent.putExtra("name", data.get(position));
                        intent.putExtra("commod", commodityIntegral.get(position));
                        intent.putExtra("commid", arg + 1);
                        intent.putExtra("identification", listtype.get(arg));
                        intent.putExtra("com_shop_id", listCommid.get(position));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("ser", "service");
                        intent.setClass(context, ShopDetailsActivity.class);
                        intent.putExtra("name", data.get(position));
                        intent.putExtra("commod", commodityIntegral.get(position));
                        intent.putExtra("commid", arg + 1);
                        intent.putExtra("identification", listtype.get(arg));
                        intent.putExtra("com_shop_id", listCommid.get(position));
                        context.startActivity(intent);
                    }
                } else if (arg == 3) {
                    // Same rule as arg 2 but with index 3, so listtype.get(3) decides "ser" for
                    // every row, and commid is 4.
                    if (listtype.get(arg) == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopDetailsActivity.class);
                        intent.putExtra("name", data.get(position));
                        intent.putExtra("commod", commodityIntegral.get(position));
                        intent.putExtra("commid", arg + 1);
                        intent.putExtra("identification", listtype.get(arg));
                        intent.putExtra("com_shop_id", listCommid.get(position));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("ser", "service");
                        intent.setClass(context, ShopDetailsActivity.class);
                        intent.putExtra("name", data.get(position));
                        intent.putExtra("commod", commodityIntegral.get(position));
                        intent.putExtra("commid", arg + 1);
                        intent.putExtra("identification", listtype.get(arg));
                        intent.putExtra("com_shop_id", listCommid.get(position));
                        context.startActivity(intent);
                    }
                } else if (arg == 4) {
                    // Same rule with index 4, and commid is 5.
                    if (listtype.get(arg) == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopDetailsActivity.class);
                        intent.putExtra("name", data.get(position));
                        intent.putExtra("commod", commodityIntegral.get(position));
                        intent.putExtra("commid", arg + 1);
                        intent.putExtra("identification", listtype.get(arg));
                        intent.putExtra("com_shop_id", listCommid.get(position));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("ser", "service");

                        intent.setClass(context, ShopDetailsActivity.class);
                        intent.putExtra("name", data.get(position));
                        intent.putExtra("commod", commodityIntegral.get(position));
                        intent.putExtra("commid", arg + 1);
                        intent.putExtra("identification", listtype.get(arg));
                        intent.putExtra("com_shop_id", listCommid.get(position));
                        context.startActivity(intent);
                    }
                } else if (arg == 5) {
                    // Same rule with index 5, and commid is 6. No branch follows, so larger arg
                    // values start nothing.
                    if (listtype.get(arg) == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopDetailsActivity.class);

                        intent.putExtra("name", data.get(position));
                        intent.putExtra("commod", commodityIntegral.get(position));
                        intent.putExtra("commid", arg + 1);
                        intent.putExtra("identification", listtype.get(arg));
                        intent.putExtra("com_shop_id", listCommid.get(position));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("ser", "service");
                        intent.setClass(context, ShopDetailsActivity.class);
                        intent.putExtra("name", data.get(position));
                        intent.putExtra("commod", commodityIntegral.get(position));
                        intent.putExtra("commid", arg + 1);
                        intent.putExtra("identification", listtype.get(arg));
                        intent.putExtra("com_shop_id", listCommid.get(position));
                        context.startActivity(intent);
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Logs the size at error level on every call, and RecyclerView calls this method often
        // during layout.
        Log.e("info", "framentadpater" + data.size());
        return data.size();
    }

    /**
     * Looks up the shop row's views once per inflated row. Binding uses the name, image, points
     * and people views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RoundImageView imgdis;
        TextView tv_integral;
        TextView tv_people;

        TextView text_a;
        LinearLayout itme_shop;

        public ViewHolder(View itemView) {
            super(itemView);
            itme_shop = (LinearLayout) itemView.findViewById(R.id.itme_shop);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            imgdis = (RoundImageView) itemView.findViewById(R.id.imgdis);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
            tv_people = (TextView) itemView.findViewById(R.id.tv_people);
        }
    }
}
