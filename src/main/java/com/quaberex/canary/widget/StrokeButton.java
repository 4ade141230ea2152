/*
 * AppCompatButton whose background is replaced by a transparent rounded rectangle with 14 dp
 * corners and a 1 dp outline.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import unnamed.DensityUtil;

/**
 * A button drawn as a rounded outline in its text colour.
 */
public class StrokeButton extends AppCompatButton {
    public StrokeButton(Context context) {
        this(context, null);
    }

    public StrokeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable outline = new GradientDrawable();
        outline.setColor(Color.TRANSPARENT);
        outline.setCornerRadius(DensityUtil.dpToPx(context, 14));
        // The outline uses the text colour at construction time; later text colour changes do not
        // recolour it.
        outline.setStroke(DensityUtil.dpToPx(context, 1), getCurrentTextColor());
        setBackground(outline);
    }
}
