/*
 * Draws a centred row of dots, one per page, the current one dark grey and the rest light grey;
 * setCount and setCurrentItem only store the value and request a redraw.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot filled darker.
 */
public class SimpleCircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public SimpleCircleIndicator(Context context) {
        super(context);
    }

    public SimpleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentItem(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pages nothing is drawn; a current value outside 0 to count-1 leaves every dot
        // light.
        if (count <= 0) {
            return;
        }
        // Dots fill the view's height and sit three radii apart, centre to centre; e.g. height 20,
        // width 200 and 4 pages give radius 10, step 30, and a first centre at (200 - 90) / 2 =
        // 55.
        float radius = getHeight() / 2f;
        float step = radius * 3;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + step * i, radius, radius, paint);
        }
    }
}
