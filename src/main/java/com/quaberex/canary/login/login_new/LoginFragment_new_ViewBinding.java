/*
 * Connects LoginFragment_new to its layout: the constructor finds each required view by id, stores
 * it in the fragment's field, and gives the six clickable ones a debouncing listener that forwards
 * to onViewClicked. It keeps those six views so unbind can detach their listeners, and unbind
 * clears every view field on the fragment. Unbind must run once, after which the fragment's view
 * fields are null.
 */
package com.quaberex.canary.login.login_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fullydar2018.quaberex.com.R;

public class LoginFragment_new_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings already released, so
   * a second unbind throws.
   */
  private LoginFragment_new target;

  /**
   * Kept only to remove the click listeners in unbind, since the fragment's own fields are nulled
   * before that step.
   */
  private View ivShowpwdView;
  private View loginButtonView;
  private View findPwdButtonView;
  private View clearAllView;
  private View settingView;
  private View switchLayoutView;

  /**
   * Must run on the UI thread. A missing view or one of the wrong type makes Utils throw at once,
   * with the quoted field description in the message, so layout ids and field types must stay in
   * step.
   */
  @UiThread
  public LoginFragment_new_ViewBinding(final LoginFragment_new target, View source) {
    this.target = target;

    View view;
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_showpwd, "field 'ivShowpwd' and method 'onViewClicked'");
    target.ivShowpwd = Utils.castView(view, R.id.iv_showpwd, "field 'ivShowpwd'", ImageView.class);
    ivShowpwdView = view;
    // DebouncingOnClickListener drops a tap that comes right after another before the main thread
    // runs again, so a quick double tap on btn_login does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showPwdView = Utils.findRequiredViewAsType(source, R.id.showPwdView, "field 'showPwdView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_findPwd, "field 'btnFindPwd' and method 'onViewClicked'");
    target.btnFindPwd = Utils.castView(view, R.id.btn_findPwd, "field 'btnFindPwd'", Button.class);
    findPwdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvpilushuoming = Utils.findRequiredViewAsType(source, R.id.tv_pilushuoming, "field 'tvpilushuoming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_all, "field 'clearAll' and method 'onViewClicked'");
    target.clearAll = Utils.castView(view, R.id.clear_all, "field 'clearAll'", ImageView.class);
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPwdlayout = Utils.findRequiredViewAsType(source, R.id.ll_pwdlayout, "field 'llPwdlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll4GHint = Utils.findRequiredViewAsType(source, R.id.ll_4G_hint, "field 'll4GHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_switchLayout, "field 'tvSwitchLayout' and method 'onViewClicked'");
    target.tvSwitchLayout = Utils.castView(view, R.id.tv_switchLayout, "field 'tvSwitchLayout'", TextView.class);
    switchLayoutView = view;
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
    LoginFragment_new target = this.target;
    // Clearing target before the fields means a repeated unbind fails fast instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhonenumber = null;
    target.etPwd = null;
    target.ivShowpwd = null;
    target.showPwdView = null;
    target.btnLogin = null;
    target.btnFindPwd = null;
    target.tvpilushuoming = null;
    target.clearAll = null;
    target.llPwdlayout = null;
    target.tvSetting = null;
    target.ll4GHint = null;
    target.tvSwitchLayout = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment, so the views no
    // longer keep it reachable.
    ivShowpwdView.setOnClickListener(null);
    ivShowpwdView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    findPwdButtonView.setOnClickListener(null);
    findPwdButtonView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    switchLayoutView.setOnClickListener(null);
    switchLayoutView = null;
  }
}
