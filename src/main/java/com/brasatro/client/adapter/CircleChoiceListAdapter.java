/*
 * Binds a list of feed posts to a RecyclerView, with an optional header view at position 0 that
 * shifts every post one slot down. Each post row shows the author avatar and name, an image grid,
 * counts, an optional forwarded post whose author name is a tappable link, a horizontal strip of
 * liker avatars and up to three comments. Two nested adapters, NoGridAdapater and TextAdapter,
 * fill the liker strip and the comment list inside each row. Taps are not handled here but passed
 * with a data index to the OnClickListener set by the caller, which must be set before any row is
 * tapped.
 */
package com.brasatro.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.circle.ACircleInfoActivity;
import com.brasatro.client.activity.circle.CircleInfoActivity;
import com.brasatro.client.model.NineGridTestModel;
import com.brasatro.client.model.UserEvaluateDynamic;
import com.brasatro.client.myview.NoScroolListView;
import com.brasatro.client.myview.ninegrid.NineGridTestLayout;
import com.brasatro.client.utils.GlideCircleTransform;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * Adapter with two view types: the single header holder and the post holder Myhome. Positions
 * coming from the RecyclerView must go through getRealPosition before they index into data.
 */
public class CircleChoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Activity used for Glide loads, layout inflation, color lookups and for starting the profile
     * and login screens from link and avatar taps.
     */
    private Activity context;
    /**
     * The constructor replaces this with the caller's list, so NoticChange and remove change the
     * caller's list as well.
     */
    private List<NineGridTestModel> data = new ArrayList<>();
    /**
     * Null means no header. When set, getItemCount adds one slot and getItemViewType reports
     * TYPE_HODE at position 0.
     */
    View headView;
    /**
     * Reassigned on every bind, so it only ever refers to the liker adapter of the row bound most
     * recently.
     */
    NoGridAdapater noGridAdapater;
    /**
     * When true, onBindViewHolder shows each row's delete button and wires it to onInfoDelete. It
     * is read only during binding, so rows already on screen change only when they are rebound.
     */
    boolean isDelete = false;
    static final int TYPE_HODE = 0;
    static final int TYPE_NOMAL = 1;

    /**
     * Keeps the given list itself rather than a copy.
     */
    public CircleChoiceListAdapter(Activity context, List<NineGridTestModel> data) {
        this.context = context;
        this.data = data;

    }

    public List<NineGridTestModel> getData() {
        return data;
    }

    /**
     * Announces one inserted item at adapter position 0, so the RecyclerView creates the header
     * row without a full refresh.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
        this.notifyItemInserted(0);
    }

    /**
     * Receiver for every row callback. The click handlers call it without a null check.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * The position goes straight to notifyItemChanged, so the caller must pass an adapter
     * position, which is one more than the data index when a header exists. isFirst is not used.
     */
    public void NoticChangePosition(int position_clickItem, boolean isFirst) {
        this.notifyItemChanged(position_clickItem);
    }

    /**
     * When isFirst is true the new items are appended, as when loading a further page. Otherwise
     * the old items are cleared first, so the list holds only the new ones. Either way every row
     * is redrawn.
     */
    public void NoticChange(List<NineGridTestModel> data, boolean isFirst) {
        if (!isFirst) {
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while a header is set, is the header type. With no header
        // every position, including 0, is a post.
        return (headView != null && position == 0) ? TYPE_HODE : TYPE_NOMAL;
    }

    /**
     * pos is a data index, such as the one getRealPosition returns. The item-removed notice allows
     * the removal animation, and the full refresh that follows rebinds the rows so their click
     * handlers pick up the shifted indexes.
     */
    public void remove(int pos) {
        data.remove(pos);
        notifyItemRemoved(pos);
        notifyDataSetChanged();
    }

    /**
     * Turns the holder's layout position into an index into data. Example: with a header, layout
     * position 3 is data index 2. Without one, 3 stays 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the caller's existing view instead of inflating a layout, so
        // only one header row can be on screen.
        if (headView != null && viewType == TYPE_HODE) {
            return new ViewsHeadHolder(headView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_choice_list, parent, false);
        RecyclerView.ViewHolder myhome = new Myhome(view);

        return myhome;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        // Header rows are not bound, because the header view is owned and filled by the caller.
        if (getItemViewType(i) == TYPE_HODE) {
            return;
        }
        // The data index is taken from the holder's layout position, with the header offset
        // removed.
        int position = getRealPosition(holder);
        if (holder instanceof ViewsHeadHolder) {
            return;
        }
        final NineGridTestModel nineGridTestModel = data.get(position);
        Glide.with(context).load(nineGridTestModel.getAutherImg())
                .placeholder(R.drawable.head_icon)
                .transform(new GlideCircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(((Myhome) holder).hospital_icon);
        // The post's own media URLs feed the nine-grid. An empty list hides the grid instead.
        List<String> urlList = data.get(position).images;
        if (urlList.size() > 0) {
            ((Myhome) holder).layout_nine_grid.setIsShowAll(false);
            String type = nineGridTestModel.getType();
            // A type of "2" with exactly one URL is the case marked as video. A fixed query suffix
            // is appended to that one URL, and the grid gets the changed URL in its place.
            if (!TextUtils.isEmpty(type) && type.equals("2") && urlList.size() == 1) {//视频
                ArrayList<String> tempUrls = new ArrayList<>();
                tempUrls.add(urlList.get(0) + "?vframe/jpg/offset/0");
                ((Myhome) holder).layout_nine_grid.setUrlList(tempUrls);
            } else {
                ((Myhome) holder).layout_nine_grid.setUrlList(urlList);
            }

        } else {
            ((Myhome) holder).layout_nine_grid.setVisibility(View.GONE);
        }
        ((Myhome) holder).tv_crcle_name.setText(nineGridTestModel.getAuther());
        ((Myhome) holder).time.setText(nineGridTestModel.getTime());
        ((Myhome) holder).common.setText(" " + nineGridTestModel.getCommentCount());
        ((Myhome) holder).give_up.setText(" " + nineGridTestModel.getLikeCount());
        ((Myhome) holder).tv_forwardcount.setText(nineGridTestModel.getForwardCount() + "");

        // A non-null forward result marks a forwarded post. The row gets a main_bg background, and
        // the forwarding text goes into text_cotenting, leaving content for the forwarded post.
        if (nineGridTestModel.getTrendForwardResult() != null) {
            ((Myhome) holder).ll_cotenting.setVisibility(View.VISIBLE);
            ((Myhome) holder).mian_ll.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
            ((Myhome) holder).text_cotenting.setVisibility(View.VISIBLE);
            ((Myhome) holder).text_cotenting.setText(nineGridTestModel.getContent());
            // Only a post of type "4" has the forwarded post drawn into content, with either the
            // forwarded media in the grid or the grid hidden when it has no media.
            if (nineGridTestModel.getType().equals("4")) {
                if (nineGridTestModel.getTrendForwardResult().getImages() != null && nineGridTestModel.getTrendForwardResult().getImages().size() > 0) {
                    List<String> imgList = nineGridTestModel.getTrendForwardResult().getImages();
                    ((Myhome) holder).layout_nine_grid.setIsShowAll(false);
                    // The forwarded post's type is turned into a string so it can be compared with
                    // "2" in the same way as the outer post's type.
                    String type = nineGridTestModel.getTrendForwardResult().getType() + "";
                    if (!TextUtils.isEmpty(type) && type.equals("2") && imgList.size() == 1) {//视频
                        ArrayList<String> tempUrls = new ArrayList<>();
                        tempUrls.add(imgList.get(0) + "?vframe/jpg/offset/0");
                        ((Myhome) holder).layout_nine_grid.setUrlList(tempUrls);
                        String content = nineGridTestModel.getTrendForwardResult().getContent();
                        // The text reads "@nickname:content". The clickable span below covers
                        // exactly the "@nickname:" prefix.
                        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("@" + nineGridTestModel.getTrendForwardResult().getNickname() + ":" + content);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Signed-in users go to a profile screen and anyone else goes to
                                // login. The screen depends on whether the forwarded author's id
                                // equals the signed-in user's uid: CircleInfoActivity for their
                                // own profile, ACircleInfoActivity for someone else's, which also
                                // gets the post's uid.
                                if (MySharedpreferences.getBoolean("isLogin")) {
                                    if (UserDataManeger.getInstance().getUserInfo().getUid() == nineGridTestModel.getTrendForwardResult().getAutherId()) {
                                        Intent intent = new Intent(context, CircleInfoActivity.class);
                                        intent.putExtra("each_uid", nineGridTestModel.getTrendForwardResult().getAutherId() + "");
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, ACircleInfoActivity.class);
                                        intent.putExtra("each_uid", nineGridTestModel.getTrendForwardResult().getAutherId() + "");
                                        intent.putExtra("uid", nineGridTestModel.getUid() + "");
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
                                ds.setUnderlineText(false);
                            }
                        };
                        // The end is the nickname length plus 2, covering the "@" and the ":".
                        // Example: nickname "Ann" gives "@Ann:hi" and a span over 0 to 5, which is
                        // "@Ann:". With EXCLUSIVE_INCLUSIVE, text inserted at the span's end would
                        // join the link.
                        spannableStringBuilder.setSpan(clickableSpan, 0, nineGridTestModel.getTrendForwardResult().getNickname().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        // The builder always holds at least "@" and ":", so this check passes and
                        // the content view is shown.
                        if (!TextUtils.isEmpty(spannableStringBuilder)) {
                            ((Myhome) holder).content.setVisibility(View.VISIBLE);
                            ((Myhome) holder).content.setText(spannableStringBuilder);
                        } else {
                            ((Myhome) holder).content.setVisibility(View.GONE);
                        }
                    } else {
                        ((Myhome) holder).layout_nine_grid.setUrlList(imgList);
                        String content = nineGridTestModel.getTrendForwardResult().getContent();
                        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("@" + nineGridTestModel.getTrendForwardResult().getNickname() + ":" + content);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (MySharedpreferences.getBoolean("isLogin")) {
                                    if (UserDataManeger.getInstance().getUserInfo().getUid() == nineGridTestModel.getTrendForwardResult().getAutherId()) {
                                        Intent intent = new Intent(context, CircleInfoActivity.class);
                                        intent.putExtra("each_uid", nineGridTestModel.getTrendForwardResult().getAutherId() + "");
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, ACircleInfoActivity.class);
                                        intent.putExtra("each_uid", nineGridTestModel.getTrendForwardResult().getAutherId() + "");
                                        intent.putExtra("uid", nineGridTestModel.getUid() + "");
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
                                ds.setUnderlineText(false);
                            }
                        };
                        spannableStringBuilder.setSpan(clickableSpan, 0, nineGridTestModel.getTrendForwardResult().getNickname().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        if (!TextUtils.isEmpty(spannableStringBuilder)) {
                            ((Myhome) holder).content.setVisibility(View.VISIBLE);
                            ((Myhome) holder).content.setText(spannableStringBuilder);
                        } else {
                            ((Myhome) holder).content.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The forwarded post has no media, so this form uses a three-character "@--"
                    // prefix, and the grid is hidden after the text is set.
                    String content = nineGridTestModel.getTrendForwardResult().getContent();
                    final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("@--" + nineGridTestModel.getTrendForwardResult().getNickname() + ":" + content);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Log.e("info", "点击了名字");
                            if (MySharedpreferences.getBoolean("isLogin")) {
                                if (UserDataManeger.getInstance().getUserInfo().getUid() == nineGridTestModel.getTrendForwardResult().getAutherId()) {
                                    Intent intent = new Intent(context, CircleInfoActivity.class);
                                    intent.putExtra("each_uid", nineGridTestModel.getTrendForwardResult().getAutherId() + "");
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, ACircleInfoActivity.class);
                                    intent.putExtra("each_uid", nineGridTestModel.getTrendForwardResult().getAutherId() + "");
                                    intent.putExtra("uid", nineGridTestModel.getUid() + "");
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
                            ds.setUnderlineText(false);
                        }
                    };
                    // The end is the nickname length plus 3, so it covers "@--" and the name but
                    // not the colon. Example: "Ann" gives "@--Ann:hi" and a span over 0 to 6,
                    // which is "@--Ann".
                    spannableStringBuilder.setSpan(clickableSpan, 0, nineGridTestModel.getTrendForwardResult().getNickname().length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (!TextUtils.isEmpty(spannableStringBuilder)) {
                        ((Myhome) holder).content.setVisibility(View.VISIBLE);
                        ((Myhome) holder).content.setText(spannableStringBuilder);
                    } else {
                        ((Myhome) holder).content.setVisibility(View.GONE);
                    }
                    ((Myhome) holder).layout_nine_grid.setVisibility(View.GONE);
                }
            }
        } else {
            ((Myhome) holder).mian_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
            ((Myhome) holder).content.setVisibility(View.GONE);
            // For an original post, content is hidden and the post text goes into text_cotenting,
            // which is shown only when the text is non-empty.
            String content = nineGridTestModel.getContent();
            if (!TextUtils.isEmpty(content)) {
                ((Myhome) holder).text_cotenting.setVisibility(View.VISIBLE);
                ((Myhome) holder).text_cotenting.setText(content);
            } else {
                ((Myhome) holder).text_cotenting.setVisibility(View.GONE);
            }
        }
        ((Myhome) holder).content.setMovementMethod(LinkMovementMethod.getInstance());
        // A null or empty location clears the field, so a recycled row does not keep the previous
        // post's location.
        if (nineGridTestModel.getLocation() != null && !nineGridTestModel.getLocation().equals("")) {
            ((Myhome) holder).tv_addressinfo.setText(nineGridTestModel.getLocation() + "");
        } else {
            ((Myhome) holder).tv_addressinfo.setText("");
        }

        ((Myhome) holder).ll_forwarding_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forward result whose type is 3 blocks forwarding with a long toast saying the
                // post was deleted and cannot be forwarded. Every other case reaches
                // onForwardingClick.
                if (nineGridTestModel.getTrendForwardResult() != null && nineGridTestModel.getTrendForwardResult().getType() == 3) {
                    ToastUtils.show("删除动态，不可转发", Toast.LENGTH_LONG);
                } else {
                    // The index is read when the tap happens, not when the row was bound, so it
                    // matches the current layout after earlier removals.
                    int pos = getRealPosition(holder);
                    onClickListener.onForwardingClick(((Myhome) holder).ll_forwarding_common, pos, nineGridTestModel.getType());
                }
            }
        });

        //点赞头像展示

        noGridAdapater = new NoGridAdapater(nineGridTestModel.getUserLikeResult());
        ((Myhome) holder).noGridView.setAdapter(noGridAdapater);
        // The more button appears only with ten or more likers. It reports the post's uid and
        // author id through onLikeClick.
        if (nineGridTestModel.getUserLikeResult().size() > 9) {
            ((Myhome) holder).addimg_more.setVisibility(View.VISIBLE);
        } else {
            ((Myhome) holder).addimg_more.setVisibility(View.GONE);
        }

        ((Myhome) holder).addimg_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onLikeClick(((Myhome) holder).addimg_more, nineGridTestModel.getUid(), nineGridTestModel.getAutherId());
            }
        });

        // Any sex value other than 1 gets the second gender icon.
        int sex = nineGridTestModel.getSex();
        // vvip authors get the crown, CN48 name and time colors and the yellow gender icons.
        // Everyone else gets CN36 text, no crown and the plain icons.
        if (nineGridTestModel.isVvip()) {
            ((Myhome) holder).img_crown.setVisibility(View.VISIBLE);
            ((Myhome) holder).tv_crcle_name.setTextColor(context.getResources().getColor(R.color.CN48));
            ((Myhome) holder).time.setTextColor(context.getResources().getColor(R.color.CN48));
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
                Glide.with(context).load(R.drawable.ovar_no_man).into(((Myhome) holder).icon_gender);
            } else {
                Glide.with(context).load(R.drawable.ovar_wanman).into(((Myhome) holder).icon_gender);
            }
        }

        // The like toggle's checked state and color follow the model's isLike flag on every bind,
        // so a recycled row never shows another post's like state.
        if (nineGridTestModel.isLike()) {
            ((Myhome) holder).give_up.setTextColor(context.getResources().getColor(R.color.main_orange));
            ((Myhome) holder).give_up.setChecked(true);
        } else {
            ((Myhome) holder).give_up.setTextColor(context.getResources().getColor(R.color.grid_line));
            ((Myhome) holder).give_up.setChecked(false);
        }
        // The delete button is shown and wired only while delete mode is on, and its tap sends the
        // row's current data index to onInfoDelete.
        if (isDelete) {
            ((Myhome) holder).tvDelete.setVisibility(View.VISIBLE);
            ((Myhome) holder).tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getRealPosition(holder);
                    onClickListener.onInfoDelete(((Myhome) holder).itemView, pos);
                }
            });
        }
        ((Myhome) holder).ll_circle_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = getRealPosition(holder);
                onClickListener.onItemClick(((Myhome) holder).ll_circle_common, pos);
            }
        });
        ((Myhome) holder).ll_give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = getRealPosition(holder);
                onClickListener.onItemLongClick(((Myhome) holder).give_up, pos);
            }
        });
        ((Myhome) holder).hospital_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar taps follow the same login and own-profile test as the forwarded-author
                // link, but use the post's own author id.
                if (MySharedpreferences.getBoolean("isLogin")) {
                    if (UserDataManeger.getInstance().getUserInfo().getUid() == nineGridTestModel.getAutherId()) {
                        Intent intent = new Intent(context, CircleInfoActivity.class);
                        intent.putExtra("each_uid", nineGridTestModel.getAutherId() + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ACircleInfoActivity.class);
                        intent.putExtra("each_uid", nineGridTestModel.getAutherId() + "");
                        intent.putExtra("uid", nineGridTestModel.getUid() + "");
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        Integer.valueOf(nineGridTestModel.getUid() + "");
        // The count text is "<n>条评论", meaning "<n> comments". With zero comments the whole comment
        // block is hidden and no TextAdapter is made.
        int commentCount = nineGridTestModel.getCommentCount();
        ((Myhome) holder).tvCount.setText(commentCount + "条评论");

        if (commentCount == 0) {
            ((Myhome) holder).llComment.setVisibility(View.GONE);
        } else {
            ((Myhome) holder).llComment.setVisibility(View.VISIBLE);
            // Each bind makes a new comment adapter for this post. The uid is passed so its rows
            // can report which post's details to open.
            TextAdapter mAdapter = new TextAdapter(nineGridTestModel.getComment(), nineGridTestModel.getUid());
            ((Myhome) holder).rlComment.setAdapter(mAdapter);
        }


    }


    /**
     * Styles one comment line as "author: text", or "author对话reply: text" when the reply target's
     * id is set and differs from the author's. Any exception, such as a missing name, is printed
     * and the TextView keeps its previous text.
     */
    public void getComment(TextView tv_item_mate_details_comment_content, User user, String ensure) {
        try {
            String temp = user.getAuther();

            // The connector "对话" is two characters long, which is where the +2 offsets in the
            // spans below come from.
            if (!TextUtils.isEmpty(user.getReplyAutherId()) && !user.getAutherId().equals(user.getReplyAutherId())) {
                temp += "对话" + user.getReplyAuther() + ": ";
            } else {
                temp += ": ";
            }
            // The comment body is appended after the prefix. The body gets no span here, so it
            // keeps the color the caller set.
            Spannable spans = Spannable.Factory.getInstance().newSpannable(temp + ensure);
            spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Example: author "Li" and reply "Wu" give the prefix "Li对话Wu: " of length 8. The
            // spans are CN44 over 0 to 2, CN37 over 2 to 4, CN37 over 4 to 6, CN44 over 4 to 7
            // (name and colon) and CN37 over 7 to 8 (the trailing space).
            if (!TextUtils.isEmpty(user.getReplyAutherId()) && !user.getReplyAutherId().equals(user.getAutherId())) {
                spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length(), user
                        .getAuther().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 2,
                        user.getAuther().length() + 2 + user.getReplyAuther().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), user.getAuther().length() + 2,
                        user.getAuther().length() + 2 + user
                                .getReplyAuther().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN37)), user.getAuther().length() + 2 +
                                user
                                        .getReplyAuther().length() + 1, temp.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // With no distinct reply target the prefix is "author: ", and the span also covers
                // the colon. Example: "Li" colors 0 to 3, which is "Li:".
                spans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.CN44)), 0, user.getAuther().length() + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tv_item_mate_details_comment_content.setText(spans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks back from the second-to-last item and collects at most three, then reverses them to
     * restore list order. Example: [a,b,c,d,e] collects d, c, b and returns [b,c,d]. One item or
     * fewer, or null, gives an empty list.
     */
    private List<UserEvaluateDynamic> getLast3CommentHeadUrls(List<UserEvaluateDynamic> list) {
        List<UserEvaluateDynamic> headUrls = new ArrayList<>();
        if (list != null) {
            for (int i = 1; i < list.size(); i++) {
                UserEvaluateDynamic evaluateDynamic = list.get(list.size() - 1 - i);
                headUrls.add(evaluateDynamic);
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
        // One extra slot is counted for the header whenever it is set, matching the position shift
        // used elsewhere.
        return headView == null ? data.size() : data.size() + 1;
    }

    /**
     * Plain wrapper for the caller's header view. Binding does not touch it.
     */
    class ViewsHeadHolder extends RecyclerView.ViewHolder {
        RecyclerView recommendedrv;

        public ViewsHeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every post-row view once when the row is inflated, so binding only sets values and
     * listeners.
     */
    class Myhome extends RecyclerView.ViewHolder {
        ImageView hospital_icon, icon_gender, img_crown;
        LinearLayout ll_cotenting;
        TextView text_cotenting;
        NineGridTestLayout layout_nine_grid;  //九宫格
        LinearLayout list_item;
        LinearLayout ll_give_up, ll_circle_common, ll_forwarding_common;
        TextView tv_crcle_name, time, content, common, tvDelete, tv_addressinfo, tv_forwardcount;
        CheckedTextView give_up;
        NoScroolListView rlComment;
        TextView tvCount;
        LinearLayout llComment, mian_ll;
        RecyclerView noGridView; //点赞头像展示
        ImageView addimg_more;  //添加更多


        public Myhome(View itemView) {
            super(itemView);
            hospital_icon = itemView.findViewById(R.id.hospital_icon);
            ll_cotenting = itemView.findViewById(R.id.ll_cotenting);
            text_cotenting = itemView.findViewById(R.id.text_cotenting);
            layout_nine_grid = itemView.findViewById(R.id.layout_nine_grid);
            list_item = itemView.findViewById(R.id.list_item);
            ll_give_up = itemView.findViewById(R.id.ll_give_up);
            ll_circle_common = itemView.findViewById(R.id.ll_circle_common);
            ll_forwarding_common = itemView.findViewById(R.id.ll_forwarding_common);
            tv_crcle_name = itemView.findViewById(R.id.tv_crcle_name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            common = itemView.findViewById(R.id.common);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            give_up = itemView.findViewById(R.id.give_up);
            rlComment = itemView.findViewById(R.id.rl_comment);
            tvCount = itemView.findViewById(R.id.tv_count);
            llComment = itemView.findViewById(R.id.ll_comment);
            noGridView = itemView.findViewById(R.id.no_grid);
            mian_ll = itemView.findViewById(R.id.mian_ll);
            tv_addressinfo = itemView.findViewById(R.id.tv_addressinfo);
            icon_gender = itemView.findViewById(R.id.icon_gender);
            img_crown = itemView.findViewById(R.id.img_crown);
            tv_forwardcount = itemView.findViewById(R.id.tv_forwardcount);
            // The liker strip gets its horizontal layout, disabled nested scrolling and 12-unit
            // spacing once per holder, so rebinding does not stack more decorations.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            noGridView.setLayoutManager(layoutManager);
            noGridView.setNestedScrollingEnabled(false);
            noGridView.addItemDecoration(new SpaceItemDecoration(12, 0));
            addimg_more = itemView.findViewById(R.id.addimg_more);
        }
    }

    /**
     * Holder for one liker avatar in the horizontal strip.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView praise_headimg;

        public ViewHolder(View itemView) {
            super(itemView);
            praise_headimg = (ImageView) itemView.findViewById(R.id.praise_headimg);
        }
    }

    /**
     * Fills the liker strip with one circular avatar per like entry, using the list given when it
     * is made.
     */
    class NoGridAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NineGridTestModel.LikeModel> datalist;

        public NoGridAdapater(ArrayList<NineGridTestModel.LikeModel> data1) {
            datalist = data1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder myhome = new ViewHolder(LayoutInflater.from(context).inflate
                    (R.layout.item_clircle_iteminfo, parent, false));
            return myhome;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each avatar uses the same placeholder, circle transform and disk-cache settings as
            // the post author's avatar.
            NineGridTestModel.LikeModel likedata = datalist.get(position);
            Glide.with((Activity) context).load(likedata.getAutherImg())
                    .placeholder(R.drawable.head_icon)
                    .transform(new GlideCircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.praise_headimg);
        }


        @Override
        public int getItemCount() {
            return datalist.size();
        }
    }

    /**
     * Backs the comment list under a post. It shows at most the first three comments and, when
     * there are four or more, turns the last row into an "expand all comments" link.
     */
    class TextAdapter extends BaseAdapter {
        private List<UserEvaluateDynamic> tempList;
        private int uid;

        public TextAdapter(List<UserEvaluateDynamic> list, int uid) {
            this.tempList = list;
            this.uid = uid;
        }

        public int getCount() {
            return tempList.size();
        }

        /**
         * Returns the position itself rather than the comment, so callers cannot get a comment
         * model through getItem.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentHolder holder;
            // Views are recycled through the tag, so each list row inflates the comment layout and
            // looks up its TextView only once.
            if (convertView == null) {
                convertView = context.getLayoutInflater().inflate(R.layout.circle_list_comment_item, null);
                holder = new CommentHolder();
                holder.tv_item_mate_details_comment_content = (TextView) convertView.findViewById(R.id.tv_item_mate_details_comment_content);
                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }
            // Example with 5 comments: rows 0 to 2 show comments, row 3 is hidden and row 4 shows
            // "展开全部评论" ("expand all comments"). With exactly 4, row 3 becomes the link and the
            // fourth comment is not shown. With 3 or fewer, every comment shows.
            if (tempList.size() >= 4 && position == tempList.size() - 1) {
                holder.tv_item_mate_details_comment_content.setVisibility(View.VISIBLE);
                holder.tv_item_mate_details_comment_content.setText("展开全部评论");
                holder.tv_item_mate_details_comment_content.setTextColor(context.getResources().getColor(R.color.CN44));
                holder.tv_item_mate_details_comment_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the link row and the comment rows open details through
                        // onInfoDetailClick with the post uid, not the comment's position.
                        onClickListener.onInfoDetailClick(v, uid);
                    }
                });
            } else if (position < 3) {
                holder.tv_item_mate_details_comment_content.setVisibility(View.VISIBLE);
                UserEvaluateDynamic model = tempList.get(position);
                // The base color is set before getComment runs, so the comment body after the
                // styled prefix shows in CN36.
                holder.tv_item_mate_details_comment_content.setTextColor(context.getResources().getColor(R.color.CN36));
                getComment(holder.tv_item_mate_details_comment_content, model, model.getContent());
                holder.tv_item_mate_details_comment_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onInfoDetailClick(v, uid);
                    }
                });
            } else {
                holder.tv_item_mate_details_comment_content.setVisibility(View.GONE);

            }
            return convertView;
        }
    }

    /**
     * Caches the one TextView of a comment row in the convert view's tag.
     */
    static class CommentHolder {
        TextView tv_item_mate_details_comment_content;
    }

    /**
     * Callbacks for the row actions. The position arguments are data indexes with the header
     * offset already removed, and the uid arguments are post uids.
     */
    public interface OnClickListener {
        void onItemLongClick(View view, int position);

        void onLikeClick(View view, int uid, int autherId);

        void onItemClick(View view, int position);

        void onInfoDelete(View view, int position);

        void onInfoDetailClick(View view, int uid);

        void onForwardingClick(View view, int position, String type);
    }
}
