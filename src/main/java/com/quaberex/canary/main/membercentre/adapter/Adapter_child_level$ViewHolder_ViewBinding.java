/*
 * Fills the four view fields of an Adapter_child_level.ViewHolder from its item view and clears
 * them again on unbind. Utils.findRequiredViewAsType looks each view up by id and casts it to the
 * given class. The quoted field name is used in its error when the id is absent or the view has
 * another type, so the item layout must contain all four ids.
 */
package com.quaberex.canary.main.membercentre.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class Adapter_child_level$ViewHolder_ViewBinding implements Unbinder {
    private Adapter_child_level.ViewHolder target;

    @UiThread
    public Adapter_child_level$ViewHolder_ViewBinding(Adapter_child_level.ViewHolder target, View source) {
        this.target = target;

        target.ivChild = Utils.findRequiredViewAsType(source, R.id.iv_child, "field 'ivChild'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Adapter_child_level.ViewHolder target = this.target;
        // unbind is one-shot: target is nulled before the fields, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivChild = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.tvTask = null;
    }
}
