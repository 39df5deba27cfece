/*
 * Shows SearchModel users in a RecyclerView. Each row has a round avatar, a gender icon and an
 * optional crown chosen by getVvip and getSex, the nickname, an "ID:" line, and a button whose
 * look depends on getRelationType. Rows come from the list passed to the constructor: NoticChanges
 * replaces or extends that list and redraws every row, while NoticChangePosition redraws a single
 * row. Taps on the avatar and on the button go to one OnClickListener. The button tap also carries
 * the id, relation type, current layout position and nickname.
 */
package com.brasatro.client.adapter;

import android.annotation.SuppressLint;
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
import com.brasatro.client.model.SearchModel;
import com.brasatro.client.utils.GlideCircleTransform;

import java.util.ArrayList;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class SearchAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The empty list here is overwritten by the constructor, so the adapter holds the caller's own
     * list object, and NoticChanges clears and fills that same list.
     */
    ArrayList<SearchModel> datalist = new ArrayList<>();
    private OnClickListener onClickListener;

    public SearchAdapater(Context context, ArrayList<SearchModel> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    /**
     * Must be called before the user taps any row, because both click handlers in onBindViewHolder
     * call this listener without checking it for null.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * With isAdd false the current rows are cleared and replaced by data; with isAdd true data is
     * appended after them. Either way every row is redrawn, because notifyDataSetChanged gives
     * RecyclerView no per-item ranges.
     */
    public void NoticChanges(ArrayList<SearchModel> data, boolean isAdd) {
        if (!isAdd) {
            datalist.clear();
        }
        datalist.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Redraws only the row at position from whatever SearchModel is now at that index, so the
     * caller must already have changed that entry in datalist.
     */
    public void NoticChangePosition(int position) {
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false so that its layout params
        // come from the RecyclerView, which attaches the view itself.
        ViewRVHodler viewHodler = new ViewRVHodler(LayoutInflater.from(context).inflate(R.layout.itme_search_layout, parent, false));
        return viewHodler;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SearchModel lgModle = datalist.get(position);

        // The avatar shows the head_icon placeholder until the image arrives, is cropped by
        // GlideCircleTransform, and is cached on disk as the original source data.
        Glide.with(context).load(lgModle.getHeadImg()).placeholder(R.drawable.head_icon).transform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((ViewRVHodler) holder).hospital_icon);
        ((ViewRVHodler) holder).hospital_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onItemClick(((ViewRVHodler) holder).hospital_icon, lgModle.getId());
            }
        });
        // Every branch sets the crown visibility and the gender icon, because a recycled holder
        // may still show the previous row's state. Only getVvip 1 gives the crown and the yellow
        // icons. The values -1, 2 and any other value all end the same way: crown hidden and the
        // plain icon picked by sex. Sex 1 picks the man icon and any other value picks the woman
        // icon.
        int markInfo = lgModle.getVvip();
        int sex = lgModle.getSex();
        if (markInfo == -1) {
            ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
            if (sex == 1) {//男生
                Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
            } else {
                Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
            }

        } else {
            if (markInfo == 1) {// only this level shows the crown
                ((ViewRVHodler) holder).img_crown.setVisibility(View.VISIBLE);
                if (sex == 1) {//男生
                    Glide.with(context).load(R.drawable.icon_yellow_man).into(((ViewRVHodler) holder).icon_gender);
                } else {
                    Glide.with(context).load(R.drawable.icon_yellow_woman).into(((ViewRVHodler) holder).icon_gender);
                }
            } else if (markInfo == 2) {
                ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
                if (sex == 1) {//男生
                    Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
                } else {
                    Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
                }
            } else {
                ((ViewRVHodler) holder).img_crown.setVisibility(View.GONE);
                if (sex == 1) {//男生
                    Glide.with(context).load(R.drawable.ovar_no_man).into(((ViewRVHodler) holder).icon_gender);
                } else {
                    Glide.with(context).load(R.drawable.ovar_wanman).into(((ViewRVHodler) holder).icon_gender);
                }
            }
        }
            ((ViewRVHodler) holder).tv_nick_name.setText("" + lgModle.getNickname());
            // An id of 0 gives an empty line rather than "ID:0". For example, id 57 shows "ID:57".
            if (lgModle.getId() != 0){
                ((ViewRVHodler) holder).tv_introduce.setText("ID:" + lgModle.getId());
            }else{
                ((ViewRVHodler) holder).tv_introduce.setText( "");
            }
            // The button is hidden when the row's id as a decimal string, for example "57", equals
            // the value stored under "uid", so a user's own entry gets no button.
            if (("" + lgModle.getId()).equals(MySharedpreferences.getString("uid"))) {
                ((ViewRVHodler) holder).focus_btn.setVisibility(View.GONE);
            } else {
                ((ViewRVHodler) holder).focus_btn.setVisibility(View.VISIBLE);
            }
            // The relation type is read once at bind time and captured by the click handler. Type
            // 0 gets one background, label and colour, and any other value gets the other set.
            final int relationType = lgModle.getRelationType();
            if (relationType == 0) {
                ((ViewRVHodler) holder).focus_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_like_back_bg));
                ((ViewRVHodler) holder).focus_btn.setText("+关注");
                ((ViewRVHodler) holder).focus_btn.setTextColor(context.getResources().getColor(R.color.CN36));
            } else {
                ((ViewRVHodler) holder).focus_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_messages_back_bg));
                ((ViewRVHodler) holder).focus_btn.setText("私信");
                ((ViewRVHodler) holder).focus_btn.setTextColor(context.getResources().getColor(R.color.CN45));
            }
            ((ViewRVHodler) holder).focus_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the user taps instead of using the bound position,
                    // so the callback gets the row's current place even if rows moved after
                    // binding.
                    int layoutPosition = ((ViewRVHodler) holder).getLayoutPosition();
                    onClickListener.onFoucsClick(((ViewRVHodler) holder).focus_btn, lgModle.getId(), relationType, layoutPosition, lgModle.getNickname());

                }
            });
        }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The ternary gives the same value as size(), because a list size is never negative.
        return datalist.size() > 0 ? datalist.size() : 0;
    }

    public interface OnClickListener {
        void onItemClick(View v, int id);

        void onFoucsClick(View view, int id, int relationType, int position, String nickname);
    }

    /**
     * Looks up the six row views once per inflated row, so binding does no findViewById calls.
     */
    class ViewRVHodler extends RecyclerView.ViewHolder {
        ImageView hospital_icon;
        ImageView img_crown;
        ImageView icon_gender;
        TextView tv_nick_name;
        TextView tv_introduce;
        TextView focus_btn;


        public ViewRVHodler(View itemView) {
            super(itemView);

            hospital_icon = itemView.findViewById(R.id.hospital_icon);
            img_crown = itemView.findViewById(R.id.img_crown);
            icon_gender = itemView.findViewById(R.id.icon_gender);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
            focus_btn = itemView.findViewById(R.id.focus_btn);
        }
    }
}
