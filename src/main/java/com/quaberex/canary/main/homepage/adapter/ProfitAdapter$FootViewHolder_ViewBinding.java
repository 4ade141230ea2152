/*
 * Fills the load-more text view of ProfitAdapter.FootViewHolder by finding its id in the source
 * view. unbind clears it again and throws if it is called a second time.
 */
package com.quaberex.canary.main.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class ProfitAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private ProfitAdapter.FootViewHolder target;

  @UiThread
  public ProfitAdapter$FootViewHolder_ViewBinding(ProfitAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    // This fails when the footer layout has no tv_loadmore or that view is not a TextView.
    target.tvLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'tvLoadmore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadmore = null;
  }
}
