/*
 * Shows a vertical list of groups, each row holding a horizontal ViewPager of image cards built
 * from the group's New items. setlistBookSelected copies the caller's groups into an internal list
 * and redraws. On bind, a row with items gets a fresh MyVpAdater starting on page 1, and a row
 * without items hides its pager. Each card opens a detail screen whose type depends on the row
 * position, not on the card.
 */
package com.brasatro.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brasatro.client.R;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.model.ListNew;
import com.brasatro.client.model.New;
import com.brasatro.client.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.utils.DisplayUtil;

public class MeetingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnItemClick onItemClick;
    /**
     * Owned by the adapter; setlistBookSelected refills it, so the caller's list is not kept.
     */
    private List<ListNew> listBookSelecteds = new ArrayList<>();
    private Context context;
    private LayoutInflater mLayoutInflater;

    public MeetingListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_discover_list_item, parent, false));
    }

    /**
     * Clears before copying, so each call replaces all groups instead of appending.
     */
    public void setlistBookSelected(List<ListNew> resultBean) {
        listBookSelecteds.clear();
        listBookSelecteds.addAll(resultBean);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // Any exception from the lookup, the cast or pager setup is caught and printed,
            // leaving that row as it was.
            final ListNew listBookSelected = listBookSelecteds.get(position);

            RecyclerView.LayoutManager layout = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            ((LinearLayoutManager) layout).setOrientation(LinearLayoutManager.HORIZONTAL);
            ((Item1ViewHolder) holder).rl_other.setPageMargin(DisplayUtil.dip2px(context, 14));
            ((Item1ViewHolder) holder).rl_other.setOffscreenPageLimit(3);
            // The pager shows only when the group has at least one item; otherwise it is GONE so
            // the row takes no space.
            ArrayList<New> listNewWithComment = listBookSelected.getListNewWithComment();
            if (listNewWithComment != null && listNewWithComment.size() > 0) {
                ((Item1ViewHolder) holder).rl_other.setVisibility(View.VISIBLE);
                // A new pager adapter is built on every bind, and the row position is passed as
                // positionType to choose the card's destination.
                MyVpAdater adater = new MyVpAdater(context, listNewWithComment, position);
                ((Item1ViewHolder) holder).rl_other.setAdapter(adater);
                // Opens on page index 1 instead of 0, so with margins and an offscreen limit of 3
                // the neighbouring cards can show at the sides.
                if (listNewWithComment.size() > 0) {
                    ((Item1ViewHolder) holder).rl_other.setCurrentItem(1);
                }
            } else {
                ((Item1ViewHolder) holder).rl_other.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listBookSelecteds.size();
    }

    /**
     * Pages for one row's items; list is shared with the group's own list and positionType is the
     * row index it was built for.
     */
    class MyVpAdater extends PagerAdapter {
        public List<New> list;
        private Context context;
        private int positionType;

        public MyVpAdater(Context context, ArrayList<New> list, int positionType) {
            this.context = context;
            this.list = list;
            this.positionType = positionType;
        }

        @Override
        public int getCount() {
            // A null list yields no pages.
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, so it is added to the container by hand before being
            // returned; destroyItem removes that same view.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_discover_image_list_item, null);
            final New bookSelected = list.get(position);
            LinearLayout llBase = inflate.findViewById(R.id.ll_base);
            llBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Row 0 cards open HotDetailActivity, and every other row opens
                    // MeetingDetailActivity, e.g. a card in row 2 goes to MeetingDetailActivity
                    // with the card's id as "id".
                    if (positionType == 0) {
                        intent.setClass(context, HotDetailActivity.class);
                    } else {
                        intent.setClass(context, MeetingDetailActivity.class);
                    }
                    intent.putExtra("id", bookSelected.getId());
                    context.startActivity(intent);
                }
            });
            ImageView ivShow = inflate.findViewById(R.id.iv_show);
            ImageLoaderUtil.showBanner(context, bookSelected.getPic(), ivShow);

            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned from instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {

        ViewPager rl_other;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            rl_other = itemView.findViewById(R.id.rl_other);
        }
    }

    public interface OnItemClick {
        void onClickMark(Object item, int type);
    }

    /**
     * Shrinks pages as they move away from centre, down to MIN_SCALE.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.96f;

        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page width away stay at the minimum scale of 0.96.
            if (position < -1 || position > 1) {  // [-Infinity,-1) (1,+Infinity]
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) { // [-1,1]
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                if (position < 0) {// [-1,0)
                    // Left side: position -0.5 gives 0.04 * -0.5 + 1 = 0.98, -1 gives 0.96 and 0
                    // gives 1.
                    float scale = (1 - MIN_SCALE) * position + 1;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    // Right side mirrors the left: position 0.5 gives -0.04 * 0.5 + 1 = 0.98, and
                    // 1 gives 0.96.
                    float scale = (MIN_SCALE - 1) * position + 1;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }
        }
    }
}
