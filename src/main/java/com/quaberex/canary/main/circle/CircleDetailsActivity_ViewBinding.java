/*
 * Wires the detail screen: it finds the title bar, list, pull-to-refresh layout, reply field and
 * buttons in the source view and stores them in the activity's fields. Clicks on five of these
 * views go to the activity's single onViewClicked, which receives the clicked view so it can tell
 * them apart by id. Each clickable view is also kept in a field of this object, so unbind can
 * detach its listener after clearing the activity's fields.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yan.pullrefreshlayout.PullRefreshLayout;

import fullydar2018.quaberex.com.R;

public class CircleDetailsActivity_ViewBinding implements Unbinder {
  private CircleDetailsActivity target;

  /**
   * Held only so unbind can reach these views and remove their listeners once the activity's own
   * fields are nulled.
   */
  private View ivBackView;
  private View ivMoreView;
  private View tvDeleteView;
  private View etRevertView;
  private View tvSendView;

  @UiThread
  public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views, the view is found first and then cast separately, because the uncast
    // view is also needed for registering and storing the listener. The text names both the field
    // and the method for the missing-id error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, which forwards
    // the clicked view unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerCircle = Utils.findRequiredViewAsType(source, R.id.recycler_circle, "field 'recyclerCircle'", RecyclerView.class);
    target.pullrefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullrefreshLayout, "field 'pullrefreshLayout'", PullRefreshLayout.class);
    // The reply field gets a click listener too, so taps on the edit text also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_revert, "field 'etRevert' and method 'onViewClicked'");
    target.etRevert = Utils.castView(view, R.id.et_revert, "field 'etRevert'", EditText.class);
    etRevertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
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
    CircleDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivMore = null;
    target.llTitle = null;
    target.tvDelete = null;
    target.recyclerCircle = null;
    target.pullrefreshLayout = null;
    target.etRevert = null;
    target.tvSend = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity, which they capture through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    etRevertView.setOnClickListener(null);
    etRevertView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
