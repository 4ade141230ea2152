/*
 * Looks up the eight child views of one comment row inside the given source view, stores them in
 * the view holder's fields, and clears those fields again on unbind. The constructor must run
 * first, on the UI thread, with a source view whose layout holds every listed id. Unbind may be
 * called only once: it nulls the stored target, so a second call finds null and throws.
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

public class CircleDetailsActivity$MyRecyclerAdapter_commentAll$ViewHolder_ViewBinding implements Unbinder {
  private CircleDetailsActivity.MyRecyclerAdapter_commentAll.ViewHolder target;

  @UiThread
  public CircleDetailsActivity$MyRecyclerAdapter_commentAll$ViewHolder_ViewBinding(CircleDetailsActivity.MyRecyclerAdapter_commentAll.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. If the id is absent or the
    // type differs it throws, and the quoted field text names the culprit in that error message.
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
    CircleDetailsActivity.MyRecyclerAdapter_commentAll.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
