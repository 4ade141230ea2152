/*
 * Clips the drawn image to the largest circle centred in the view, then strokes a ring along its
 * edge whenever the border colour is not fully transparent. The clip path and paint are kept in
 * fields and reset on each draw instead of being allocated there.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import unnamed.DensityUtil;

/**
 * An ImageView cut to a circle, with a ring drawn in the border colour (none until one is set).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 dp wide and starts transparent, so nothing is stroked until setBorderColor
        // supplies a visible colour.
        borderPaint.setStrokeWidth(DensityUtil.dpToPx(context, 2));
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, e.g. a 200x100 px view gives radius 50 centred at (100, 50).
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // The image is drawn inside the clip, and the canvas is restored before the ring so the
        // ring is not clipped.
        super.onDraw(canvas);
        canvas.restore();
        if (Color.alpha(borderPaint.getColor()) != 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the view.
            canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
