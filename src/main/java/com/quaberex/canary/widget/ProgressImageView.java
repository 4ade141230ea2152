/*
 * CircleImageView with only its two constructors, so it clips to a circle and draws the ring
 * exactly as its parent does.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar of the "me" page.
 */
public class ProgressImageView extends CircleImageView {
    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
