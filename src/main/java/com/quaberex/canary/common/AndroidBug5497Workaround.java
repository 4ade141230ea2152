/*
 * assistActivity registers a global-layout listener that lives as long as the content view. On
 * each layout pass the listener compares the visible frame's bottom with the last height it
 * applied and, when the two differ, sets the first child's height to that value.
 */
package com.quaberex.canary.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * With a translucent status bar adjustResize does not resize the content, so the keyboard would
 * cover it. This fits the content's child to the visible height whenever that changes.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(View content) {
        this.content = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private void possiblyResizeChildOfContent() {
        if (!(content instanceof FrameLayout) || ((FrameLayout) content).getChildCount() == 0) {
            return;
        }
        View child = ((FrameLayout) content).getChildAt(0);
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        // Uses bottom rather than height, so the space above the visible frame counts toward the
        // child's height.
        int usableHeight = visible.bottom;
        // Skipping an unchanged height avoids calling requestLayout, which would trigger this
        // listener again on every pass.
        if (usableHeight > 0 && usableHeight != usableHeightPrevious) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            lp.height = usableHeight;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
