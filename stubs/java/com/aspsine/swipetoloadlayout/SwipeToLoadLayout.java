// Stand-in for the SwipeToLoadLayout library's layout: pull down to refresh, pull up to load more
// around its content child (swipe_target). It reuses the SpringView stand-in's drag with its
// AliHeader and AliFooter, so the layout needs no header or footer views of its own.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

public class SwipeToLoadLayout extends SpringView {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        top = bottom = false;
        setHeader(new AliHeader(context, false));
        setFooter(new AliFooter(context, true));
        setListener(new OnFreshListener() {
            @Override
            public void onRefresh() {
                refreshListener.onRefresh();
            }

            @Override
            public void onLoadmore() {
                loadMoreListener.onLoadMore();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        top = listener != null;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        bottom = listener != null;
    }

    /** false ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            onFinishFreshAndLoad();
        }
    }

    /** false ends the load. */
    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            onFinishFreshAndLoad();
        }
    }
}
