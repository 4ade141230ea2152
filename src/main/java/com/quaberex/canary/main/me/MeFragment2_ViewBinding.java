/*
 * Connects MeFragment2 to its inflated layout. The constructor looks up each view by id, stores it
 * in the fragment's matching field and sends clicks on eighteen of them to target.onViewClicked,
 * which receives the tapped view and so can branch on its id. Thirteen views are both stored and
 * clickable, sixteen are only stored and five are only clickable. Every lookup is required, so the
 * layout must contain every id. unbind runs once, nulling the twenty-nine fragment fields and
 * detaching every listener.
 */
package com.quaberex.canary.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.flyco.tablayout.widget.MsgView;
import com.quaberex.canary.widget.ProgressImageView;
import com.quaberex.canary.widget.StrokeButton;

import fullydar2018.quaberex.com.R;

public class MeFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private MeFragment2 target;

  /**
   * Every view given a click listener, kept only so unbind can remove those listeners; five of
   * them have no field in the fragment.
   */
  private View btnLoginView;
  private View imgPersonView;
  private View textNeedexpView;
  private View rlCustomerServiceView;
  private View llAccountManagerView;
  private View superYouhuiquanView;
  private View superHuidashiView;
  private View superVersionView;
  private View superAboutusView;
  private View tvMessageView;
  private View tvScoreView;
  private View sbtnSignView;
  private View ivImgView;
  private View llAccountManagerUnView;
  private View rlIconView;
  private View rlCustomerServiceUnView;
  private View rlTaskcenterView;
  private View tvLevelcenterView;

  /**
   * Runs on the UI thread after source has been inflated; source is the root that is searched for
   * each id.
   */
  @UiThread
  public MeFragment2_ViewBinding(final MeFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // missing; castView then checks the declared type.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Each listener forwards the tapped view itself, so the fragment's one handler tells all
    // eighteen views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A view with no click handler is looked up and type-checked in one call.
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.userInfoView, "field 'userInfoView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_person, "field 'imgPerson' and method 'onViewClicked'");
    // Stored as the custom ProgressImageView type; a layout entry of another class fails this cast
    // at bind time.
    target.imgPerson = Utils.castView(view, R.id.img_person, "field 'imgPerson'", ProgressImageView.class);
    imgPersonView = view;
    // The same pattern repeats for each clickable field: look up, cast, remember the view for
    // unbind, attach the forwarding listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textUname = Utils.findRequiredViewAsType(source, R.id.text_uname, "field 'textUname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_needexp, "field 'textNeedexp' and method 'onViewClicked'");
    target.textNeedexp = Utils.castView(view, R.id.text_needexp, "field 'textNeedexp'", TextView.class);
    textNeedexpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The rl_customer_service row; a separate row with id rl_customer_service_un is bound further
    // down for clicks only.
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "field 'rlCustomerService' and method 'onViewClicked'");
    target.rlCustomerService = Utils.castView(view, R.id.rl_customer_service, "field 'rlCustomerService'", RelativeLayout.class);
    rlCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_manager, "field 'llAccountManager' and method 'onViewClicked'");
    // Cast to ImageButton, so the fragment field must be declared with a type that accepts it.
    target.llAccountManager = Utils.castView(view, R.id.ll_account_manager, "field 'llAccountManager'", ImageButton.class);
    llAccountManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.superMsg = Utils.findRequiredViewAsType(source, R.id.super_msg, "field 'superMsg'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.super_youhuiquan, "field 'superYouhuiquan' and method 'onViewClicked'");
    // Cast to plain TextView, unlike the neighbouring super_ rows, which are SuperTextView.
    target.superYouhuiquan = Utils.castView(view, R.id.super_youhuiquan, "field 'superYouhuiquan'", TextView.class);
    superYouhuiquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_huidashi, "field 'superHuidashi' and method 'onViewClicked'");
    target.superHuidashi = Utils.castView(view, R.id.super_huidashi, "field 'superHuidashi'", SuperTextView.class);
    superHuidashiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_version, "field 'super_version' and method 'onViewClicked'");
    // The fragment field is named super_version while the holder here is superVersionView; both
    // refer to the view with id super_version.
    target.super_version = Utils.castView(view, R.id.super_version, "field 'super_version'", SuperTextView.class);
    superVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_aboutus, "field 'superAboutus' and method 'onViewClicked'");
    target.superAboutus = Utils.castView(view, R.id.super_aboutus, "field 'superAboutus'", SuperTextView.class);
    superAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both containers are required lookups; binding fails if either id is missing.
    target.llUnlogin = Utils.findRequiredViewAsType(source, R.id.ll_unlogin, "field 'llUnlogin'", LinearLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", RelativeLayout.class);
    // Id message_center is stored in the field tvMessage; onViewClicked sees the id, not the field
    // name.
    view = Utils.findRequiredView(source, R.id.message_center, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.message_center, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // MsgView badge from the tab layout library, used again for mvScore and mvQiyuUnread below.
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", MsgView.class);
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
    target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    tvScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ll_personal_info, "field 'llPersonalInfo'", RelativeLayout.class);
    // Id sbtn_sign maps to the field sbtnSigned and to the listener holder sbtnSignView.
    view = Utils.findRequiredView(source, R.id.sbtn_sign, "field 'sbtnSigned' and method 'onViewClicked'");
    target.sbtnSigned = Utils.castView(view, R.id.sbtn_sign, "field 'sbtnSigned'", StrokeButton.class);
    sbtnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    ivImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A run of display-only views: text values, badges and a container with no listeners, so
    // unbind only nulls their fields.
    target.tvShowScore = Utils.findRequiredViewAsType(source, R.id.tv_show_score, "field 'tvShowScore'", TextView.class);
    target.tvNetValue = Utils.findRequiredViewAsType(source, R.id.tv_net_value, "field 'tvNetValue'", TextView.class);
    target.tvMyBalance = Utils.findRequiredViewAsType(source, R.id.tv_my_balance, "field 'tvMyBalance'", TextView.class);
    target.tvAvailableMargin = Utils.findRequiredViewAsType(source, R.id.tv_available_margin, "field 'tvAvailableMargin'", TextView.class);
    target.mvScore = Utils.findRequiredViewAsType(source, R.id.mv_score, "field 'mvScore'", MsgView.class);
    target.mvQiyuUnread = Utils.findRequiredViewAsType(source, R.id.mv_qiyu_unread, "field 'mvQiyuUnread'", MsgView.class);
    target.flHolder = Utils.findRequiredViewAsType(source, R.id.fl_holder, "field 'flHolder'", FrameLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvExpdif = Utils.findRequiredViewAsType(source, R.id.tv_expdif, "field 'tvExpdif'", TextView.class);
    // From here on, views are bound for clicks only; the fragment has no field for them, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_account_manager_un, "method 'onViewClicked'");
    llAccountManagerUnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rl_icon likewise has no field; only its clicks are handled.
    view = Utils.findRequiredView(source, R.id.rl_icon, "method 'onViewClicked'");
    rlIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_service_un, "method 'onViewClicked'");
    rlCustomerServiceUnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_taskcenter, "method 'onViewClicked'");
    rlTaskcenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_levelcenter, "method 'onViewClicked'");
    tvLevelcenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fragment's fields can still be nulled after this.target is
    // reset.
    MeFragment2 target = this.target;
    // A second call throws instead of failing later on the holders, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views; fragment code that
    // touches them after unbind sees null.
    target.btnLogin = null;
    target.userInfoView = null;
    target.imgPerson = null;
    target.textUname = null;
    target.textNeedexp = null;
    target.rlCustomerService = null;
    target.llAccountManager = null;
    target.superMsg = null;
    target.superYouhuiquan = null;
    target.superHuidashi = null;
    target.super_version = null;
    target.superAboutus = null;
    target.llUnlogin = null;
    target.llLogin = null;
    target.tvMessage = null;
    target.redPoint = null;
    target.tvScore = null;
    target.llPersonalInfo = null;
    target.sbtnSigned = null;
    target.ivImg = null;
    target.tvShowScore = null;
    target.tvNetValue = null;
    target.tvMyBalance = null;
    target.tvAvailableMargin = null;
    target.mvScore = null;
    target.mvQiyuUnread = null;
    target.flHolder = null;
    target.tvLevel = null;
    target.tvExpdif = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from the views.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    imgPersonView.setOnClickListener(null);
    imgPersonView = null;
    textNeedexpView.setOnClickListener(null);
    textNeedexpView = null;
    rlCustomerServiceView.setOnClickListener(null);
    rlCustomerServiceView = null;
    llAccountManagerView.setOnClickListener(null);
    llAccountManagerView = null;
    superYouhuiquanView.setOnClickListener(null);
    superYouhuiquanView = null;
    superHuidashiView.setOnClickListener(null);
    superHuidashiView = null;
    superVersionView.setOnClickListener(null);
    superVersionView = null;
    superAboutusView.setOnClickListener(null);
    superAboutusView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvScoreView.setOnClickListener(null);
    tvScoreView = null;
    sbtnSignView.setOnClickListener(null);
    sbtnSignView = null;
    ivImgView.setOnClickListener(null);
    ivImgView = null;
    llAccountManagerUnView.setOnClickListener(null);
    llAccountManagerUnView = null;
    rlIconView.setOnClickListener(null);
    rlIconView = null;
    rlCustomerServiceUnView.setOnClickListener(null);
    rlCustomerServiceUnView = null;
    rlTaskcenterView.setOnClickListener(null);
    rlTaskcenterView = null;
    tvLevelcenterView.setOnClickListener(null);
    tvLevelcenterView = null;
  }
}
