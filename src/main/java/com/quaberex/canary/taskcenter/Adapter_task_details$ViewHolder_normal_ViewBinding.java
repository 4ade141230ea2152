/*
 * Fills the seven view fields of Adapter_task_details.ViewHolder_normal from one inflated task-row
 * layout and nulls them on unbind, mirroring the head binding. ButterKnife.bind in the holder's
 * constructor reaches this class, so every lookup runs once, when a row holder is created.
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

public class Adapter_task_details$ViewHolder_normal_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private Adapter_task_details.ViewHolder_normal target;

  @UiThread
  public Adapter_task_details$ViewHolder_normal_ViewBinding(
      Adapter_task_details.ViewHolder_normal target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvItemtitle = Utils.findRequiredViewAsType(source, R.id.tv_itemtitle, "field 'tvItemtitle'", TextView.class);
    target.tvItemcontent = Utils.findRequiredViewAsType(source, R.id.tv_itemcontent, "field 'tvItemcontent'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.tvJiaocheng = Utils.findRequiredViewAsType(source, R.id.tv_jiaocheng, "field 'tvJiaocheng'", TextView.class);
    // The field is declared as a plain View, so this lookup needs no type check, only that the id
    // exists in the row layout.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_task_details.ViewHolder_normal target = this.target;
    // A repeated unbind throws, since the first call already nulled the target and its fields.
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
