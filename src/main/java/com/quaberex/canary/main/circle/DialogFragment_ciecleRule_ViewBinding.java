/*
 * Binds the rule dialog's title, two content texts and acknowledge button from the dialog's view,
 * and calls the dialog's argument-free onViewClicked when that button is clicked.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class DialogFragment_ciecleRule_ViewBinding implements Unbinder {
  private DialogFragment_ciecleRule target;

  private View ivKnowView;

  @UiThread
  public DialogFragment_ciecleRule_ViewBinding(DialogFragment_ciecleRule target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_know, "field 'ivKnow' and method 'onViewClicked'");
    // The view with id iv_know must be a Button or a subclass in the layout, or the cast throws
    // when the dialog is bound.
    target.ivKnow = Utils.castView(view, R.id.iv_know, "field 'ivKnow'", Button.class);
    ivKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so the dialog's handler cannot tell which view fired
        // and serves only this button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFragment_ciecleRule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.ivKnow = null;

    // Detaching the listener before dropping the reference stops the button from calling into the
    // dialog after unbind.
    ivKnowView.setOnClickListener(null);
    ivKnowView = null;
  }
}
