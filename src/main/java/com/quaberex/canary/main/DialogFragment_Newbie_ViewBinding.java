/*
 * Connects the ivCancel and ivLingqu fields of DialogFragment_Newbie to their views and sends
 * clicks from both to its onViewClicked. Each required view is looked up in source and cast to
 * ImageView, and the view is kept so unbind can remove its listener. unbind clears target first,
 * so a second call throws IllegalStateException instead of running again.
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

public class DialogFragment_Newbie_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private DialogFragment_Newbie target;

  private View viewIvCancel;

  private View viewIvLingqu;

  @UiThread
  public DialogFragment_Newbie_ViewBinding(final DialogFragment_Newbie target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    // Both views share one handler, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lingqu, "field 'ivLingqu' and method 'onViewClicked'");
    target.ivLingqu = Utils.castView(view, R.id.iv_lingqu, "field 'ivLingqu'", ImageView.class);
    viewIvLingqu = view;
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
    DialogFragment_Newbie target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivLingqu = null;

    // Listeners are detached before the references are dropped, so a stale view no longer calls
    // back into the fragment.
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvLingqu.setOnClickListener(null);
    viewIvLingqu = null;
  }
}
