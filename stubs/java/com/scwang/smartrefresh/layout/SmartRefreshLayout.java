// Stand-in for SmartRefreshLayout 1.x: a FrameLayout around its content; pulling the content down past a threshold while it is at its top starts a refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import unnamed.PullDownFrame;

public class SmartRefreshLayout extends PullDownFrame implements RefreshLayout {
    private OnRefreshListener listener;

    public SmartRefreshLayout(Context context) {
        super(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    protected void onPulled() {
        autoRefresh();
    }
}
