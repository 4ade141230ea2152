/*
 * Attaches DialogFragment_chongzhi's ivChongzhi and ivCancel fields to their views and forwards
 * clicks from both to its onViewClicked. The constructor looks up and casts each required view,
 * stores it in the target, and keeps it so unbind can remove its listener. unbind nulls target
 * first, so calling it a second time throws IllegalStateException.
 */
package com.quaberex.canary.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class DialogFragment_chongzhi_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings are already gone.
   */
  private DialogFragment_chongzhi target;

  private View viewIvChongzhi;

  private View viewIvCancel;

  @UiThread
  public DialogFragment_chongzhi_ViewBinding(final DialogFragment_chongzhi target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found in source. The message names the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.iv_chongzhi, "field 'ivChongzhi' and method 'onViewClicked'");
    target.ivChongzhi = Utils.castView(view, R.id.iv_chongzhi, "field 'ivChongzhi'", ImageView.class);
    viewIvChongzhi = view;
    // The debounced listener passes the clicked view on, so the handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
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
    DialogFragment_chongzhi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChongzhi = null;
    target.ivCancel = null;

    // Listeners are removed so these views stop calling into the fragment after its fields are
    // cleared.
    viewIvChongzhi.setOnClickListener(null);
    viewIvChongzhi = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
  }
}
