/*
 * Shows one post and its comments in a RecyclerView: position 0 is a head row built from the
 * NineGridTestModel, position 1 shows the comment total, and later positions hold comments.
 * Nothing is listed until setNineGridTestModel supplies the post, since getItemCount returns 0
 * without it. setComment loads or appends comment pages and addComment puts a new one on top; the
 * total shown comes from the separate count field, set by setCommentSize and raised by addComment.
 * getComment styles each comment's author prefix, and taps on the like area, avatar and comments
 * go to the OnClickListener.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.NineGridTestModel;
import com.brasatro.client.model.UserEvaluateDynamic;
import com.brasatro.client.myview.ninegrid.NineGridTestLayout;
import com.brasatro.client.utils.PhotoManager;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.User;

/**
 * 评论详情
 */
public class CommentDetailAdapter extends RecyclerView.Adapter {
    /**
     * Holds comments only; adapter position p maps to list index p - 2 because of the two fixed
     * rows ahead of them.
     */
    ArrayList<UserEvaluateDynamic> list = new ArrayList<>();
    Activity context;

    public CommentDetailAdapter(Activity context) {
        this.context = context;
    }

    //更新数据
    public void setComment(ArrayList<UserEvaluateDynamic> resultBean, boolean isFirst) {
        if (isFirst) {
            list.clear();
        }
        list.addAll(resultBean);
        this.notifyDataSetChanged();
    }

    /**
     * The new comment becomes list index 0, which is adapter position 2, and count rises by one so
     * the head and count rows show the new total after the full rebind.
     */
    public void addComment(UserEvaluateDynamic resultBean) {
        count++;


        list.add(0, resultBean);
        this.notifyDataSetChanged();
    }

    //局部更新
    public void NoticChangePosition(int pos) {
        this.notifyItemChanged(pos);
    }

    NineGridTestModel nineGridTestModel;

    /**
     * Must be set before any row can appear. The setter does not notify, so rows appear only after
     * a later notify, such as the one in setComment.
     */
    public void setNineGridTestModel(NineGridTestModel nineGridTestModel) {
        this.nineGridTestModel = nineGridTestModel;
    }


