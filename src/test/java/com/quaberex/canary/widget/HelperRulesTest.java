/*
 * Robolectric checks of widget helpers. GridItemDecoration is checked for the per-item gaps it
 * gives in a 5-column grid and for the bottom gaps it paints. ExpandRadioGroup is checked for
 * keeping one row checked at a time, and NumberFormatUtils for rounding and Chinese unit scaling.
 */
package com.quaberex.canary.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NumberFormatUtils;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    /** As the recharge amounts: 5 columns share the column gap; only includeEdge gives the last row its bottom gap. */
    @Test
    public void gridDecorationSpreadsTheGapsOverTheColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (boolean edge : new boolean[]{false, true}) {
            RecyclerView grid = new RecyclerView(activity);
            grid.setLayoutManager(new GridLayoutManager(activity, 5));
            grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View v = new View(activity);
                    v.setLayoutParams(new RecyclerView.LayoutParams(20, 20));
                    return new RecyclerView.ViewHolder(v) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 7;
                }
            });
            GridItemDecoration decoration = new GridItemDecoration.Builder(activity).setWidth(30).setHeight(10).setIncludeEdge(edge).build();
            grid.addItemDecoration(decoration);
            activity.setContentView(grid);
            // Measuring and laying out at 500 by 500 creates all 7 children, so getChildAt can
            // reach each one below.
            grid.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 500, 500);
            // With a 30 px gap over 5 columns, each item gets 24 px of side gap; column c gets 6c
            // on the left and 24 - 6c on the right. For column 2 that is 12 and 12. Items 5 and 6
            // begin the second row, and they get a bottom gap only when includeEdge is set.
            int[][] expected = {{0, 24, 10}, {6, 18, 10}, {12, 12, 10}, {18, 6, 10}, {24, 0, 10}, {0, 24, edge ? 10 : 0}, {6, 18, edge ? 10 : 0}};
            for (int i = 0; i < 7; i++) {
                Rect r = new Rect();
                decoration.getItemOffsets(r, grid.getChildAt(i), grid, new RecyclerView.State());
                assertEquals("item " + i, new Rect(expected[i][0], 0, expected[i][1], expected[i][2]), r);
            }
            if (!edge) {
                // Too short for both rows: the row in view is not the last one, so its bottom gaps are painted.
                grid.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(15, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 500, 15);
                int[] bottomGaps = {0};
                decoration.onDrawOver(new Canvas() {
                    @Override
                    public void drawRect(Rect r, Paint paint) {
                        // First-row items are 20 px tall, so a rect whose top is 20 is a bottom
                        // gap under the first row; one is expected for each of the 5 columns.
                        if (r.top == 20) bottomGaps[0]++;
                    }
                }, grid, new RecyclerView.State());
                assertEquals(5, bottomGaps[0]);
            }
        }
    }

    /** A tap only ever checks a gateway row; the group then unchecks the others. A row disabled for the amount takes no tap. */
    @Test
    public void gatewayRowsCheckOneAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandRadioGroup group = new ExpandRadioGroup(activity);
        ExpandRadioLayout[] rows = new ExpandRadioLayout[3];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ExpandRadioLayout(activity);
            rows[i].setId(i);
            group.addView(rows[i]);
        }
        activity.setContentView(group);
        rows[0].performClick();
        rows[1].performClick();
        // A second tap on the checked row leaves it checked; taps never uncheck a row.
        rows[1].performClick();
        assertFalse(rows[0].isChecked());
        assertTrue(rows[1].isChecked());
        // The rows' ids are their indexes, so the group reports id 1.
        assertEquals(1, group.getCheckedRadioButtonId());
        rows[2].setLogoEnable(false);
        assertFalse(rows[2].isEnabled());
        rows[2].setLogoEnable(true);
        assertTrue(rows[2].isEnabled());
    }

    @Test
    public void numbersRoundHalfUpAndScaleToUnits() {
        assertEquals(3, NumberFormatUtils.roundToInt(2.5));
        // Halves round away from zero: -2.5 gives -3, whereas Math.round would give -2.
        assertEquals(-3, NumberFormatUtils.roundToInt(-2.5));
        assertEquals("3.14", NumberFormatUtils.formatTwoDecimals(3.14159));
        // The double nearest to 1.005 lies just below it, so it rounds to 1.00.
        assertEquals("1.00", NumberFormatUtils.formatTwoDecimals(1.005));
        // Values below 10000 in size, and all negatives, stay unscaled.
        assertEquals("9999.99", NumberFormatUtils.formatWithUnits(9999.99));
        assertEquals("-20000.00", NumberFormatUtils.formatWithUnits(-20000));
        // 123456 / 10^4 = 12.3456 gives 12.35万; 1.5e8 / 10^8 gives 1.50亿; 2e12 / 10^12 gives
        // 2.00万亿.
        assertEquals("12.35万", NumberFormatUtils.formatWithUnits(123456));
        assertEquals("1.50亿", NumberFormatUtils.formatWithUnits(1.5e8));
        assertEquals("2.00万亿", NumberFormatUtils.formatWithUnits(2e12));
    }
}
