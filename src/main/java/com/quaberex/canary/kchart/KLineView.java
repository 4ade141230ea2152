/*
 * Draws the newest candles that fit the width, 8 dp each, scaling prices between the lowest low
 * and highest high of the visible ones. setData replaces the series and clears the selection, and
 * updateLast feeds a live price into the last candle. Touches move the selection and report it to
 * the KlineListener until the finger lifts. Every change calls invalidate so that onDraw repaints
 * from the list.
 */
package com.quaberex.canary.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaberex.canary.kchart.entity.KCandleObj;

import java.util.ArrayList;
import java.util.List;

import fullydar2018.quaberex.com.R;
import unnamed.KlineListener;

/**
 * Candle chart of the latest candles that fit the width (rising red, falling green). Touching
 * selects the candle under the finger; lifting the finger resets the selection.
 */
public class KLineView extends View {

    /**
     * Holds the same candle objects as the list given to setData, so updateLast changes them there
     * too.
     */
    private final List<KCandleObj> candles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float candleWidth;
    private KlineListener klineListener;
    /**
     * Index into candles; -1 means nothing is selected.
     */
    private int selected = -1;

    public KLineView(Context context) {
        this(context, null);
    }

    public KLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, so at density 2 each candle is 16 px wide.
        candleWidth = 8 * getResources().getDisplayMetrics().density;
    }

    public void setKlineListener(KlineListener klineListener) {
        this.klineListener = klineListener;
    }

    public void setData(List<KCandleObj> data) {
        candles.clear();
        if (data != null) {
            candles.addAll(data);
        }
        selected = -1;
        invalidate();
    }

    public void updateLast(double price) {
        if (!candles.isEmpty()) {
            candles.get(candles.size() - 1).update(price);
            invalidate();
        }
    }

    private int firstVisible() {
        // Index of the leftmost drawn candle: an 800 px view fits fifty 16 px candles, so a series
        // of 120 starts at 70. When fewer candles exist than fit, drawing starts at 0.
        return Math.max(0, candles.size() - (int) (getWidth() / candleWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int first = firstVisible();
        // Also true before layout, when the width is 0 and first equals the size.
        if (candles.size() <= first) {
            return;
        }
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = first; i < candles.size(); i++) {
            max = Math.max(max, candles.get(i).getHigh());
            min = Math.min(min, candles.get(i).getLow());
        }
        // Using a range of 1 when all visible prices are equal avoids dividing by zero.
        double range = max > min ? max - min : 1;
        float height = getHeight();
        for (int i = first; i < candles.size(); i++) {
            KCandleObj c = candles.get(i);
            boolean rising = c.getClose() >= c.getOpen();
            paint.setColor(ContextCompat.getColor(getContext(), rising ? R.color.color_opt_gt : R.color.trade_down));
            float left = (i - first) * candleWidth;
            float center = left + candleWidth / 2;
            paint.setStrokeWidth(1);
            canvas.drawLine(center, y(c.getHigh(), min, range, height), center, y(c.getLow(), min, range, height), paint);
            float top = y(Math.max(c.getOpen(), c.getClose()), min, range, height);
            // A candle whose open equals its close still gets a body one pixel tall.
            float bottom = Math.max(top + 1, y(Math.min(c.getOpen(), c.getClose()), min, range, height));
            // The one-pixel inset on each side leaves a gap between neighbouring bodies.
            canvas.drawRect(left + 1, top, left + candleWidth - 1, bottom, paint);
        }
        // The selection can fall left of first after the width shrinks, and is then not drawn.
        if (selected >= first && selected < candles.size()) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.b_666));
            float center = (selected - first) * candleWidth + candleWidth / 2;
            canvas.drawLine(center, 0, center, height, paint);
        }
    }

    private float y(double price, double min, double range, float height) {
        // min maps to the bottom and min + range to the top: with min 10, range 4 and height 200,
        // price 12 lands at y 100.
        return (float) (height - (price - min) / range * height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (candles.isEmpty()) {
            // Returning false when there is no data lets parent views handle the touch.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            if (klineListener != null) {
                klineListener.onChartReset();
            }
        } else {
            // Other actions select the candle under x: with first 70 and 16 px candles, x 100
            // selects 76, clamped to the last candle; a negative x counts as 0.
            selected = Math.min(candles.size() - 1, firstVisible() + (int) (Math.max(0, event.getX()) / candleWidth));
            if (klineListener != null) {
                klineListener.onCandleSelected(candles.get(selected));
            }
        }
        invalidate();
        // Returning true claims the gesture, so later move and up events arrive here.
        return true;
    }
}
