/*
 * Replaces the flipper's pages with the adapter's views, in order, whenever setAdapter is called.
 */
package com.quaberex.canary.widget.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import unnamed.BaseFlipperAdapter;

/**
 * A ViewFlipper filled from a BaseFlipperAdapter; it flips while it has more than one page.
 */
public class MyViewFlipper extends ViewFlipper {
    public MyViewFlipper(Context context) {
        super(context);
    }

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseFlipperAdapter<?> adapter) {
        // Stopping and clearing first lets setAdapter be called again to swap the pages; with zero
        // or one page the flipper stays still.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }
}
