/*
 * Fills the five view fields of Adapter_task_details.ViewHolder_head from the inflated head layout
 * by id, and clears them again on unbind. ButterKnife.bind in the holder's constructor reaches
 * this class, so each lookup runs once, when the head holder is created.
 */
package com.quaberex.canary.taskcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class Adapter_task_details$ViewHolder_head_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; kept only until unbind sets it to null.
   */
  private Adapter_task_details.ViewHolder_head target;

  @UiThread
  public Adapter_task_details$ViewHolder_head_ViewBinding(
      Adapter_task_details.ViewHolder_head target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the Utils call throw,
    // with the quoted field name in its message.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tVProgressHint = Utils.findRequiredViewAsType(source, R.id.tV_progress_hint, "field 'tVProgressHint'", TextView.class);
    target.llProgressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'llProgressbar'", LinearLayout.class);
    target.tvOpenBox = Utils.findRequiredViewAsType(source, R.id.tv_open_box, "field 'tvOpenBox'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_task_details.ViewHolder_head target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.tvProgress = null;
    target.tVProgressHint = null;
    target.llProgressbar = null;
    target.tvOpenBox = null;
  }
}
