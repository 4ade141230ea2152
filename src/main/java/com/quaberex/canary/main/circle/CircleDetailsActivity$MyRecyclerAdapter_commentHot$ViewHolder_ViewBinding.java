/*
 * Binds the eight views of a hot-comment row from the source view into the view holder's fields
 * and nulls them on unbind. It uses the same ids and field set as the all-comments row, so both
 * holders rely on layouts that carry these ids.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberex.canary.widget.CircleImageView;

import fullydar2018.quaberex.com.R;

public class CircleDetailsActivity$MyRecyclerAdapter_commentHot$ViewHolder_ViewBinding implements Unbinder {
  private CircleDetailsActivity.MyRecyclerAdapter_commentHot.ViewHolder target;

  /**
   * Every view is required: a source view missing any of the eight ids, or holding a view of
   * another type under one, makes the matching lookup throw before the holder is usable.
   */
  @UiThread
  public CircleDetailsActivity$MyRecyclerAdapter_commentHot$ViewHolder_ViewBinding(CircleDetailsActivity.MyRecyclerAdapter_commentHot.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerviewRevert = Utils.findRequiredViewAsType(source, R.id.recyclerview_revert, "field 'recyclerviewRevert'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvZanNumber = Utils.findRequiredViewAsType(source, R.id.tv_zan_number, "field 'tvZanNumber'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailsActivity.MyRecyclerAdapter_commentHot.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a repeated unbind hits the null check and
    // throws "Bindings already cleared." instead of passing silently.
    this.target = null;

    target.ivPerson = null;
    target.tvNickname = null;
    target.tvContent = null;
    target.recyclerviewRevert = null;
    target.tvTime = null;
    target.tvZanNumber = null;
    target.ivZan = null;
    target.ivAdd = null;
  }
}
