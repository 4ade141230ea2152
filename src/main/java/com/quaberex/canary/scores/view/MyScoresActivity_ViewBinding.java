/*
 * Binds a MyScoresActivity to its content view. Five fields are looked up by id, cast and stored,
 * and the score detail button is also routed to onViewClick through a debouncing listener. unbind
 * nulls those fields, removes the button's listener and fails if it is called twice.
 */
package com.quaberex.canary.scores.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class MyScoresActivity_ViewBinding implements Unbinder {
  private MyScoresActivity target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View viewBtnScoreDetail;

  @UiThread
  public MyScoresActivity_ViewBinding(final MyScoresActivity target, View source) {
    this.target = target;

    View view;
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score_amount, "field 'tvScore'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    // The view is fetched once and then cast, so the same view serves both as the field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_score_detail, "field 'btnScoreDetail' and method 'onViewClick'");
    target.btnScoreDetail = Utils.castView(view, R.id.btn_score_detail, "field 'btnScoreDetail'", Button.class);
    viewBtnScoreDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rvScoresGift = Utils.findRequiredViewAsType(source, R.id.rv_scores_gift, "field 'rvScoresGift'", RecyclerView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScoresActivity target = this.target;
    // The first call nulls target, so a second call stops here instead of reaching the already
    // nulled button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvRanking = null;
    target.btnScoreDetail = null;
    target.rvScoresGift = null;
    target.tvDiscount = null;

    // The listener refers to the activity, so removing it releases that reference from the button.
    viewBtnScoreDetail.setOnClickListener(null);
    viewBtnScoreDetail = null;
  }
}
