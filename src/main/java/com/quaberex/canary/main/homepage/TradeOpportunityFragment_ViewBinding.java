/*
 * Connects TradeOpportunityFragment's rvProfitList field to the RecyclerView with id rv_profit,
 * the same id that ProfitFragment binds, and clears the field on unbind. Binding throws if the
 * view is missing or not a RecyclerView. A second unbind throws because target is already null.
 */
package com.quaberex.canary.main.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class TradeOpportunityFragment_ViewBinding implements Unbinder {
  private TradeOpportunityFragment target;

  @UiThread
  public TradeOpportunityFragment_ViewBinding(TradeOpportunityFragment target, View source) {
    this.target = target;

    target.rvProfitList = Utils.findRequiredViewAsType(source, R.id.rv_profit, "field 'rvProfitList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeOpportunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProfitList = null;
  }
}
