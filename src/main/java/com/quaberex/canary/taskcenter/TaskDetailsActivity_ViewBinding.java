/*
 * ButterKnife view binding for TaskDetailsActivity: the constructor finds the list and refresh
 * views by id and assigns them to the activity's fields, and unbind sets them to null.
 */
package com.quaberex.canary.taskcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fullydar2018.quaberex.com.R;

public class TaskDetailsActivity_ViewBinding implements Unbinder {
  private TaskDetailsActivity target;

  @UiThread
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsActivity target = this.target;
    // Clearing target first means a second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshlayout = null;
  }
}
