// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a FrameLayout around
// its content. Dragging down while the content is at its top (or up while at its bottom) moves the content
// with the finger; released past a threshold it calls the refresh (or load-more) listener. Pure-scroll mode
// only moves the content. autoRefresh() calls the refresh listener directly.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true, enableLoadMore, loadMoreSet, pureScroll, busy;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int slop;
    private float downY;
    private int dir; // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableRefresh(boolean enabled) { enableRefresh = enabled; }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSet = true;
    }

    public void setEnablePureScrollMode(boolean enabled) { pureScroll = enabled; }

    public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }

    /** Also turns load-more on, unless setEnableLoadMore was called. */
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (!loadMoreSet) enableLoadMore = true;
    }

    public void autoRefresh() {
        if (enableRefresh && !pureScroll && !busy && refreshListener != null) {
            busy = true;
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Only clears the busy flag so a new pull can start; there is no header to close here, whereas
     * SmartRefreshLayout animates its header shut.
     */
    public void finishRefresh() { busy = false; }

    public void finishLoadMore() { busy = false; }

    private View content() { return getChildCount() > 0 ? getChildAt(0) : null; }

    /** Direction of a pull that may start with this move (0 if none). */
    private int pullDir(float dy) {
        View c = content();
        if (c == null || busy || Math.abs(dy) <= slop) return 0;
        if (dy > 0 && (pureScroll || enableRefresh) && !c.canScrollVertically(-1)) return 1;
        if (dy < 0 && (pureScroll || enableLoadMore) && !c.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dir = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && dir == 0) {
            dir = pullDir(e.getY() - downY);
        }
        return dir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View c = content();
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dir == 0) dir = pullDir(dy);
                if (dir != 0 && c != null) c.setTranslationY(dir > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (c != null && dir != 0) {
                    boolean far = Math.abs(c.getTranslationY()) > 48 * getResources().getDisplayMetrics().density;
                    c.animate().translationY(0);
                    if (far && !pureScroll && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (dir > 0 && refreshListener != null) {
                            busy = true;
                            refreshListener.onRefresh(this);
                        } else if (dir < 0 && loadMoreListener != null) {
                            busy = true;
                            loadMoreListener.onLoadMore(this);
                        }
                    }
                }
                dir = 0;
                break;
        }
        return true;
    }
}
