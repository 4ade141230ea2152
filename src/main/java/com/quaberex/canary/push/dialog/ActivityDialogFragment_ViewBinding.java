/*
 * Binds ActivityDialogFragment's two image views by id, assigns them to its fields and routes both
 * clicks to onViewClicked through debounced listeners. unbind clears those fields and listeners
 * and may run only once.
 */
package com.quaberex.canary.push.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class ActivityDialogFragment_ViewBinding implements Unbinder {
    private ActivityDialogFragment target;

    private View viewIvActivity;
    private View viewIvCancel;

    @UiThread
    public ActivityDialogFragment_ViewBinding(final ActivityDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks this id, naming the field and method that
        // needed it.
        view = Utils.findRequiredView(source, R.id.iv_activity, "field 'ivActivity' and method 'onViewClicked'");
        target.ivActivity = Utils.castView(view, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
        viewIvActivity = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap
        // cannot trigger a jump twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
        target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        viewIvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDialogFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivActivity = null;
        target.ivCancel = null;

        viewIvActivity.setOnClickListener(null);
        viewIvActivity = null;
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
    }
}
