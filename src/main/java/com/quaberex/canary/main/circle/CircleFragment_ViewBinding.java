/*
 * Binds the circle list screen's views from the fragment's root view into its fields and sends
 * clicks on four views to the fragment's onViewClicked, passing the clicked view. The post-message
 * view is bound for its click only and gets no fragment field, so unbind clears five fragment
 * fields but detaches four listeners. Unbind must be called once, after the constructor, since it
 * nulls target and throws on a repeat.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.pullrefreshlayout.PullRefreshLayout;

import fullydar2018.quaberex.com.R;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  private View tvCircleHintView;
  private View rlRuleView;
  private View ivBackToTopView;
  private View tvPostMessageView;

  @UiThread
  public CircleFragment_ViewBinding(CircleFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerCircle = Utils.findRequiredViewAsType(source, R.id.recycler_circle, "field 'recyclerCircle'", RecyclerView.class);
    // The pullrefreshLayout field is filled from the pullrefreshLayout2 id, so the fragment's
    // layout must contain that id rather than the one the detail screen uses.
    target.pullrefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullrefreshLayout2, "field 'pullrefreshLayout'", PullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_circle_hint, "field 'tvCircleHint' and method 'onViewClicked'");
    target.tvCircleHint = Utils.castView(view, R.id.tv_circle_hint, "field 'tvCircleHint'", TextView.class);
    tvCircleHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rule, "field 'rlRule' and method 'onViewClicked'");
    target.rlRule = Utils.castView(view, R.id.rl_rule, "field 'rlRule'", RelativeLayout.class);
    rlRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backtotop, "field 'ivBackToTop' and method 'onViewClicked'");
    target.ivBackToTop = Utils.castView(view, R.id.iv_backtotop, "field 'ivBackToTop'", ImageView.class);
    ivBackToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // There is no cast here because nothing is assigned to a fragment field. The view is kept only
    // in tvPostMessageView for later listener removal, and the error text names just the method.
    view = Utils.findRequiredView(source, R.id.tv_postmessage, "method 'onViewClicked'");
    tvPostMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCircle = null;
    target.pullrefreshLayout = null;
    target.tvCircleHint = null;
    target.rlRule = null;
    target.ivBackToTop = null;

    // Each stored view loses its listener before the reference is dropped; skipping this would
    // leave listeners holding the fragment after unbind.
    tvCircleHintView.setOnClickListener(null);
    tvCircleHintView = null;
    rlRuleView.setOnClickListener(null);
    rlRuleView = null;
    ivBackToTopView.setOnClickListener(null);
    ivBackToTopView = null;
    tvPostMessageView.setOnClickListener(null);
    tvPostMessageView = null;
  }
}
