/*
 * Wires the twenty view fields of a feed post holder to the views inside one post item, and
 * releases them again. The constructor finds each id in source and casts it to the field's
 * declared type: a CircleImageView for ivPerson, TextViews, layouts, the picture GridView, the
 * nested comment RecyclerView, and a plain View for divider. unbind is valid once: it reads and
 * clears target, then nulls every field, so the holder keeps no views afterwards and a second call
 * throws IllegalStateException.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberex.canary.widget.CircleImageView;

import fullydar2018.quaberex.com.R;

public class CircleFragment$MyRecyclerAdapter_vertical$ViewHolder_ViewBinding implements Unbinder {
  private CircleFragment.MyRecyclerAdapter_vertical.ViewHolder target;

  @UiThread
  public CircleFragment$MyRecyclerAdapter_vertical$ViewHolder_ViewBinding(CircleFragment.MyRecyclerAdapter_vertical.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: an id absent from the post item layout, or a view of another type,
    // makes the holder fail while it is being built rather than later during binding.
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvZhiding = Utils.findRequiredViewAsType(source, R.id.tv_zhiding, "field 'tvZhiding'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.gridviewCircle = Utils.findRequiredViewAsType(source, R.id.gridview_circle, "field 'gridviewCircle'", GridView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
    target.ivCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'ivCommentIcon'", ImageView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvZanNumber = Utils.findRequiredViewAsType(source, R.id.tv_zan_number, "field 'tvZanNumber'", TextView.class);
    // divider is fetched with findRequiredView and no type, since the field is a plain View; the
    // id it reads is view, not divider.
    target.divider = Utils.findRequiredView(source, R.id.view, "field 'divider'");
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.llCommentCircle = Utils.findRequiredViewAsType(source, R.id.ll_comment_circle, "field 'llCommentCircle'", LinearLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment.MyRecyclerAdapter_vertical.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, in the same order; a field added to the
    // holder needs a line in both places.
    target.ivPerson = null;
    target.tvNickname = null;
    target.tvType = null;
    target.llNickname = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvZhiding = null;
    target.ivDelete = null;
    target.gridviewCircle = null;
    target.recyclerComment = null;
    target.tvCommentNumber = null;
    target.ivCommentIcon = null;
    target.ivZan = null;
    target.ivAdd = null;
    target.tvZanNumber = null;
    target.divider = null;
    target.rlCircle = null;
    target.llComment = null;
    target.llCommentCircle = null;
    target.tvLevel = null;
  }
}
