// Stand-in for the SpringView library's SpringView (pull to refresh and pull up to load more),
// written from the app's calls: the content is the child from the layout, the header sits above it
// and the footer below it, and a drag past the header's or footer's height fires the listener.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    /** FOLLOW: header and footer move with the content, the only way this view draws them. */
    public enum Type { FOLLOW }

    /** BOTH: pulling down refreshes and pulling up loads more. */
    public enum Give { BOTH }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: its view, and the drag events that it shows. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        void onPreDrag(View rootView);

        /** dragHeight: how far the content is pulled, in pixels. */
        void onDropAnim(View rootView, int dragHeight);

        /** beyond: true when the pull passes the view's height, false when it comes back. */
        void onLimitDes(View rootView, boolean beyond);

        void onStartAnim();

        void onFinishAnim();
    }

    protected boolean top = true;
    protected boolean bottom = true;
    private final int touchSlop;
    private OnFreshListener listener;
    private DragHander header, footer;
    private View headerView, footerView;
    private float downY, lastY;
    private boolean dragging, pullDown, beyond, busy;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
    }

    public void setGive(Give give) {
        top = bottom = true;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        removeView(headerView);
        this.header = header;
        headerView = attach(header);
    }

    public void setFooter(DragHander footer) {
        removeView(footerView);
        this.footer = footer;
        footerView = attach(footer);
    }

    /** Ends a refresh or load: the header or footer slides away. */
    public void onFinishFreshAndLoad() {
        if (busy) {
            busy = false;
            DragHander hander = getScrollY() < 0 ? header : footer;
            if (hander != null) {
                hander.onFinishAnim();
            }
        }
        scrollTo(0, 0);
    }

    /** Starts a refresh (down) or a load (up): the handler's view stays in sight until the end. */
    private void start(boolean down) {
        View view = down ? headerView : footerView;
        DragHander hander = down ? header : footer;
        busy = true;
        scrollTo(0, down ? -view.getHeight() : view.getHeight());
        hander.onStartAnim();
        if (listener != null) {
            if (down) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }

    private View attach(DragHander hander) {
        if (hander == null) {
            return null;
        }
        int count = getChildCount();
        View view = hander.getView(LayoutInflater.from(getContext()), this);
        if (view == this) {
            // inflated with attachToRoot: the new child is the handler's view
            return getChildAt(count);
        }
        if (view.getParent() == null) {
            addView(view);
        }
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), right - left, 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, right - left, height + footerView.getMeasuredHeight());
        }
    }

    private boolean canPull(float dy) {
        View content = content();
        if (busy || Math.abs(dy) <= touchSlop) {
            return false;
        }
        return dy > 0 ? top && header != null && (content == null || !content.canScrollVertically(-1))
                : bottom && footer != null && (content == null || !content.canScrollVertically(1));
    }

    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (!canPull(dy)) {
            return false;
        }
        dragging = true;
        pullDown = dy > 0;
        beyond = false;
        lastY = ev.getY();
        (pullDown ? header : footer).onPreDrag(pullDown ? headerView : footerView);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return !dragging && startDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    drag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (beyond && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        start(pullDown);
                    } else {
                        scrollTo(0, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void drag(float y) {
        // half of the finger's travel, and never past the rest position the other way
        int scroll = getScrollY() - (int) ((y - lastY) / 2);
        lastY = y;
        scroll = pullDown ? Math.min(scroll, 0) : Math.max(scroll, 0);
        scrollTo(0, scroll);
        View view = pullDown ? headerView : footerView;
        DragHander hander = pullDown ? header : footer;
        hander.onDropAnim(view, Math.abs(scroll));
        boolean past = Math.abs(scroll) >= view.getHeight();
        if (past != beyond) {
            beyond = past;
            hander.onLimitDes(view, past);
        }
    }
}