    /**
     * 根据position获取当前数据所属的条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the head, 1 the count row, and 2 and above are comments; e.g. three
        // comments give five positions, with comments at 2 to 4. With an empty list only positions
        // 0 and 1 exist.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (list.size() == 0 || position == 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    private static final int TYPE_ITEM = 0;         //普通Item View
    private static final int TYPE_FOOTER = 1;      //评论数量View
    private static final int TYPE_HEAD = 2;      //顶部HeadView

    /**
     * 按条目类型创建对应的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the three constants below, so one of the branches always
        // assigns a holder.
        RecyclerView.ViewHolder holder = null;
        Context mContext = parent.getContext();
        if (viewType == TYPE_FOOTER) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.foot_view_comment, parent, false);
            holder = new FooterViewHolder(view);
        } else if (viewType == TYPE_HEAD) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_comment, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    /**
     * 绑定各种ViewHolder的数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {//上半部
            PhotoManager.getInstance().loadClirlcPhoto(nineGridTestModel.getAutherImg(), ((HeadViewHolder) holder).hospital_icon, R.drawable.default_head);
            // Images of the post; an empty list hides the grid with GONE.
            final List<String> urlList = nineGridTestModel.images;
            if (urlList.size() > 0) {
                ((HeadViewHolder) holder).layout_nine_grid.setIsShowAll(false);

                String type = nineGridTestModel.getType();
                // For type "2" with exactly one url, the grid gets a copy of that url with
                // "?vframe/jpg/offset/0" appended; in every other case the list is passed
                // unchanged.
                if (!TextUtils.isEmpty(type) && type.equals("2") && urlList.size() == 1) {
                    ArrayList<String> tempUrls = new ArrayList<>();
                    tempUrls.add(urlList.get(0) + "?vframe/jpg/offset/0");
                    ((HeadViewHolder) holder).layout_nine_grid.setUrlList(tempUrls);
                } else {
                    ((HeadViewHolder) holder).layout_nine_grid.setUrlList(urlList);
                }

            } else {
                ((HeadViewHolder) holder).layout_nine_grid.setVisibility(View.GONE);
            }
            ((HeadViewHolder) holder).tv_crcle_name.setText(nineGridTestModel.getAuther());
            ((HeadViewHolder) holder).time.setText(nineGridTestModel.getTime());
            ((HeadViewHolder) holder).common.setText(" " + count);
            ((HeadViewHolder) holder).give_up.setText(" " + nineGridTestModel.getLikeCount());
            // The like flag drives both the colour and the checked state of give_up, so the two
            // stay in step on each rebind.
            boolean enjoy = nineGridTestModel.isLike();

            if (enjoy) {
                ((HeadViewHolder) holder).give_up.setTextColor(context.getResources().getColor(R.color.main_orange));
                ((HeadViewHolder) holder).give_up.setChecked(true);
            } else {
                ((HeadViewHolder) holder).give_up.setTextColor(context.getResources().getColor(R.color.grid_line));
                ((HeadViewHolder) holder).give_up.setChecked(false);
            }

            ((HeadViewHolder) holder).list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


            ((HeadViewHolder) holder).ll_give_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position is read at tap time, so the callback gets the head's
                    // current position rather than a value captured at bind time.
                    int layoutPosition = ((HeadViewHolder) holder).getLayoutPosition();
                    onClickListener.onItemLongClick(((HeadViewHolder) holder).give_up, layoutPosition);
                }
            });

            ((HeadViewHolder) holder).hospital_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int layoutPosition = ((HeadViewHolder) holder).getLayoutPosition();
                    // The give_up view is passed here as well, not the avatar that was tapped.
                    onClickListener.onInfoDetailClick(((HeadViewHolder) holder).give_up, layoutPosition);
                }
            });

            String post_id = nineGridTestModel.getUid() + "";
            int posId = Integer.valueOf(post_id);

            final String content = nineGridTestModel.getContent();
            ((HeadViewHolder) holder).content.setText(content);


        } else if (holder instanceof ItemViewHolder) {//评论


            // The offset of 2 skips the head and count rows.
            final UserEvaluateDynamic model = list.get(position - 2);

            // Only the last comment shows tvBottom; e.g. with 3 comments, position 4 maps to index
            // 2, which equals size - 1.
            if (position - 2 == list.size() - 1) {
                ((ItemViewHolder) holder).tvBottom.setVisibility(View.VISIBLE);

            } else {
                ((ItemViewHolder) holder).tvBottom.setVisibility(View.GONE);
            }
            getComment(((ItemViewHolder) holder).tv_item_mate_details_comment_content, model, model.getContent());
            ((ItemViewHolder) holder).tv_item_mate_details_comment_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Hands the whole comment model to the listener, not its position.
                    CommentDetailAdapter.this.onClickListener.onItemClick(model);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            // The count row hides its content when count is 0, and otherwise shows e.g. "12条评论"
            // for a count of 12.
            if (count == 0) {
                ((FooterViewHolder) holder).llContent.setVisibility(View.GONE);
            } else {
                ((FooterViewHolder) holder).llContent.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).tvCount.setText(count + "条评论");
            }
        }
    }

    //评论数量
    private int count;

    /**
     * Sets the total from outside, independent of how many comments are loaded into list.
     */
    public void setCommentSize(int count) {
        this.count = count;

    }

