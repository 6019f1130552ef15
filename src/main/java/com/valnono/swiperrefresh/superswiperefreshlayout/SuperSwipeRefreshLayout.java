package com.valnono.swiperrefresh.superswiperefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull down to refresh (the support library's SwipeRefreshLayout) and, where the direction allows
 * it, pull up at the end of the content to load more. Both count as refreshing until
 * setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * TOP: pull down only. BOTH: pull down and pull up.
     */
    public enum Direction {TOP, BOTH}

    public interface OnRefreshListener {
        void onRefresh();

        void loadMore();
    }

    private Direction direction = Direction.TOP;
    private OnRefreshListener listener;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = super.isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        refreshIfStarted(wasRefreshing);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = super.isRefreshing();
        super.onStopNestedScroll(target);
        refreshIfStarted(wasRefreshing);
    }

    /**
     * A release that started the spinner refreshes at once, not at the end of its animation.
     */
    private void refreshIfStarted(boolean wasRefreshing) {
        if (!wasRefreshing && super.isRefreshing() && listener != null) listener.onRefresh();
    }

    @Override
    public boolean isRefreshing() {
        return loadingMore || super.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) loadingMore = false;
        super.setRefreshing(refreshing);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && direction == Direction.BOTH
                && listener != null && !isRefreshing() && downY - ev.getY() > touchSlop && !canContentScrollDown()) {
            loadingMore = true;
            listener.loadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canContentScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(1)) return true;
        }
        return false;
    }
}
