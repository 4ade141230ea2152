/*
 * Fills the seven view fields of one Adapter_child row holder from its inflated row. The
 * constructor looks up each view by id inside the row and writes it into the matching holder
 * field. unbind sets those fields and the stored holder back to null. The stored holder is the
 * binding's only state, so unbind succeeds once per constructed binding.
 */
package com.quaberex.canary.taskcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class Adapter_child$ViewHolder_normal_ViewBinding implements Unbinder {
  private Adapter_child.ViewHolder_normal target;

  @UiThread
  public Adapter_child$ViewHolder_normal_ViewBinding(Adapter_child.ViewHolder_normal target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view has a
    // different class; the quoted field name goes into that exception's message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvItemtitle = Utils.findRequiredViewAsType(source, R.id.tv_itemtitle, "field 'tvItemtitle'", TextView.class);
    target.tvItemcontent = Utils.findRequiredViewAsType(source, R.id.tv_itemcontent, "field 'tvItemcontent'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.tvJiaocheng = Utils.findRequiredViewAsType(source, R.id.tv_jiaocheng, "field 'tvJiaocheng'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_child.ViewHolder_normal target = this.target;
    // The holder reference is cleared on the first call, so a second unbind throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvItemtitle = null;
    target.tvItemcontent = null;
    target.progressbar = null;
    target.tvTask = null;
    target.tvJiaocheng = null;
    target.view = null;
  }
}