    /**
     * Builds "author: text" or, for a reply, "author对话replyAuthor: text", colours the prefix with
     * spans and sets the result on the TextView. A reply id that is empty, equal to the author id
     * or "-1" counts as no reply. UserEvaluateDynamic rows are passed in as the User.
     */
    public void getComment(TextView tv_item_mate_details_comment_content, User user, String ensure) {


        try {
            String temp = user.getAuther();
            String separator = "对话", bce = ": ";
            Log.e("info", "o---o:" + user.getAutherId() + "--" + user.getReplyAutherId());

            // This test and the one in the span branch below must agree, because the span offsets
            // assume the prefix shape chosen here.
            if (TextUtils.isEmpty(user.getReplyAutherId()) || user.getAutherId().equals(user.getReplyAutherId()) || user.getReplyAutherId().equals("-1")) {

                temp = temp + bce;
            } else {
                temp = temp + separator + user.getReplyAuther() + bce;
            }


            Spannable spannable = Spannable.Factory.getInstance()
                    .newSpannable(temp + ensure);

            // Covers the author name; the plain branch then widens it to include the colon.
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (TextUtils.isEmpty(user.getReplyAutherId()) || user.getReplyAutherId().equals(user.getAutherId())
                    || user.getReplyAutherId().equals("-1")) {

                // Example: an author of 3 characters gives the prefix "abc: ", and this span
                // covers 0 to 4, the name and the colon.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length() + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                //对话
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Offsets assume the separator is 2 characters and bce starts with a single colon.
                // Example: an author of 3 and a reply author of 4 characters give an 11-character
                // prefix, with spans 3-5 on the separator, 5-9 on the reply name, 5-10 on the
                // reply name plus colon, and 10-11 on the trailing space.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length(), user.getAuther().length() + 2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 2, user.getAuther().length() + 2 + user.getReplyAuther().length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), user.getAuther().length() + 2, user.getAuther().length() + 3 + user.getReplyAuther().length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 3 + user.getReplyAuther().length(), temp.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }


            tv_item_mate_details_comment_content.setText(spannable);

        } catch (Exception e) {
            // Any exception, such as a null author name, is printed, and the TextView shows the
            // plain text without the author prefix.
            e.printStackTrace();
            tv_item_mate_details_comment_content.setText(ensure);
        }


    }

    /**
     * Shows tv_back and tv_reply, with the reply author's name in tv_back, when a reply id is
     * present and the != check against the author id passes; otherwise hides both.
     */
    private void setBackUserName(User user, TextView tv_back, TextView tv_reply) {
        if (!TextUtils.isEmpty(user.getReplyAutherId()) && user.getReplyAutherId() != user.getAutherId()) {
            tv_back.setVisibility(View.VISIBLE);
            tv_reply.setVisibility(View.VISIBLE);
            tv_back.setText(user.getReplyAuther());
        } else {
            tv_reply.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
        }
    }

    /**
     * Views of the post row: ll_give_up and hospital_icon carry the click handlers, and give_up
     * shows the like count and the checked state.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        LinearLayout list_item;
        ImageView hospital_icon;
        TextView tv_crcle_name, time, content, common;
        CheckedTextView give_up;
        LinearLayout ll_give_up, ll_circle_common;
        NineGridTestLayout layout_nine_grid;


        public HeadViewHolder(View view) {
            super(view);
            hospital_icon = (ImageView) view.findViewById(R.id.hospital_icon);
            layout_nine_grid = (NineGridTestLayout) view.findViewById(R.id.layout_nine_grid);
            list_item = (LinearLayout) view.findViewById(R.id.list_item);
            ll_give_up = (LinearLayout) view.findViewById(R.id.ll_give_up);
            ll_circle_common = (LinearLayout) view.findViewById(R.id.ll_circle_common);

            tv_crcle_name = (TextView) view.findViewById(R.id.tv_crcle_name);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            common = (TextView) view.findViewById(R.id.common);
            give_up = (CheckedTextView) view.findViewById(R.id.give_up);

        }
    }

    /**
     * Comment row, with one view for the styled comment text and tvBottom shown only on the last
     * comment.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_mate_details_comment_content, tvBottom;


        public ItemViewHolder(View view) {
            super(view);
            //评论
            tv_item_mate_details_comment_content = (TextView) view.findViewById(R.id.tv_item_mate_details_comment_content);
            tvBottom = (TextView) view.findViewById(R.id.tv_bottom);


        }
    }

    /**
     * Count row, whose llContent is hidden when the total is 0.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvCount;
        LinearLayout llContent;

        public FooterViewHolder(View view) {
            super(view);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            llContent = (LinearLayout) view.findViewById(R.id.ll_content);


        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per comment, or 0 until the post model is set; e.g. 3 comments
        // give 5.
        return nineGridTestModel == null ? 0 : list.size() + 2;
    }

    private OnClickListener onClickListener;


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The rows call onItemClick for a comment tap, onItemLongClick for a tap on the like area and
     * onInfoDetailClick for a tap on the avatar; no listener is registered by default.
     */
    public interface OnClickListener {


        //点击
        void onItemClick(UserEvaluateDynamic model);


        /**
         * Called from a plain click on ll_give_up in the head row, with give_up as the view.
         */
        void onItemLongClick(View itemView, int layoutPosition);

        void onInfoDetailClick(View itemView, int layoutPosition);

        void onInfoDelete(View itemView, int layoutPosition);


    }
}
