/*
 * Connects LoginActivity_new to its inflated layout. The constructor looks up each required view
 * by id, assigns it to the activity's package-visible fields, and wires the cancel and switch
 * views to the activity's onViewClicked. unbind reverses this by clearing the fields and click
 * listeners, and it may run only once per binding.
 */
package com.quaberex.canary.login.login_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class LoginActivity_new_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-cleared marker.
   */
  private LoginActivity_new target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewTvCancle;

  private View viewTvSwitchfragment;

  @UiThread
  public LoginActivity_new_ViewBinding(final LoginActivity_new target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from source, so a
    // layout lacking any of these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", ImageView.class);
    viewTvCancle = view;
    // The debouncing listener ignores taps that arrive in quick succession after a handled click,
    // so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switchfragment, "field 'tvSwitchfragment' and method 'onViewClicked'");
    target.tvSwitchfragment = Utils.castView(view, R.id.tv_switchfragment, "field 'tvSwitchfragment'", TextView.class);
    viewTvSwitchfragment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.tvDollar = Utils.findRequiredViewAsType(source, R.id.tv_dollar, "field 'tvDollar'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRegisterHint = Utils.findRequiredViewAsType(source, R.id.ll_register_hint, "field 'llRegisterHint'", LinearLayout.class);
    target.rgLogin = Utils.findRequiredViewAsType(source, R.id.rg_login, "field 'rgLogin'", RadioGroup.class);
    target.rbLogin = Utils.findRequiredViewAsType(source, R.id.rb_login, "field 'rbLogin'", RadioButton.class);
    target.rbRegister = Utils.findRequiredViewAsType(source, R.id.rb_register, "field 'rbRegister'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity_new target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvSwitchfragment = null;
    target.tvDollar = null;
    target.tvTitle = null;
    target.llRegisterHint = null;
    target.rgLogin = null;
    target.rbLogin = null;
    target.rbRegister = null;

    // Listeners are cleared so the views no longer call back into the activity once it is unbound.
    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;
    viewTvSwitchfragment.setOnClickListener(null);
    viewTvSwitchfragment = null;
  }
}
