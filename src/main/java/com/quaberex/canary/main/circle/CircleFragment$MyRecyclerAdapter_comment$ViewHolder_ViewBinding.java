/*
 * Looks up tv_comment_user and tv_comment_content in a comment row and stores them in the holder's
 * tvCommentUser and tvCommentContent. unbind keeps the holder only until it runs: it clears the
 * stored reference before nulling the two fields. Calling unbind a second time therefore throws
 * IllegalStateException rather than clearing a holder twice.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class CircleFragment$MyRecyclerAdapter_comment$ViewHolder_ViewBinding implements Unbinder {
  private CircleFragment.MyRecyclerAdapter_comment.ViewHolder target;

  @UiThread
  public CircleFragment$MyRecyclerAdapter_comment$ViewHolder_ViewBinding(CircleFragment.MyRecyclerAdapter_comment.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCommentUser = Utils.findRequiredViewAsType(source, R.id.tv_comment_user, "field 'tvCommentUser'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment.MyRecyclerAdapter_comment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentUser = null;
    target.tvCommentContent = null;
  }
}
