/*
 * Copies five views of a horizontal quote cell into the fields of a
 * MyHorizontalRecyclerAdapter.ViewHolder, finding each by id in the source view. unbind clears
 * those fields again. unbind works only once per binding, because it clears its own target first.
 */
package com.quaberex.canary.main.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class MyHorizontalRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyHorizontalRecyclerAdapter.ViewHolder target;

  @UiThread
  public MyHorizontalRecyclerAdapter$ViewHolder_ViewBinding(MyHorizontalRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails as soon as the id is missing from the cell layout or the view has another
    // class. The quoted field name appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvvalueAndRate = Utils.findRequiredViewAsType(source, R.id.tv_valueAndRate, "field 'tvvalueAndRate'", TextView.class);
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root, "field 'relativeRoot'", RelativeLayout.class);
    target.ivTrend = Utils.findRequiredViewAsType(source, R.id.iv_trend, "field 'ivTrend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHorizontalRecyclerAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvvalueAndRate = null;
    target.relativeRoot = null;
    target.ivTrend = null;
  }
}
