/*
 * Looks up the SwitchSlidingViewPager with id viewpager in the source view and stores it on
 * DialogFragment_guide. unbind clears that field and drops the target, so the fragment is no
 * longer held.
 */
package com.quaberex.canary.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberex.canary.widget.SwitchSlidingViewPager;

import fullydar2018.quaberex.com.R;

/**
 * Binds the page container of dialogfragment_guide; the view is required.
 */
public class DialogFragment_guide_ViewBinding implements Unbinder {
  private DialogFragment_guide target;

  @UiThread
  public DialogFragment_guide_ViewBinding(DialogFragment_guide target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", SwitchSlidingViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFragment_guide target = this.target;
    // A second unbind call throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
