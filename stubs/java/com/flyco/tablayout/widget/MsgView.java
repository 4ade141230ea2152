// Stand-in for FlycoTabLayout's message badge: a TextView.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MsgView extends TextView {
    public MsgView(Context context) {
        super(context);
    }

    /**
     * This stub ignores FlycoTabLayout's badge attributes, such as background colour and corner
     * radius; only TextView attributes apply.
     */
    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
