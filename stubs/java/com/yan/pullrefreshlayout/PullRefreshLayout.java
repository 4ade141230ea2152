// Stand-in for PullRefreshLayout: a FrameLayout around its content; pulling the content down past a threshold while it is at its top starts a refresh. Load-more is off, so onLoading is never called.
package com.yan.pullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PullDownFrame;

public class PullRefreshLayout extends PullDownFrame {
    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();
    }

    private OnRefreshListener listener;

    public PullRefreshLayout(Context context) {
        super(context, null);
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
    protected void onPulled() {
        autoRefresh(true);
    }
}
