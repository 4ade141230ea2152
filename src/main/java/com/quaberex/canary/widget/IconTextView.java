/*
 * AppCompatTextView with only the two standard constructors and no added behaviour, so layouts can
 * name it and bindings can type fields as it.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView used for a label with its icon drawn beside the text.
 */
public class IconTextView extends AppCompatTextView {
    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
