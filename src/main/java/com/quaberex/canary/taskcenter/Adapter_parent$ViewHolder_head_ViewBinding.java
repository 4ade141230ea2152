/*
 * ButterKnife binder for the check-in header holder. The constructor looks up three TextViews in
 * source by id and stores them in the holder's fields, and unbind nulls them again.
 * ButterKnife.bind in ViewHolder_head finds this class from the holder's class name.
 */
package com.quaberex.canary.taskcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class Adapter_parent$ViewHolder_head_ViewBinding implements Unbinder {
  private Adapter_parent.ViewHolder_head target;

  @UiThread
  public Adapter_parent$ViewHolder_head_ViewBinding(Adapter_parent.ViewHolder_head target,
      View source) {
    this.target = target;

    target.tvCheckin = Utils.findRequiredViewAsType(source, R.id.tv_checkin, "field 'tvCheckin'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvJifenHint = Utils.findRequiredViewAsType(source, R.id.tv_jifen_hint, "field 'tvJifenHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_parent.ViewHolder_head target = this.target;
    // target is nulled on the first unbind, so a second call finds it null and throws; each binder
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckin = null;
    target.tvJifen = null;
    target.tvJifenHint = null;
  }
}
