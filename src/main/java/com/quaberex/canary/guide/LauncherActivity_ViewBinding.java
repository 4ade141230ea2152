/*
 * Finds iv_launcher and tv_versionname in the given root and assigns them to the splash activity's
 * ivLauncher and tvVersionName fields, failing immediately if either is missing or of the wrong
 * type. unbind nulls both fields and may run only once; a second call throws.
 */
package com.quaberex.canary.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    target.ivLauncher = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'ivLauncher'", ImageView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a repeat call hit the exception above.
    this.target = null;

    target.ivLauncher = null;
    target.tvVersionName = null;
  }
}
