/*
 * Connects ScoresDetailActivity's view fields to the views of a source layout. It routes clicks on
 * the month selector and the fl_all container to the activity's onViewClicked. The constructor
 * looks up each view by id and fails with the quoted field description if one is missing or of the
 * wrong type. unbind clears those fields and both listeners, and may run only once.
 */
package com.quaberex.canary.scores.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberex.canary.widget.IconTextView;

import fullydar2018.quaberex.com.R;

/**
 * Binds the points-detail views; the type filter (fl_all) and the month (itv_sort_mouth) go to
 * onViewClicked.
 */
public class ScoresDetailActivity_ViewBinding implements Unbinder {
  private ScoresDetailActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewFlAll;

  private View viewItvSortMouth;

  @UiThread
  public ScoresDetailActivity_ViewBinding(final ScoresDetailActivity target, View source) {
    this.target = target;

    View view;
    target.itvAll = Utils.findRequiredViewAsType(source, R.id.itv_all, "field 'itvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itv_sort_mouth, "field 'itvSortMouth' and method 'onViewClicked'");
    target.itvSortMouth = Utils.castView(view, R.id.itv_sort_mouth, "field 'itvSortMouth'", IconTextView.class);
    viewItvSortMouth = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'llTabs'", LinearLayout.class);
    target.rvScores = Utils.findRequiredViewAsType(source, R.id.rv_scores, "field 'rvScores'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // fl_all has no field on the activity; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.fl_all, "method 'onViewClicked'");
    viewFlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoresDetailActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itvAll = null;
    target.itvSortMouth = null;
    target.llTabs = null;
    target.rvScores = null;
    target.tvNoData = null;

    viewItvSortMouth.setOnClickListener(null);
    viewItvSortMouth = null;
    viewFlAll.setOnClickListener(null);
    viewFlAll = null;
  }
}
