/*
 * Connects an ExchangeVoucherDialog to the views of its inflated layout. The constructor finds
 * each required view by id in source, casts it to the field's type and stores it in the dialog. It
 * also hooks four of those views (close, add, subtract and confirm) to the dialog's onViewClicked
 * through debouncing listeners. unbind nulls every field the constructor filled and detaches those
 * four listeners, using the view references kept for that purpose; it can run only once per
 * binding.
 */
package com.quaberex.canary.scores.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class ExchangeVoucherDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  private ExchangeVoucherDialog target;

  /**
   * The clickable views are held here only so unbind can remove their listeners after the dialog's
   * own fields are nulled.
   */
  private View viewIvClose;

  private View viewTvAdd;

  private View viewTvSub;

  private View viewBtnConfirm;

  @UiThread
  public ExchangeVoucherDialog_ViewBinding(ExchangeVoucherDialog target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched with findRequiredView and cast
    // separately, so the same View can be kept for unbind; the description string names the field
    // and method in the error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept by the
    // binding.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvVoucherName = Utils.findRequiredViewAsType(source, R.id.tv_voucher_name, "field 'tvVoucherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onViewClicked'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    viewTvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNeedScore = Utils.findRequiredViewAsType(source, R.id.tv_need_score, "field 'tvNeedScore'", TextView.class);
    target.tvExchangeScore = Utils.findRequiredViewAsType(source, R.id.tv_exchange_score, "field 'tvExchangeScore'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRecipient = Utils.findRequiredViewAsType(source, R.id.tv_recipient, "field 'tvRecipient'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.rlTypeVoucher = Utils.findRequiredViewAsType(source, R.id.rl_type_voucher, "field 'rlTypeVoucher'", FrameLayout.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeVoucherDialog target = this.target;
    // A second unbind fails here instead of dereferencing the listener views, which the first call
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivGoods = null;
    target.tvVoucherName = null;
    target.tvAdd = null;
    target.tvNum = null;
    target.tvSub = null;
    target.tvNeedScore = null;
    target.tvExchangeScore = null;
    target.etName = null;
    target.llGoods = null;
    target.btnConfirm = null;
    target.tvRecipient = null;
    target.tvPhoneNum = null;
    target.tvAddress = null;
    target.etPhoneNum = null;
    target.etAddress = null;
    target.rlTypeVoucher = null;
    target.tvTypeName = null;
    target.tvAmount = null;

    // Each listener refers to the dialog, so clearing them drops the views' hold on it once the
    // binding is released.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvSub.setOnClickListener(null);
    viewTvSub = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
