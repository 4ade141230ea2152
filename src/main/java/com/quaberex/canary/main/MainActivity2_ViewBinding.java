/*
 * Finds commonTabLayout and vp_content in the source view, casts them to CommonTabLayout and
 * SwitchSlidingViewPager, and assigns them to MainActivity2's fields. unbind nulls both fields and
 * drops the target.
 */
package com.quaberex.canary.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quaberex.canary.widget.SwitchSlidingViewPager;

import fullydar2018.quaberex.com.R;

/**
 * Binds the tab bar and the page container of activity_main; both views are required.
 */
public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a mismatched layout fails at bind time rather than later.
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", SwitchSlidingViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTabLayout = null;
    target.vpContent = null;
  }
}
