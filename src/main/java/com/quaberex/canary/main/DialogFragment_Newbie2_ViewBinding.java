/*
 * Binds DialogFragment_Newbie2 to its inflated layout, then undoes the binding. The constructor
 * finds each required id in source, casts it into the matching field of the target, keeps the view
 * so its listener can be cleared later, and routes clicks from both views to target.onViewClicked.
 * unbind nulls target first, so calling it a second time throws IllegalStateException.
 */
package com.quaberex.canary.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class DialogFragment_Newbie2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is how a repeated unbind is detected.
   */
  private DialogFragment_Newbie2 target;

  private View viewIvTiyanjin;

  private View viewTvCancle;

  @UiThread
  public DialogFragment_Newbie2_ViewBinding(final DialogFragment_Newbie2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source. The message names the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.iv_tiyanjin, "field 'ivTiyanjin' and method 'onViewClicked'");
    target.ivTiyanjin = Utils.castView(view, R.id.iv_tiyanjin, "field 'ivTiyanjin'", ImageView.class);
    viewIvTiyanjin = view;
    // A debounced listener forwards the clicked view, so onViewClicked can tell the two buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewTvCancle = view;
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
    DialogFragment_Newbie2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTiyanjin = null;
    target.tvCancle = null;

    // Listeners are removed from the stored views, because the target's fields have already been
    // nulled above.
    viewIvTiyanjin.setOnClickListener(null);
    viewIvTiyanjin = null;
    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;
  }
}
