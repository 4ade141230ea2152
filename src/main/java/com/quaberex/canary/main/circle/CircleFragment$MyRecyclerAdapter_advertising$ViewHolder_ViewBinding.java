/*
 * Connects the advertising row holder's tvAdvertisingTitle and ivAdvertising to the item's
 * tv_advertising_title TextView and iv_advertising ImageView. unbind reverses this only once: it
 * reads the held holder, drops the reference and nulls both fields. Any later unbind has no holder
 * left and throws IllegalStateException instead of touching it again.
 */
package com.quaberex.canary.main.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class CircleFragment$MyRecyclerAdapter_advertising$ViewHolder_ViewBinding implements Unbinder {
  private CircleFragment.MyRecyclerAdapter_advertising.ViewHolder target;

  @UiThread
  public CircleFragment$MyRecyclerAdapter_advertising$ViewHolder_ViewBinding(CircleFragment.MyRecyclerAdapter_advertising.ViewHolder target,
      View source) {
    this.target = target;

    target.tvAdvertisingTitle = Utils.findRequiredViewAsType(source, R.id.tv_advertising_title, "field 'tvAdvertisingTitle'", TextView.class);
    target.ivAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment.MyRecyclerAdapter_advertising.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdvertisingTitle = null;
    target.ivAdvertising = null;
  }
}
