/*
 * Binds an OpenVoucherDialog to its views. The cancel and go-setting buttons are stored in its
 * fields, and both send clicks to onViewClicked through debouncing listeners; the notify text view
 * is stored as well. unbind clears the three fields, removes both listeners and can run only once.
 */
package com.quaberex.canary.scores.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class OpenVoucherDialog_ViewBinding implements Unbinder {
  private OpenVoucherDialog target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  private View viewBtnCancel;

  private View viewBtnGoSetting;

  @UiThread
  public OpenVoucherDialog_ViewBinding(OpenVoucherDialog target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, and it appears in the error raised if
    // the id is absent from source.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_setting, "field 'btnGoSetting' and method 'onViewClicked'");
    target.btnGoSetting = Utils.castView(view, R.id.btn_go_setting, "field 'btnGoSetting'", Button.class);
    viewBtnGoSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no click handler, so it is looked up and cast in one step and the binding does
    // not keep it.
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVoucherDialog target = this.target;
    // target doubles as the bound flag: it becomes null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnGoSetting = null;
    target.tvNotify = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnGoSetting.setOnClickListener(null);
    viewBtnGoSetting = null;
  }
}
