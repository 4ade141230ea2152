/*
 * Attaches the quote strip holder's two TextViews, tvName and tvAsk, to the tv_name and tv_ask
 * views found inside the item view. unbind works only once: it takes the stored holder, clears
 * that reference, then nulls both fields. A second call finds no holder and throws
 * IllegalStateException.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class CircleFragment$MyHorizontalRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleFragment.MyHorizontalRecyclerAdapter.ViewHolder target;

  @UiThread
  public CircleFragment$MyHorizontalRecyclerAdapter$ViewHolder_ViewBinding(CircleFragment.MyHorizontalRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment.MyHorizontalRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAsk = null;
  }
}
