/*
 * A centered TextView that shows the loading string until told the load is finished, then shows
 * the no-more-data string. Passing false to either setter brings the loading text back, so the
 * same footer can be reused across loads.
 */
package com.quaberex.canary.widget.pullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import fullydar2018.quaberex.com.R;

/**
 * The footer of a PullRefreshLayout: "loading" while more is loading, "no more data" once done.
 */
public class ClassicHoldLoadView extends TextView {
    public ClassicHoldLoadView(Context context) {
        this(context, null);
    }

    public ClassicHoldLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.Loading);
    }

    public void loadFinish(boolean finished) {
        setText(finished ? R.string.NoMoreData : R.string.Loading);
    }

    /**
     * Delegates to loadFinish, so both names have exactly the same effect.
     */
    public void setLoadFinished(boolean finished) {
        loadFinish(finished);
    }
}
