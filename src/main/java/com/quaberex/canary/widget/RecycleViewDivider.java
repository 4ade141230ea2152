/*
 * ItemDecoration for a linear list that reserves 1 px after each item and paints it light grey,
 * shortened by the start and end offsets. The gap is below each item when vertical and to its
 * right for any other orientation value. hasDivider decides both the spacing and the drawing. With
 * skipLastDivider on, it relies on itemCount, which the caller must keep equal to the adapter's
 * size through setItemCount.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px line after each item, inset by the offsets (pixels) at its two ends.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();
    private int startOffset;
    private int endOffset;
    private boolean skipLastDivider;
    private int itemCount;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    public RecycleViewDivider setOffsets(int start, int end) {
        startOffset = start;
        endOffset = end;
        return this;
    }

    public RecycleViewDivider setSkipLastDivider(boolean skipLastDivider) {
        this.skipLastDivider = skipLastDivider;
        return this;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // With skip on and itemCount 5, positions 0 to 3 get a divider and 4 does not; if
        // itemCount is left at 0, no item gets one.
        return !skipLastDivider || parent.getChildAdapterPosition(child) < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The reserved 1 px matches the 1 px rectangle drawn in onDraw, so the line sits in
            // the gap rather than over the next item.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // E.g. a 300 px wide row with offsets 16 and 16 gets a 268 px line just under its
                // bottom edge.
                canvas.drawRect(child.getLeft() + startOffset, child.getBottom(), child.getRight() - endOffset, child.getBottom() + 1, paint);
            } else {
                // In the horizontal case the offsets shorten the line from the child's top and
                // bottom instead.
                canvas.drawRect(child.getRight(), child.getTop() + startOffset, child.getRight() + 1, child.getBottom() - endOffset, paint);
            }
        }
    }
}
