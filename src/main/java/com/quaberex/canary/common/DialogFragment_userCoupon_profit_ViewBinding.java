/*
 * Wires a DialogFragment_userCoupon_profit to its layout. The constructor finds the iv_cancel and
 * iv_chongzhi ImageViews in the source view, stores them in the target's fields, and sends clicks
 * on both to the target's single onViewClicked handler through debouncing listeners. unbind undoes
 * this exactly once; a second call throws.
 */
package com.quaberex.canary.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import fullydar2018.quaberex.com.R;

public class DialogFragment_userCoupon_profit_ViewBinding implements Unbinder {
  private DialogFragment_userCoupon_profit target;

  private View viewIvCancel;

  private View viewIvChongzhi;

  @UiThread
  public DialogFragment_userCoupon_profit_ViewBinding(
      final DialogFragment_userCoupon_profit target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not an ImageView; the string names the field in that error message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = butterknife.internal.Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    // Kept here so unbind can detach the listener even after the target's field has been set to
    // null.
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_chongzhi, "field 'ivChongzhi' and method 'onViewClicked'");
    target.ivChongzhi = butterknife.internal.Utils.castView(view, R.id.iv_chongzhi, "field 'ivChongzhi'", ImageView.class);
    viewIvChongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFragment_userCoupon_profit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is set to null before the fields are cleared, so the guard above makes a repeat
    // unbind fail instead of touching bindings that are already cleared.
    this.target = null;

    target.ivCancel = null;
    target.ivChongzhi = null;

    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvChongzhi.setOnClickListener(null);
    viewIvChongzhi = null;
  }
}
