/*
 * Finds the fragment's web view, loading overlay and progress text in the inflated root, and
 * unbind clears those three fields again.
 */
package com.quaberex.canary.main.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class FinancialCalendarFragment_ViewBinding implements Unbinder {
  private FinancialCalendarFragment target;

  @UiThread
  public FinancialCalendarFragment_ViewBinding(FinancialCalendarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.rl_load, "field 'load'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FinancialCalendarFragment target = this.target;
    // Clearing target right after this check makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.load = null;
    target.tvProgress = null;
  }
}
