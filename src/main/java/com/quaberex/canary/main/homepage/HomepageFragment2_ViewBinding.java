/*
 * Connects HomepageFragment2 to its inflated layout. The constructor finds each required view by
 * id in the source view and stores the typed result in the fragment's fields. It also hooks nine
 * clickable views to the fragment's single onViewClick handler. The binder keeps its own
 * references to those nine views so that unbind can detach their listeners later. Binding runs on
 * the UI thread after the layout is inflated. unbind may run once; a second call throws.
 */
package com.quaberex.canary.main.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberex.canary.widget.SimpleCircleIndicator;
import com.quaberex.canary.widget.flipper.MyViewFlipper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import fullydar2018.quaberex.com.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomepageFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomepageFragment2 target;

  /**
   * These nine views are kept only so unbind can remove their click listeners. The last five have
   * no matching fragment field, so these references are the only handle on them.
   */
  private View viewRlHomeNewuserGold;

  private View viewLlHomeGendan;

  private View viewRlHomeLive;

  private View viewCivPic;

  private View viewRlHomeNewuserClassroom;

  private View viewLlTaskcenter;

  private View viewLlScore;

  private View viewTvCustomer;

  private View viewTvRecharge;

  /**
   * source must already hold the inflated layout, because every lookup below is required and fails
   * at once when its id is not found.
   */
  @UiThread
  public HomepageFragment2_ViewBinding(final HomepageFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the layout or the view is of another class. A layout edit that drops or retypes a view
    // therefore fails here at bind time, not later with a null.
    target.ivShouChong = Utils.findRequiredViewAsType(source, R.id.iv_shouchong, "field 'ivShouChong'", ImageView.class);
    target.llTuiDan = Utils.findRequiredViewAsType(source, R.id.ll_tuidan, "field 'llTuiDan'", LinearLayout.class);
    target.tvGendanHint = Utils.findRequiredViewAsType(source, R.id.tv_gendan_hint, "field 'tvGendanHint'", TextView.class);
    target.ivCancelGuadan = Utils.findRequiredViewAsType(source, R.id.iv_cancel_guadan, "field 'ivCancelGuadan'", ImageView.class);
    target.tvGuadanBtn = Utils.findRequiredViewAsType(source, R.id.tv_guadan_btn, "field 'tvGuadanBtn'", TextView.class);
    target.pullrefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullrefreshLayout, "field 'pullrefreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The RecyclerView with id recyclerView is stored in the field quotesList; the string argument
    // only labels the error message.
    target.quotesList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'quotesList'", RecyclerView.class);
    // A view that is both a field and a click target is found once, and castView then checks its
    // type, so the error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_home_newuser_gold, "field 'rlHomeNewuserGold' and method 'onViewClick'");
    // castView throws unless this view is a LinearLayout.
    target.rlHomeNewuserGold = Utils.castView(view, R.id.rl_home_newuser_gold, "field 'rlHomeNewuserGold'", LinearLayout.class);
    viewRlHomeNewuserGold = view;
    // The listener captures target, so the view holds the fragment until unbind removes the
    // listener. The debouncing base ignores further clicks until a posted reset runs on the main
    // thread, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to this one method with the clicked view, and the method has to
        // tell the sources apart by id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_gendan, "field 'llHomeGendan' and method 'onViewClick'");
    target.llHomeGendan = Utils.castView(view, R.id.ll_home_gendan, "field 'llHomeGendan'", LinearLayout.class);
    viewLlHomeGendan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_live, "field 'rlHomeLive' and method 'onViewClick'");
    target.rlHomeLive = Utils.castView(view, R.id.rl_home_live, "field 'rlHomeLive'", LinearLayout.class);
    viewRlHomeLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_pic, "field 'civPic' and method 'onViewClick'");
    target.civPic = Utils.castView(view, R.id.civ_pic, "field 'civPic'", ImageView.class);
    viewCivPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.vfAd = Utils.findRequiredViewAsType(source, R.id.vf_ad, "field 'vfAd'", MyViewFlipper.class);
    target.indicator_recycler = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator_recycler'", SimpleCircleIndicator.class);
    // From here on, the views serve only as click targets, so no fragment field is assigned and
    // the error text mentions just the method.
    view = Utils.findRequiredView(source, R.id.rl_home_newuser_classroom, "method 'onViewClick'");
    viewRlHomeNewuserClassroom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_taskcenter, "method 'onViewClick'");
    viewLlTaskcenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score, "method 'onViewClick'");
    viewLlScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onViewClick'");
    viewTvCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClick'");
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a second unbind
    // finds null and throws instead of touching released views.
    HomepageFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views of a destroyed layout; code that
    // reads them after unbind gets null.
    target.ivShouChong = null;
    target.llTuiDan = null;
    target.tvGendanHint = null;
    target.ivCancelGuadan = null;
    target.tvGuadanBtn = null;
    target.pullrefreshLayout = null;
    target.banner = null;
    target.quotesList = null;
    target.rlHomeNewuserGold = null;
    target.llHomeGendan = null;
    target.rlHomeLive = null;
    target.llImg = null;
    target.civPic = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.vfAd = null;
    target.indicator_recycler = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, and the
    // binder's own view reference is then cleared.
    viewRlHomeNewuserGold.setOnClickListener(null);
    viewRlHomeNewuserGold = null;
    viewLlHomeGendan.setOnClickListener(null);
    viewLlHomeGendan = null;
    viewRlHomeLive.setOnClickListener(null);
    viewRlHomeLive = null;
    viewCivPic.setOnClickListener(null);
    viewCivPic = null;
    viewRlHomeNewuserClassroom.setOnClickListener(null);
    viewRlHomeNewuserClassroom = null;
    viewLlTaskcenter.setOnClickListener(null);
    viewLlTaskcenter = null;
    viewLlScore.setOnClickListener(null);
    viewLlScore = null;
    viewTvCustomer.setOnClickListener(null);
    viewTvCustomer = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
  }
}
