/*
 * Copies the four views of one coupon-list row from an inflated item layout into the row holder's
 * fields, and clears them again on unbind. The constructor runs on the UI thread before the holder
 * is used. Unbind works once only: a second call finds the target already null and throws.
 */
package com.quaberex.canary.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class DialogFragment_order_shijiadan$MyRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogFragment_order_shijiadan.MyRecyclerAdapter.ViewHolder target;

  @UiThread
  public DialogFragment_order_shijiadan$MyRecyclerAdapter$ViewHolder_ViewBinding(DialogFragment_order_shijiadan.MyRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or holds a
    // different view type.
    target.tvCouponItem = Utils.findRequiredViewAsType(source, R.id.tv_coupon_item, "field 'tvCouponItem'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.ivCouponPop = Utils.findRequiredViewAsType(source, R.id.iv_coupon_pop, "field 'ivCouponPop'", ImageView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFragment_order_shijiadan.MyRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponItem = null;
    target.tvCouponCount = null;
    target.ivCouponPop = null;
    target.rlParent = null;
  }
}
