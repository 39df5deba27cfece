/*
 * Drives a RecyclerView feed of circle posts with one extra footer row that reports paging state.
 * getItemViewType marks the last position as the footer, so onCreateViewHolder builds a Myhome for
 * every post and a FootViewHolder for the footer. onBindViewHolder fills each post row: avatar,
 * image grid, counts, like state, VIP styling, forwarded content shown as a clickable "@nickname:"
 * span, a nested horizontal adapter of liker avatars, and a nested comment list with an expand
 * link. Every tap goes to the single OnClickListener the host registers. The host changes the
 * shared data list through NoticChange or remove, and changes the footer through changeState.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.circle.ACircleInfoActivity;
import com.brasatro.client.activity.circle.CircleInfoActivity;
import com.brasatro.client.model.CircleInfoModel;
import com.brasatro.client.model.UserEvaluateDynamic;
import com.brasatro.client.myview.NoScroolListView;
import com.brasatro.client.myview.ninegrid.NineGridTestLayout;
import com.brasatro.client.utils.GlideCircleTransform;
import com.brasatro.client.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * Posts sit at positions 0 to data.size()-1 and the footer takes the one extra trailing position,
 * so a post's adapter position equals its index in data.
 */
public class CircleInfoChoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as an Activity, not a plain Context, because it is also used for getLayoutInflater()
     * and startActivity() and as the Glide lifecycle owner.
     */
    private Activity context;
    /**
     * The initializer is replaced by the constructor argument, so the adapter holds the caller's
     * list by reference and the caller sees every clear, add and remove made here.
     */
    private List<CircleInfoModel.ModelCircle> data = new ArrayList<>();
    private OnClickListener onClickListener;
    static final int TYPE_ITEM = 0;//普通Item View
    static final int TYPE_FOOTER = 1;//底部FootView
    static final int LOADING_MORE = 1;//正在加载更多
    static final int NO_MORE = 2;//没有更多
    static final int NO_NODATA = 3;
    /**
     * Starts at NO_NODATA (3), so the footer shows the pull-up hint until changeState is called
     * with LOADING_MORE or NO_MORE.
     */
    int footer_state = 3;
    boolean isDelete = false;
    /**
     * Reassigned on every post bind, so it holds only the liker adapter of the row bound most
     * recently.
     */
    NoGridAdapater noGridAdapater;
    public CircleInfoChoiceListAdapter(Activity context, List<CircleInfoModel.ModelCircle> data) {
        this.context = context;
        this.data = data;

    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter shows
     * after the next notify.
     */
    public List<CircleInfoModel.ModelCircle> getData() {
        return data;
    }

    /**
     * position is both a data index and an adapter position because the footer comes last; it must
     * be below data.size(), or List.remove throws for the footer position.
     */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position; with 3 posts getItemCount is 4, so position 3
        // returns TYPE_FOOTER and positions 0 to 2 return TYPE_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Only rebinds the row at position, so the caller must update the model at that index in data
     * before calling.
     */
    public void NoticChangePosition(int position, boolean isAdd) {
        notifyItemChanged(position);
    }

    /**
     * When isAdd is false the old contents are cleared first (refresh); when it is true the new
     * page is appended after the existing posts (load more), and the whole list is redrawn in both
     * cases.
     */
    public void NoticChange(ArrayList<CircleInfoModel.ModelCircle> data, boolean isAdd) {
        if (!isAdd) {
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            holder = new Myhome(LayoutInflater.from(context).inflate(R.layout.item_circle_choice_list, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            // Inflated with a null parent, so any layout params on the footer layout's root are
            // dropped and RecyclerView applies its defaults.
            View view = View.inflate(context, R.layout.item_footlayout, null);
            FootViewHolder footViewHolder = new FootViewHolder(view);
            holder = footViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Myhome) {
            final Myhome viewHolder = (Myhome) holder;
            // Safe to index data here because only positions below data.size() get a Myhome
            // holder; the footer position takes the else branch.
            final CircleInfoModel.ModelCircle nineGridTestModel = data.get(position);
            Glide.with(context).load(nineGridTestModel.getAutherImg())
                    .placeholder(R.drawable.head_icon)
                    .transform(new GlideCircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.hospital_icon);//头像
            // When there are images the grid is filled; when there are none it is hidden.
            List<String> urlList = data.get(position).images;//url集
            if (urlList.size() > 0) {
                viewHolder.layout_nine_grid.setIsShowAll(false);
                String type = nineGridTestModel.getType() + "";
                // getType() is turned into a string, so a null type reads "null" and falls through
                // to the plain list; for type "2" with exactly one URL the grid gets a single URL
                // with the "?vframe/jpg/offset/0" query appended instead of the raw one.
                if (!TextUtils.isEmpty(type) && type.equals("2") && urlList.size() == 1) {
                    ArrayList<String> tempUrls = new ArrayList<>();
                    tempUrls.add(urlList.get(0) + "?vframe/jpg/offset/0");
                    viewHolder.layout_nine_grid.setUrlList(tempUrls);
                } else {
                    viewHolder.layout_nine_grid.setUrlList(urlList);
                }

            } else {
                viewHolder.layout_nine_grid.setVisibility(View.GONE);
            }
            viewHolder.tv_crcle_name.setText(nineGridTestModel.getAuther());
            viewHolder.time.setText(nineGridTestModel.getTime());
            // Counts are built by string concatenation, so an int such as 5 is shown as " 5".
            viewHolder.common.setText(" " + nineGridTestModel.getCommentCount());
            viewHolder.give_up.setText(" " + nineGridTestModel.getLikeCount());//点赞
            ((Myhome) holder).tv_forwardcount.setText(nineGridTestModel.getForwardCount() + "");//转发
            // Text colour and checked state are both set on every bind, so a recycled row never
            // keeps the like state of the post it showed before.
            boolean enjoy = nineGridTestModel.isLike();
            if (enjoy) {
                viewHolder.give_up.setTextColor(context.getResources().getColor(R.color.main_orange));
                viewHolder.give_up.setChecked(true);
            } else {
                viewHolder.give_up.setTextColor(context.getResources().getColor(R.color.grid_line));
                viewHolder.give_up.setChecked(false);
            }
            // The delete label is hidden on every row whatever isDelete holds.
            viewHolder.tvDelete.setVisibility(View.GONE);
            // The row tap reports the post's uid, not its position, so the host can open the post
            // without looking it up in data.
            viewHolder.list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    onClickListener.onItemClick(viewHolder.itemView, nineGridTestModel.getUid());
                }
            });


            //点赞列表
            noGridAdapater = new NoGridAdapater(nineGridTestModel.getUserLikeResult());
            // A fresh adapter over this post's liker list is attached on each bind; its layout
            // manager and spacing were set once in the Myhome constructor.
            viewHolder.noGrid.setAdapter(noGridAdapater);


            // Passes the post uid and its author's id so the host can act on this author without
            // reading data itself.
            viewHolder.addimg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickListener.onLikeClick(((Myhome) holder).addimg_more, nineGridTestModel.getUid(), nineGridTestModel.getAutherId());

                }
            });
            // Despite the callback's name, this fires on an ordinary tap of the like area and
            // passes the like view plus the row's current layout position.
            viewHolder.ll_give_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    onClickListener.onItemLongClick(viewHolder.give_up, layoutPosition);
                }
            });


            // A null or empty location is written as "" rather than skipped, so a recycled row
            // does not keep another post's address.
            if (nineGridTestModel.getLocation() != null && !nineGridTestModel.getLocation().equals("")) {
                ((Myhome) holder).tv_addressinfo.setText("" + nineGridTestModel.getLocation());
            } else {
                ((Myhome) holder).tv_addressinfo.setText("");
            }

            int sex = nineGridTestModel.getSex();
            // VIP rows get the crown and the CN48 colour on name and time; other rows hide the
            // crown and use CN36, and both branches set every one of these views so that recycled
            // rows are reset.
            if (nineGridTestModel.isVvip()) {
                ((Myhome) holder).img_crown.setVisibility(View.VISIBLE);//vip标示
                ((Myhome) holder).tv_crcle_name.setTextColor(context.getResources().getColor(R.color.CN48));
                ((Myhome) holder).time.setTextColor(context.getResources().getColor(R.color.CN48));
                // Only sex == 1 picks the male icon; every other value, including 0, gets the
                // female icon.
                if (sex == 1) {
                    Glide.with(context).load(R.drawable.icon_yellow_man).into(((Myhome) holder).icon_gender);
                } else {
                    Glide.with(context).load(R.drawable.icon_yellow_woman).into(((Myhome) holder).icon_gender);
                }
            } else {

                ((Myhome) holder).tv_crcle_name.setTextColor(context.getResources().getColor(R.color.CN36));
                ((Myhome) holder).time.setTextColor(context.getResources().getColor(R.color.CN36));
                ((Myhome) holder).img_crown.setVisibility(View.GONE);
                if (sex == 1) {
                    //男
                    Glide.with(context).load(R.drawable.ovar_no_man).into(((Myhome) holder).icon_gender);
                } else {
                    //女
                    Glide.with(context).load(R.drawable.ovar_wanman).into(((Myhome) holder).icon_gender);
                }
            }

            String post_id = nineGridTestModel.getUid() + "";
            int id = Integer.valueOf(post_id).intValue();

            // A non-null forward result marks a forwarded post: the poster's own text goes in
            // text_cotenting and the forwarded post goes in the separate content view.
            if (nineGridTestModel.getTrendForwardResult() != null) {
                ((Myhome) holder).ll_cotenting.setVisibility(View.VISIBLE);
                ((Myhome) holder).text_cotenting.setVisibility(View.VISIBLE);
                ((Myhome) holder).text_cotenting.setText(nineGridTestModel.getContent()); //朋友圈内容
                // Forwarded content is filled in only for type "4". For other types, content
                // is hidden.
                if (nineGridTestModel.getType().equals("4")) {

                    // The forwarded post's images take over the grid when the list is non-null and
                    // non-empty; otherwise only the forwarded text is shown and the grid is
                    // hidden.
                    if (nineGridTestModel.getTrendForwardResult().getImages() != null && nineGridTestModel.getTrendForwardResult().getImages().size() > 0) {

                        List<String> imgList = nineGridTestModel.getTrendForwardResult().getImages();
                        ((Myhome) holder).layout_nine_grid.setIsShowAll(false);
                        String type = nineGridTestModel.getTrendForwardResult().getType() + "";
                        // Same single-video rule as for the post's own images, here judged by the
                        // forwarded post's type.
                        if (!TextUtils.isEmpty(type) && type.equals("2") && imgList.size() == 1) {
                            ArrayList<String> tempUrls = new ArrayList<>();
                            tempUrls.add(imgList.get(0) + "?vframe/jpg/offset/0");
                            ((Myhome) holder).layout_nine_grid.setUrlList(tempUrls);
                            // 用户被转发数据
                            String content = nineGridTestModel.getTrendForwardResult().getContent();
                            // Builds "@nickname:content"; for nickname "Bo" and content "hi" the
                            // text is "@Bo:hi".
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("@" + nineGridTestModel.getTrendForwardResult().getNickname() + ":" + content);
                            // A tap on the nickname opens the personal page when the logged-in
                            // user wrote the forwarded post, or the other-user page with both the
                            // author id and this post's uid otherwise; when the "isLogin"
                            // preference is false it opens login instead.
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (MySharedpreferences.getBoolean("isLogin")) {
                                        if ((UserDataManeger.getInstance().getUserInfo()).getUid() == nineGridTestModel.getTrendForwardResult().getAutherId()) {
                                            Intent intent = new Intent(context, CircleInfoActivity.class);//个人详情
                                            intent.putExtra("each_uid", "" + nineGridTestModel.getTrendForwardResult().getAutherId());
                                            context.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context, ACircleInfoActivity.class);
                                            intent.putExtra("each_uid", "" + nineGridTestModel.getTrendForwardResult().getAutherId());
                                            intent.putExtra("uid", "" + nineGridTestModel.getUid());
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    }

                                }

                                // Draws the span in CN44 with no underline so the name reads as a
                                // coloured label rather than a link.
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(context.getResources().getColor(R.color.CN44));
                                    ds.setUnderlineText(false);  //设置没有下划线
                                }
                            };
                            // The end index is nickname length + 2, covering "@" and ":" as well;
                            // for "@Bo:hi" the clickable range is 0 to 4, which is "@Bo:".
                            // EXCLUSIVE_INCLUSIVE lets text inserted at the end join the span.
                            spannableStringBuilder.setSpan(clickableSpan, 0, nineGridTestModel.getTrendForwardResult().getNickname().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            if (TextUtils.isEmpty(spannableStringBuilder)) {
                                ((Myhome) holder).content.setVisibility(View.GONE);

                            } else {
                                ((Myhome) holder).content.setVisibility(View.VISIBLE);
                                ((Myhome) holder).content.setText(spannableStringBuilder);
                            }

                        } else {
                            ((Myhome) holder).layout_nine_grid.setUrlList(imgList);
                            // 用户被转发数据
                            String content = nineGridTestModel.getTrendForwardResult().getContent();
                            // Same text and span as in the single-video branch, built after the
                            // grid gets the forwarded image list unchanged.
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("@" + nineGridTestModel.getTrendForwardResult().getNickname() + ":" + content);
                            // Same navigation as the other nickname spans: own post goes to the
                            // personal page, someone else's to the other-user page, logged out
                            // goes to login.
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (MySharedpreferences.getBoolean("isLogin")) {
                                        if ((UserDataManeger.getInstance().getUserInfo()).getUid() == nineGridTestModel.getTrendForwardResult().getAutherId()) {
                                            Intent intent = new Intent(context, CircleInfoActivity.class);//个人详情
                                            intent.putExtra("each_uid", "" + nineGridTestModel.getTrendForwardResult().getAutherId());
                                            context.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context, ACircleInfoActivity.class);
                                            intent.putExtra("each_uid", "" + nineGridTestModel.getTrendForwardResult().getAutherId());
                                            intent.putExtra("uid", "" + nineGridTestModel.getUid());
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    }

                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(context.getResources().getColor(R.color.CN44));
                                    ds.setUnderlineText(false);  //设置没有下划线
                                }
                            };
                            // Span covers "@", the nickname and ":", the same as the other
                            // branches.
                            spannableStringBuilder.setSpan(clickableSpan, 0, nineGridTestModel.getTrendForwardResult().getNickname().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            if (TextUtils.isEmpty(spannableStringBuilder)) {
                                ((Myhome) holder).content.setVisibility(View.GONE);

                            } else {
                                ((Myhome) holder).content.setVisibility(View.VISIBLE);
                                ((Myhome) holder).content.setText(spannableStringBuilder);
                            }

                        }


                    } else {
                        // 用户被转发数据
                        String content = nineGridTestModel.getTrendForwardResult().getContent();
                        // The forwarded post has no images, so only the "@nickname:content" text
                        // is built and the grid is hidden below.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("@" + nineGridTestModel.getTrendForwardResult().getNickname() + ":" + content);
                        // Same login and ownership check as the other nickname spans before
                        // choosing which activity to start.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (MySharedpreferences.getBoolean("isLogin")) {
                                    if ((UserDataManeger.getInstance().getUserInfo()).getUid() == nineGridTestModel.getTrendForwardResult().getAutherId()) {
                                        Intent intent = new Intent(context, CircleInfoActivity.class);//个人详情
                                        intent.putExtra("each_uid", "" + nineGridTestModel.getTrendForwardResult().getAutherId());
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, ACircleInfoActivity.class);
                                        intent.putExtra("each_uid", "" + nineGridTestModel.getTrendForwardResult().getAutherId());
                                        intent.putExtra("uid", "" + nineGridTestModel.getUid());
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(context.getResources().getColor(R.color.CN44));
                                ds.setUnderlineText(false);  //设置没有下划线
                            }
                        };
                        // Range 0 to nickname length + 2, matching the "@nickname:" prefix.
                        spannableStringBuilder.setSpan(clickableSpan, 0, nineGridTestModel.getTrendForwardResult().getNickname().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        if (TextUtils.isEmpty(spannableStringBuilder)) {
                            ((Myhome) holder).content.setVisibility(View.GONE);
                        } else {
                            ((Myhome) holder).content.setVisibility(View.VISIBLE);
                            ((Myhome) holder).content.setText(spannableStringBuilder);
                        }

                        ((Myhome) holder).layout_nine_grid.setVisibility(View.GONE);
                    }
                } else {
                    ((Myhome) holder).content.setVisibility(View.GONE);
                }
            } else {
                ((Myhome) holder).content.setVisibility(View.GONE);
                // A post that is not forwarded shows only its own text; empty or null text hides
                // that view so no blank gap is left.
                String content = nineGridTestModel.getContent();
                if (!TextUtils.isEmpty(content)) {
                    ((Myhome) holder).text_cotenting.setVisibility(View.VISIBLE);
                    ((Myhome) holder).text_cotenting.setText(content); //朋友圈内容
                } else {
                    ((Myhome) holder).text_cotenting.setVisibility(View.GONE);
                }

            }


            ((Myhome) holder).ll_forwarding_common.setOnClickListener(new View.OnClickListener() {//转发
                @Override
                public void onClick(View v) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // Passes the post's type along with the position, so the host can tell which
                    // kind of post is being forwarded.
                    onClickListener.onForwardingClick(((Myhome) holder).ll_forwarding_common, layoutPosition, nineGridTestModel.getType());
                }
            });


            // The label uses the server's comment count, while the nested list below shows only
            // the comments actually delivered in getComment().
            int commentCount = nineGridTestModel.getCommentCount();//评论数
            viewHolder.tvCount.setText(commentCount + "条评论");

            //评论列表
            if (commentCount == 0) {
                // Hidden entirely at zero so a recycled row does not show the previous post's
                // comments.
                viewHolder.llComment.setVisibility(View.GONE);
            } else {
                viewHolder.llComment.setVisibility(View.VISIBLE);

                // The post uid goes to TextAdapter so every comment tap and the expand link can
                // report which post to open.
                TextAdapter mAdapter = new TextAdapter(nineGridTestModel.getComment(), nineGridTestModel.getUid());
                viewHolder.rlComment.setAdapter(mAdapter);
            }
        } else {
            // Any holder that is not a Myhome is the footer, since onCreateViewHolder creates only
            // these two types.
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Position 0 is the footer only when data is empty; this clears the footer first, and
            // the switch below then sets it again for the known states.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_line1.setVisibility(View.GONE);
                footViewHolder.tv_line2.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
            }
            // Values other than 1, 2 and 3 match no case, so the footer keeps whatever it showed
            // before.
            switch (footer_state) {
                case LOADING_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footViewHolder.tv_line1.setVisibility(View.GONE);
                    footViewHolder.tv_line2.setVisibility(View.GONE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("正在加载...");
                    break;
                case NO_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_line1.setVisibility(View.VISIBLE);
                    footViewHolder.tv_line2.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("我是有底线的");
                    // Both the no-more and pull-up states also set the text colour, while the
                    // loading state leaves the colour it already had.
                    footViewHolder.tv_state.setTextColor(Color.parseColor("#F74343"));
                    break;
                // 上拉加载更多
                case NO_NODATA:
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_line1.setVisibility(View.GONE);
                    footViewHolder.tv_line2.setVisibility(View.GONE);
                    footViewHolder.tv_state.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("上拉加载更多");
                    footViewHolder.tv_state.setTextColor(Color.parseColor("#F74343"));
                    break;
            }
        }
    }



    /**
     * 获取评论带昵称和回复的字符串
     *
     * @param ensure
     * @param tv_item_mate_details_comment_content
     */
    public void getComment(TextView tv_item_mate_details_comment_content, User user, String ensure) {
        // The prefix is "author: " for a plain comment, or "author对话replyAuthor: " when the
        // comment replies to someone else; then the comment text follows.
        try {
            String temp = user.getAuther();
            // A missing reply id, or a reply to oneself, counts as a plain comment.
            if (TextUtils.isEmpty(user.getReplyAutherId()) || user.getAutherId().equals(user.getReplyAutherId())) {
                temp = temp + ": ";
            } else {
                temp = temp + "对话" + user.getReplyAuther() + ": ";
            }
            Spannable spannable = Spannable.Factory.getInstance()
                    .newSpannable(temp + ensure);

            // Colours the author name CN44 first; the branches below add more spans over this
            // range.
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // For author "Li" and text "ok", the plain form is "Li: ok" and this span covers 0 to
            // 3, the name plus the colon.
            if (TextUtils.isEmpty(user.getReplyAutherId()) || user.getReplyAutherId().equals(user.getAutherId())) {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // For author "Li" (a = 2) and reply author "Wu" (r = 2) the text is "Li对话Wu: ok":
                // this span colours the two-character "对话" at 2 to 4 in CN37.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length(), user.getAuther().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Covers the reply author's name, 4 to 6 in the "Li对话Wu: " example.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 2, user.getAuther().length() + 2 + user.getReplyAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Covers the reply author's name plus the colon, 4 to 7 in the example, in CN44.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), user.getAuther().length() + 2, user.getAuther().length() + 3 + user.getReplyAuther().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Runs from a + 3 + r to the end of the prefix, 7 to 8 in the example, which is
                // the single space after the colon.
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 3 + user.getReplyAuther().length(), temp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tv_item_mate_details_comment_content.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最后3条评论对应的用户的头像
     */
    private List<UserEvaluateDynamic> getLast3CommentHeadUrls(List<UserEvaluateDynamic> list) {
        List<UserEvaluateDynamic> headUrls = new ArrayList<>();
        if (list != null) {
            for (int i = 1; i < list.size(); i++) {
                UserEvaluateDynamic userEvaluateDynamic = list.get(list.size() - 1 - i);
                headUrls.add(userEvaluateDynamic);
                if (i == 3) {
                    break;
                }
            }
        }
        Collections.reverse(headUrls);
        return headUrls;
    }

    @Override
    public int getItemCount() {
        // Counts the footer too, so an empty list still yields one row (the footer alone); a null
        // list yields none.
        return data != null ? data.size() + 1 : 0;
    }


    /**
     * Holds every view a post row binds; lookups are done once per holder, so binding only sets
     * values.
     */
    class Myhome extends RecyclerView.ViewHolder {
        ImageView hospital_icon; //头像
        LinearLayout ll_cotenting, list_item;//朋友圈转发
        TextView text_cotenting;//朋友圈内容
        LinearLayout ll_give_up; //赞
        LinearLayout ll_circle_common;
        TextView tv_crcle_name, time, content;
        TextView tv_forwardcount;//转发
        TextView common;//评论
        LinearLayout ll_forwarding_common;//转发点击
        TextView tvDelete; //删除
        CheckedTextView give_up; //点赞
        NoScroolListView rlComment; //评论列表
        NineGridTestLayout layout_nine_grid; //图片
        TextView tvCount;//评论统计
        LinearLayout llComment;
        RecyclerView noGrid;//点赞列表
        ImageView addimg_more;
        TextView tv_addressinfo;//地址
        ImageView icon_gender;
        ImageView img_crown;//皇冠


        public Myhome(View itemView) {
            super(itemView);
            hospital_icon = (ImageView) itemView.findViewById(R.id.hospital_icon);
            layout_nine_grid = (NineGridTestLayout) itemView.findViewById(R.id.layout_nine_grid);
            ll_cotenting = (LinearLayout) itemView.findViewById(R.id.ll_cotenting);
            list_item = (LinearLayout) itemView.findViewById(R.id.list_item);
            text_cotenting = (TextView) itemView.findViewById(R.id.text_cotenting);
            ll_give_up = (LinearLayout) itemView.findViewById(R.id.ll_give_up);
            ll_circle_common = (LinearLayout) itemView.findViewById(R.id.ll_circle_common);
            tv_crcle_name = (TextView) itemView.findViewById(R.id.tv_crcle_name);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            tv_forwardcount = (TextView) itemView.findViewById(R.id.tv_forwardcount);
            common = (TextView) itemView.findViewById(R.id.common);
            ll_forwarding_common = (LinearLayout) itemView.findViewById(R.id.ll_forwarding_common);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            give_up = (CheckedTextView) itemView.findViewById(R.id.give_up);
            rlComment = (NoScroolListView) itemView.findViewById(R.id.rl_comment);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            noGrid = (RecyclerView) itemView.findViewById(R.id.no_grid);
            addimg_more = (ImageView) itemView.findViewById(R.id.addimg_more);
            tv_addressinfo = (TextView) itemView.findViewById(R.id.tv_addressinfo);
            icon_gender = (ImageView) itemView.findViewById(R.id.icon_gender);
            img_crown = (ImageView) itemView.findViewById(R.id.img_crown);
            // The liker list is set up once here, not in onBindViewHolder, so the spacing
            // decoration is added only once per holder and does not build up on each rebind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            noGrid.setLayoutManager(layoutManager);
            noGrid.setNestedScrollingEnabled(false);//禁止滚动
            // Adds a 12-unit gap between the liker avatars in the horizontal row.
            noGrid.addItemDecoration(new SpaceItemDecoration(12, 0));
        }
    }

    static class ComItmeHolder {
        ImageView praise_headimg;
    }

    /**
     * Binds one circular avatar per liker of a single post; it reads the outer context for
     * inflation and Glide.
     */
    class NoGridAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CircleInfoModel.LikeModel> datalist;

        public NoGridAdapater(ArrayList<CircleInfoModel.LikeModel> datalist) {
            this.datalist = datalist;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder myhome = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_clircle_iteminfo, parent, false));
            return myhome;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            ViewHolder viewHolder = (ViewHolder) holder1;
            final CircleInfoModel.LikeModel likedata = datalist.get(position);
            // Same circle transform and placeholder as the post avatar, so likers without an image
            // show the default head icon.
            Glide.with((Activity) context).load(likedata.getAutherImg())
                    .placeholder(R.drawable.head_icon)
                    .transform(new GlideCircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.praise_headimg);
        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }
    }

    /**
     * Static holder for one liker avatar; it holds no reference to the outer adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView praise_headimg;


        public ViewHolder(View itemView) {
            super(itemView);
            praise_headimg = (ImageView) itemView.findViewById(R.id.praise_headimg);

        }

    }

    /**
     * The host must call setOnClickListener before rows can be tapped, because every handler here
     * calls it without a null check.
     */
    public interface OnClickListener {
        void onItemClick(View view, int uid);

        void onLikeClick(View view, int uid, int otherId);

        void onForwardingClick(View view, int position, String type);

        void onInfoDetailClick(View view, int uid);

        void onInfoDelete(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Holds the progress bar, the state text and the two side lines that changeState switches
     * between.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;
        private TextView tv_line1;
        private TextView tv_line2;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
            tv_line1 = (TextView) itemView.findViewById(R.id.tv_line1);
            tv_line2 = (TextView) itemView.findViewById(R.id.tv_line2);
        }
    }

    //上拉加载状态标示
    public void changeState(int state) {
        // Takes LOADING_MORE, NO_MORE or NO_NODATA; it redraws every row, not just the footer, to
        // apply the new state.
        footer_state = state;
        notifyDataSetChanged();
    }


    /**
     * Feeds the NoScroolListView under a post; it shows at most three comments and, when there are
     * four or more, an expand link in the last row.
     */
    class TextAdapter extends BaseAdapter {
        private List<UserEvaluateDynamic> tempList;
        private int uid;

        public TextAdapter(List<UserEvaluateDynamic> list, int uid) {
            tempList = list;
            this.uid = uid;

        }

        @Override
        public int getCount() {
            // Each delivered comment gets a row, even those that getView hides.
            return tempList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the comment object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentHolder holder;

            // Reuses convertView with the tagged holder when the list recycles a row, so the
            // inflation and lookup happen only for new rows.
            if (convertView == null) {
                convertView = context.getLayoutInflater().inflate(
                        R.layout.circle_list_comment_item, null);
                holder = new CommentHolder();
                holder.tv_item_mate_details_comment_content = (TextView) convertView.findViewById(R.id.tv_item_mate_details_comment_content);
                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }

            // With 5 comments rows 0 to 2 show comments, row 3 is hidden and row 4 is the expand
            // link; with 4 comments row 3 is the link, so the fourth comment is not shown; with 3
            // or fewer every comment is shown.
            if (tempList.size() >= 4 && position == tempList.size() - 1) {
                holder.tv_item_mate_details_comment_content.setVisibility(View.VISIBLE);
                holder.tv_item_mate_details_comment_content.setText("展开全部评论");
                holder.tv_item_mate_details_comment_content.setTextColor(context.getResources().getColor(R.color.CN44));
                holder.tv_item_mate_details_comment_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expand link and the comment rows both report the post uid, so either
                        // tap opens the same post detail.
                        onClickListener.onInfoDetailClick(v, uid);
                    }
                });
            } else if (position < 3) {
                holder.tv_item_mate_details_comment_content.setVisibility(View.VISIBLE);
                UserEvaluateDynamic model = tempList.get(position);
                // The colour is reset on each bind because a recycled row may have been the CN44
                // expand link before.
                holder.tv_item_mate_details_comment_content.setTextColor(context.getResources().getColor(R.color.CN36));
                // Builds the coloured "name: text" or reply form into the row through the outer
                // getComment.
                getComment(holder.tv_item_mate_details_comment_content, model, model.getContent());
                holder.tv_item_mate_details_comment_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onInfoDetailClick(v, uid);
                    }
                });

            } else {
                // Rows 3 and up, other than the expand link, are hidden so that no more than three
                // comments show.
                holder.tv_item_mate_details_comment_content.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Tag object for a recycled comment row in TextAdapter.
     */
    static class CommentHolder {
        TextView tv_item_mate_details_comment_content;
    }

}
