/*
 * Lists CarGarageModel.CarGarModel cars in a RecyclerView, with one extra footer row after the
 * data. Each car row shows a circular brand logo, a brand, model and colour line, a description, a
 * comment count and a BGABanner of the car's images. A tap on the information area reports the
 * car's id to the OnClickListener. The footer shows a loading state, an end-of-list state or
 * nothing, depending on footer_state, which changeState sets. NoticChange replaces or appends
 * data, and getComment separately builds a coloured comment line for a given TextView.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasatro.client.R;
import com.brasatro.client.model.CarGarageModel;
import com.brasatro.client.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Function 车库通用列表
 */
public class CircleACarGarageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    /**
     * These are the view types returned by getItemViewType; when the list is not null, the footer
     * is always the last position.
     */
    static final int TYPE_ITEM = 0;
    static final int TYPE_FOOTER = 1;
    /**
     * The initializer is overwritten by the constructor, so the adapter works on the caller's list
     * object itself.
     */
    private List<CarGarageModel.CarGarModel> data = new ArrayList<>();
    InputMethodManager imm;
    private CircleACarGarageListAdapter.OnClickListener onClickListener;
    // 底部的三种状态
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;
    static final int NO_NODATA = 3;
    /**
     * Starts at NO_NODATA, which hides every part of the footer until changeState is called.
     */
    int footer_state = NO_NODATA;

    @Override
    public int getItemViewType(int position) {
        // With 5 cars, getItemCount is 6, so position 5 gives 6 == 6 and is the footer; with an
        // empty list, the single position 0 is the footer.
        int dataItemCount = position + 1;
        if (dataItemCount == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setOnClickListener(CircleACarGarageListAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public CircleACarGarageListAdapter(Activity context, List<CarGarageModel.CarGarModel> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.itme_circleacar_garage, parent, false);
            holder = new ACarGarageHodler(v);
        } else if (viewType == TYPE_FOOTER) {
            View view = View.inflate(context, R.layout.item_footlayout, null);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    //刷新
    public void NoticChange(final List<CarGarageModel.CarGarModel> data, boolean isAdd) {
        // Because the constructor keeps the caller's list, clearing and appending here change that
        // same list; isAdd true appends a page after the existing rows.
        if(!isAdd){
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ACarGarageHodler) {
            final ACarGarageHodler viewHolder = (ACarGarageHodler) holder;
            // The data index equals the adapter position because the footer comes after all cars,
            // never before them.
            final CarGarageModel.CarGarModel gargaModer = data.get(position);

            Glide.with(context).load(gargaModer.getBrandLogo()).transform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.car_logo);
            // When the model is null or empty, the line drops the brand and shows "|" followed by
            // the colour.
            if (gargaModer.getModel() != null && !gargaModer.getModel().equals("")) {
                viewHolder.car_introduce.setText(gargaModer.getBrand() + gargaModer.getModel() + "  |  " + gargaModer.getColor());
            } else {
                viewHolder.car_introduce.setText("|" + gargaModer.getColor());
            }
            if (gargaModer.getDescription() != null && !gargaModer.getDescription().equals("")) {
                viewHolder.car_context.setText("" + gargaModer.getDescription());
            } else {
                viewHolder.car_context.setText("");
            }
            viewHolder.tv_count.setText("" + gargaModer.getCommentCount());

            //展示车照片
            final ArrayList<String> imgStr = new ArrayList<String>();
            // Copies the images array into a list for BGABanner.setData; a null array throws at
            // this point.
            for (int i = 0; i < gargaModer.getImages().length; i++) {
                imgStr.add(gargaModer.getImages()[i]);
            }
            // A new banner adapter is set on every bind. It loads each image URL with Glide,
            // centre-cropped and without animation, and shows ic_error when loading fails.
            viewHolder.car_banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                    Glide.with(context)
                            .load(model)
                            .error(R.drawable.ic_error)
                            .centerCrop()
                            .dontAnimate()
                            .into(itemView);
                }
            });
            viewHolder.car_banner.setData(imgStr, null);
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The click passes the information view and this car's id, captured as final at bind
            // time.
            viewHolder.information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onItemClick(viewHolder.information,gargaModer.getCarId());
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // For a footer at position 0, meaning there are no cars, everything is hidden and the
            // text cleared first; the switch below still runs afterwards and applies footer_state.
            if (position == 0) { //第一次添加的时候
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_line1.setVisibility(View.GONE);
                footViewHolder.tv_line2.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            }
            // Any footer_state other than the three constants leaves the footer as it was last
            // bound.
            switch (footer_state) {
                case LOADING_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footViewHolder.tv_line1.setVisibility(View.GONE);
                    footViewHolder.tv_line2.setVisibility(View.GONE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("正在加载...");
                    // stateColors is the text colour the layout gave tv_state, captured in
                    // FootViewHolder, so switching back from NO_MORE's red restores it.
                    footViewHolder.tv_state.setTextColor(footViewHolder.stateColors);
                    break;
                case NO_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_line1.setVisibility(View.VISIBLE);
                    footViewHolder.tv_line2.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("我是有底线的");
                    footViewHolder.tv_state.setTextColor(Color.parseColor("#F74343"));
                    break;
                case NO_NODATA:
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_line1.setVisibility(View.GONE);
                    footViewHolder.tv_line2.setVisibility(View.GONE);
                    footViewHolder.tv_state.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Builds either "author: text" or, when a reply target is present and differs from the author,
     * author + replyLabel + reply + ": " + text. It then colours the parts with CN44 and CN37 and
     * sets the result on the given TextView.
     */
    public void getComment(TextView tv_item_mate_details_comment_content, CarGarageModel.CarGarModel.Comments user, String ensure) {
        try {
            String temp = user.getAuther();
            String replyLabel = "对话";
            // Ids are compared as strings, so a reply addressed to the author themself is shown
            // like a plain comment.
            if (!TextUtils.isEmpty(user.getReplyAuther()) && !(user.getAutherId() + "").equals(user.getReplyAutherId() + "")) {
                temp += replyLabel;
                temp += user.getReplyAuther();
                temp += ": ";
            } else {
                temp += ": ";
            }
            // ensure is appended after temp, and every span below ends at or before temp.length(),
            // so the comment text keeps the TextView's own colour.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(temp + ensure);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            if (!TextUtils.isEmpty(user.getReplyAuther()) && !(user.getAutherId() + "").equals(user.getReplyAutherId() + "")) {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Offsets, for an author "Ann" and a reply target "Bob": temp is "Ann对话Bob: " with
                // length 10. The author spans 0..3, the two-character label 3..5, the reply name
                // 5..8, the colon sits at 8 and the space at 9.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length(), user.getAuther().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 2, user.getAuther().length() + 2 + user.getReplyAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), user.getAuther().length() + 2, user.getAuther().length() + 3 + user.getReplyAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 3 + user.getReplyAuther().length(), temp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // In the plain case, the author and the following colon, 0 to author length + 1,
                // take CN44.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tv_item_mate_details_comment_content.setText(spannable);
        } catch (Exception e) {
            // Any exception, for example from a null author, is printed, and the TextView keeps
            // its previous text.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size to make room for the footer; a null list gives 0 rows, so
        // there is no footer either.
        return data != null ? data.size() + 1 : 0;
    }

    //修改底部状态
    public void changeState(int state) {
        // notifyDataSetChanged rebinds all rows, including the footer, so the new state shows at
        // once.
        footer_state = state;
        notifyDataSetChanged();
    }

    /**
     * Holds one car row's views, found once when the row is inflated.
     */
    class ACarGarageHodler extends RecyclerView.ViewHolder {
        TextView car_introduce;
        TextView car_context;
        BGABanner car_banner;
        ImageView car_logo;
        TextView tv_count;
        LinearLayout ll_edit_info;
        LinearLayout information;
        public ACarGarageHodler(View itemView) {
            super(itemView);
            car_introduce = (TextView) itemView.findViewById(R.id.car_introduce);
            car_context = (TextView) itemView.findViewById(R.id.car_context);
            car_banner = (BGABanner) itemView.findViewById(R.id.car_banner);
            car_logo = (ImageView) itemView.findViewById(R.id.car_logo);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            ll_edit_info = (LinearLayout) itemView.findViewById(R.id.ll_edit_info);
            information = (LinearLayout) itemView.findViewById(R.id.information);
        }
    }

    //底部 RecycleItem
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_state;
        private ProgressBar mProgressBar;
        private TextView tv_line1, tv_line2;
        private ColorStateList stateColors;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            stateColors = tv_state.getTextColors();
            tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
            tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        }
    }
    /**
     * Receives the tapped information view and the car's id from each car row.
     */
    public interface OnClickListener {
        void onItemClick(View itemView,int carId);
    }
}
