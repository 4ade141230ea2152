/*
 * Binds the two image buttons of DialogFragment_profit_first into its fields and routes both
 * buttons' clicks to its onViewClicked, which tells them apart by view id; unbind reverses this
 * once.
 */
package com.quaberex.canary.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class DialogFragment_profit_first_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DialogFragment_profit_first target;

  private View ivCancelView;
  private View ivChongzhiView;

  @UiThread
  public DialogFragment_profit_first_ViewBinding(final DialogFragment_profit_first target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredView throws with this description if the id is absent, so a layout missing
    // either button fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_chongzhi, "field 'ivChongzhi' and method 'onViewClicked'");
    target.ivChongzhi = Utils.castView(view, R.id.iv_chongzhi, "field 'ivChongzhi'", ImageView.class);
    ivChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFragment_profit_first target = this.target;
    // A second unbind throws here instead of running on view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivChongzhi = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivChongzhiView.setOnClickListener(null);
    ivChongzhiView = null;
  }
}
