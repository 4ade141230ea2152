/*
 * Looks up the twelve views of a profit-history row by id in the source view and assigns them to
 * the fields of ProfitAdapter.ViewHolder, ready for the adapter to fill on bind. The avatar must
 * be a CircleImageView and the detail panel a LinearLayout. The arrow is an ImageView and the
 * other nine views are TextViews. unbind clears every field and the stored target, and throws on a
 * second call, so each binding is released only once.
 */
package com.quaberex.canary.main.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberex.canary.widget.CircleImageView;

import fullydar2018.quaberex.com.R;

public class ProfitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfitAdapter.ViewHolder target;

  @UiThread
  public ProfitAdapter$ViewHolder_ViewBinding(ProfitAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws during construction if its id is missing from the row layout or the view
    // has a different class. The quoted name identifies the field in that error.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPiece = Utils.findRequiredViewAsType(source, R.id.tv_piece, "field 'tvPiece'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
    target.tvProfitability = Utils.findRequiredViewAsType(source, R.id.tv_profitability, "field 'tvProfitability'", TextView.class);
    target.tvOpenPrice = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvClosePrice = Utils.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tvClosePrice'", TextView.class);
    target.tvCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind fail the check above.
    this.target = null;

    target.civAvatar = null;
    target.tvTime = null;
    target.tvPiece = null;
    target.tvNickname = null;
    target.tvCostTime = null;
    target.tvProfitability = null;
    target.tvOpenPrice = null;
    target.tvOpenTime = null;
    target.tvClosePrice = null;
    target.tvCloseTime = null;
    target.ivArrow = null;
    target.llDetail = null;
  }
}
