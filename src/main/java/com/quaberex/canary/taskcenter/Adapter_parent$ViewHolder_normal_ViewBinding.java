/*
 * ButterKnife binder for the task-group holder. The constructor fills five holder fields from
 * source by id: title, nested RecyclerView, more link, outer LinearLayout and divider. unbind
 * nulls those fields and may run only once. ViewHolder_normal's ButterKnife.bind call finds this
 * class from the holder's class name.
 */
package com.quaberex.canary.taskcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class Adapter_parent$ViewHolder_normal_ViewBinding implements Unbinder {
  private Adapter_parent.ViewHolder_normal target;

  @UiThread
  public Adapter_parent$ViewHolder_normal_ViewBinding(Adapter_parent.ViewHolder_normal target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, and the error carries the quoted field name.
    target.tvTitleParentItem = Utils.findRequiredViewAsType(source, R.id.tv_title_parent_item, "field 'tvTitleParentItem'", TextView.class);
    target.recyclerviewChild = Utils.findRequiredViewAsType(source, R.id.recyclerview_child, "field 'recyclerviewChild'", RecyclerView.class);
    target.tvToMore = Utils.findRequiredViewAsType(source, R.id.tv_to_more, "field 'tvToMore'", TextView.class);
    target.llParentItem = Utils.findRequiredViewAsType(source, R.id.ll_parent_item, "field 'llParentItem'", LinearLayout.class);
    // viewLine is taken as a plain View, so any widget type under that id fits.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_parent.ViewHolder_normal target = this.target;
    // Like the header binder, this throws on a second unbind because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleParentItem = null;
    target.recyclerviewChild = null;
    target.tvToMore = null;
    target.llParentItem = null;
    target.viewLine = null;
  }
}
