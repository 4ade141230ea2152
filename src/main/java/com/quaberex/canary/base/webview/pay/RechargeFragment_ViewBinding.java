/*
 * Connects RechargeFragment's annotated fields to the views of an inflated layout and routes
 * banner and recharge-button clicks to onViewClicked. The constructor does every lookup at once
 * and keeps the two clickable views so unbind can detach their listeners. After unbind, each bound
 * field on the fragment is null, and unbind may run only once per binding.
 */
package com.quaberex.canary.base.webview.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberex.canary.widget.ExpandRadioGroup;

import fullydar2018.quaberex.com.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  private View viewBtnRecharge;

  private View viewIvBanner;

  @UiThread
  public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source, and each cast throws when the
    // view has another type, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'onViewClicked'");
    target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    viewIvBanner = view;
    // butterknife's debouncing listener ignores clicks that follow too closely on an earlier one
    // before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mrgRecharge = Utils.findRequiredViewAsType(source, R.id.mrg_recharge, "field 'mrgRecharge'", ExpandRadioGroup.class);
    target.tvExchangeRateDes = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate_des, "field 'tvExchangeRateDes'", TextView.class);
    target.tvRechargeTip = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tip, "field 'tvRechargeTip'", TextView.class);
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRechargeTips = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tips, "field 'tvRechargeTips'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.mrgRecharge = null;
    target.tvExchangeRateDes = null;
    target.tvRechargeTip = null;
    target.rvAmount = null;
    target.btnRecharge = null;
    target.tvRechargeTips = null;
    target.toolbar = null;

    // Listeners are removed through the stored views, because the fragment's fields were nulled
    // just above.
    viewIvBanner.setOnClickListener(null);
    viewIvBanner = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
  }
}
