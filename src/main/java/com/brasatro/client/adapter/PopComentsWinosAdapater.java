/*
 * Shows a list of comments on a car post plus one footer row that reports paging state. Comments
 * come from the list passed to the constructor and are replaced or extended by NoticChange;
 * changeState sets the footer mode and refreshes. getComment draws each comment as one colored
 * line of author, optional reply target and content, and a tap on it goes to the OnClickListener
 * unless the comment is the signed-in user's own. The footer exists only while there is at least
 * one comment.
 */
package com.brasatro.client.adapter;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.CommentsModel;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.UserDataManeger;

public class PopComentsWinosAdapater extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After construction this holds the caller's list itself, so NoticChange's clear and addAll
     * edit that list too.
     */
    List<CommentsModel.CommCarModler> data = new ArrayList<>();
    Context context;
    /**
     * Footer mode, one of LOADING_MORE, NO_MORE or NO_NODATA; it starts as NO_NODATA, which hides
     * every footer view.
     */
    int footer_state = 3;
    static final int TYPE_ITEM = 0;
    static final int TYPE_FOOTER = 1;
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;
    static final int NO_NODATA = 3;
    private OnClickListener onClickListener;

    public PopComentsWinosAdapater(Context context, List<CommentsModel.CommCarModler> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * With isAdd false the current comments are cleared first, so the call replaces them; with
     * true it appends a further page.
     */
    public void NoticChange(List<CommentsModel.CommCarModler> data, boolean isAdd) {
        if (!isAdd) {
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 3 comments getItemCount is 4, so positions
        // 0 to 2 are comments and 3 is the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        TextView tv_item_mate_details_comment_content;

        public ViewHodler(View itemView) {
            super(itemView);

            tv_item_mate_details_comment_content = (TextView) itemView.findViewById(R.id.tv_item_mate_details_comment_content);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.circle_car_list_comment_item, parent, false);
            holder = new ViewHodler(v);
        } else if (viewType == TYPE_FOOTER) {
            View view = View.inflate(context, R.layout.item_footlayout, null);
            final FootViewHolder footViewHolder = new FootViewHolder(view);
            holder = footViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHodler) {
            final CommentsModel.CommCarModler model = data.get(position);
            ((ViewHodler) holder).tv_item_mate_details_comment_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is turned into a string to compare with the comment's author id;
                    // taps on one's own comment do nothing, and all others go to onClickListener,
                    // which must be set beforehand.
                    if (!(UserDataManeger.getInstance().getUserInfo().getUid() + "").equals(model.getAutherId())) {
                        onClickListener.onItemClick(((ViewHodler) holder).tv_item_mate_details_comment_content, model);
                    }
                }
            });
            getComment(((ViewHodler) holder).tv_item_mate_details_comment_content, model, model.getContent());
        } else {
            final FootViewHolder footViewHolder = (FootViewHolder) holder;


            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_line1.setVisibility(View.GONE);
                footViewHolder.tv_line2.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            }

            // Every mode sets the visibility of all four footer views, so a recycled footer never
            // keeps views from an earlier mode.
            switch (footer_state) {

                case LOADING_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footViewHolder.tv_line1.setVisibility(View.GONE);
                    footViewHolder.tv_line2.setVisibility(View.GONE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("正在加载...");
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
     * Builds "author: content" or, for a reply to someone else, the author, 对话, the reply author
     * and ": " before the content, and colors that prefix with spans. The spans cover only temp,
     * so the content keeps the view's own color. Any exception falls back to the content alone.
     */
    public void getComment(TextView tv_item_mate_details_comment_content, CommentsModel.CommCarModler user, String ensure) {
        try {
            String temp = user.getAuther();
            // An empty reply id, or a reply to oneself, gives the plain form. A null author id
            // throws, and the catch then shows the content alone.
            if (!TextUtils.isEmpty(user.getReplyAutherId()) && !user.getAutherId().equals(user.getReplyAutherId())) {
                temp += "对话" + user.getReplyAuther() + ": ";
            } else {
                temp += ": ";
            }

            Spannable spannable = Spannable.Factory.getInstance().newSpannable(temp + ensure);
            // Plain form with author "Ann": temp is "Ann: ", and this 0 to 3 span together with
            // the 0 to 4 span in the else branch colors "Ann:" with CN44.
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0,
                    user.getAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            if (!TextUtils.isEmpty(user.getReplyAutherId()) && !user.getAutherId().equals(user.getReplyAutherId())) {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0,
                        user.getAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Reply form with author "Ann" and reply author "Bob": temp is "Ann对话Bob: ",
                // length 10, and the spans are CN37 on 3 to 5 for 对话, CN37 on 5 to 8 and CN44 on 5
                // to 9 over "Bob" and "Bob:", then CN37 on 9 to 10 for the closing space. The
                // offsets 2 and 3 count on 对话 being two characters.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length(),
                        user.getAuther().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 2,
                        user.getAuther().length() + 2 + user.getReplyAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), user.getAuther().length() + 2,
                        user.getAuther().length() + 3 + user.getReplyAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 3 + user.getReplyAuther().length(),
                        temp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0,
                        user.getAuther().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            tv_item_mate_details_comment_content.setText(spannable);
        } catch (Exception e) {
            tv_item_mate_details_comment_content.setText(ensure);
            e.printStackTrace();
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state, tv_line1, tv_line2;
        private ColorStateList stateColors;

        public FootViewHolder(View itemView) {
            super(itemView);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            // The layout's label colors are saved before any mode change, so LOADING_MORE can
            // restore them after NO_MORE has painted the label red.
            stateColors = tv_state.getTextColors();
            tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
            tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        }
    }

    /**
     * Stores the footer mode and rebinds every row so the footer shows it at once; pass
     * LOADING_MORE, NO_MORE or NO_NODATA.
     */
    public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so no footer is shown; otherwise one extra row is added for
        // the footer.
        return data.size() > 0 ? data.size() + 1 : 0;
    }

    public interface OnClickListener {
        void onItemClick(View view, CommentsModel.CommCarModler user);
    }
}
