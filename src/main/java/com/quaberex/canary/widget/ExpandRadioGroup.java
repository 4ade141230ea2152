/*
 * Vertical LinearLayout that keeps at most one ExpandRadioLayout child checked and reports the
 * chosen id. Each such row gets a checked-change listener when added. When a row becomes checked,
 * select records its id, unchecks every other row and notifies the listener. check(id) only ticks
 * the matching row, and that row's listener does the rest.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical list of ExpandRadioLayout rows of which at most one is checked, like RadioGroup.
 * Row ids may be 0.
 */
public class ExpandRadioGroup extends LinearLayout {
    /**
     * -1 means nothing is checked; clearCheck stores it and passes it to the listener.
     */
    private int checkedId = -1;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onGatewaySelected(ExpandRadioGroup group, int checkedId);
    }

    public ExpandRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof ExpandRadioLayout) {
            ExpandRadioLayout row = (ExpandRadioLayout) child;
            row.setOnCheckedChangeWidgetListener((view, isChecked) -> {
                if (isChecked) {
                    select(view.getId());
                }
            });
            // A row already checked when added becomes the selection and unchecks earlier rows;
            // this runs before super.addView, so the new row is not yet a child and is left
            // checked.
            if (row.isChecked()) {
                select(row.getId());
            }
        }
        super.addView(child, index, params);
    }

    public void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // If no child has the id, nothing changes.
            if (child.getId() == id && child instanceof ExpandRadioLayout) {
                ((ExpandRadioLayout) child).setChecked(true);
            }
        }
    }

    public void clearCheck() {
        // Every row whose id differs from -1 is unchecked; a row left without an id has
        // View.NO_ID, which equals -1, and so is skipped.
        select(-1);
    }

    private void select(int id) {
        checkedId = id;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != id && child instanceof ExpandRadioLayout) {
                ((ExpandRadioLayout) child).setChecked(false);
            }
        }
        // With no listener set, the selection is still recorded and the other rows still
        // unchecked.
        if (listener != null) {
            listener.onGatewaySelected(this, id);
        }
    }
}
