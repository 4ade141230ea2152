/*
 * Fills the two text fields of a reply item's view holder from its row view and nulls them on
 * unbind. Unlike the comment-row bindings, this holder has only a name and a content text view.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class CircleDetailsActivity$MyRecyclerAdapter_commentHot_item$ViewHolder_ViewBinding implements Unbinder {
  private CircleDetailsActivity.MyRecyclerAdapter_commentHot_item.ViewHolder target;

  @UiThread
  public CircleDetailsActivity$MyRecyclerAdapter_commentHot_item$ViewHolder_ViewBinding(CircleDetailsActivity.MyRecyclerAdapter_commentHot_item.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailsActivity.MyRecyclerAdapter_commentHot_item.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
  }
}
