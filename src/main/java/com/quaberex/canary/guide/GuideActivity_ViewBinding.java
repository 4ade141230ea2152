/*
 * Looks up the guide_viewpager view in the given root and assigns it to the activity's
 * guideViewpager field, failing at bind time if the view is missing or of another type; unbind
 * nulls the field again.
 */
package com.quaberex.canary.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.guideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guideViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind call is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewpager = null;
  }
}
