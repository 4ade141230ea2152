// Stand-in for PullRefreshLayout: a FrameLayout around its content; pulling the content down past a threshold while it is at its top starts a refresh. Load-more is off, so onLoading is never called.
package com.yan.pullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    // Without the action only the refreshing state is set: callers use that to mark a request already under way.
    public void autoRefresh(boolean withAction) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (withAction && listener != null) {
            listener.onRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    // No footer view is ever set.
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && getChildCount() > 0
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(0).canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0 || refreshing) {
            return false;
        }
        View content = getChildAt(0);
        float offset = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.animate().translationY(0);
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > 64 * getResources().getDisplayMetrics().density) {
                    autoRefresh(true);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
