/*
 * Connects the views of an inflated order layout to the fields of a DialogFragment_order_shijiadan
 * and routes their taps to one handler. The constructor finds each view by resource id under the
 * given root, checks its type and stores it on the target. For 23 views it also installs a
 * debounced click listener that passes the tapped view to target.onViewClicked, and keeps its own
 * reference to that view. unbind undoes this: it drops the target, nulls each field it set and
 * detaches each listener. Unbinding twice throws, so it must run exactly once per binding.
 */
package com.quaberex.canary.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import fullydar2018.quaberex.com.R;

/**
 * Holds the bound target plus one private reference per clickable view, used only to remove that
 * view's listener later. These references are kept apart from the target's fields for two reasons.
 * rl_coupon_btn and ll_chongzhi have no field on the target at all. And unbind nulls the target's
 * fields before it detaches the listeners.
 */
public class DialogFragment_order_shijiadan_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind treats a null value here as a
     * repeated call.
     */
    private DialogFragment_order_shijiadan target;

    /**
     * Each view field below matches one setOnClickListener call in the constructor and one
     * detach-and-null pair in unbind. Adding a clickable view means adding all three, since
     * nothing here loops over them.
     */
    private View viewTvCangwei;
    private View viewTvCangwei1;
    private View viewTvCangwei2;
    private View viewTvCangwei3;
    private View viewTvCangwei4;
    private View viewTvCangwei5;
    private View viewTvCangwei6;
    private View viewIvCouponMore;
    private View viewUpView;
    private View viewDownView;
    private View viewLessnumView;
    private View viewAddnumView;
    private View viewLossViewLeft;
    private View viewLessLossView;
    private View viewAddLossView;
    private View viewProfitViewLeft;
    private View viewLessProfitView;
    private View viewAddProfitView;
    private View viewTvCashin;
    private View viewBtnOrder;
    private View viewTvCoupon;
    private View viewRlCouponBtn;
    private View viewLlChongzhi;

    /**
     * Must run on the main thread. Every id below must resolve under source, or binding stops with
     * an exception whose message includes the quoted description, such as "field 'tvBuy'". If that
     * happens partway, nothing is rolled back: fields already assigned and listeners already
     * installed stay in place.
     */
    @UiThread
    public DialogFragment_order_shijiadan_ViewBinding(final DialogFragment_order_shijiadan target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same found instance is both cast into the
        // target's field and kept here for unbind.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one step. A missing id or a view
        // of the wrong class both fail here, instead of surfacing later in the fragment as a null
        // or a ClassCastException.
        target.tvSymbolCN = Utils.findRequiredViewAsType(source, R.id.tv_symbol_cn, "field 'tvSymbolCN'", TextView.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
        target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
        target.llSymbol = Utils.findRequiredViewAsType(source, R.id.ll_symbol, "field 'llSymbol'", RelativeLayout.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.llVolume = Utils.findRequiredViewAsType(source, R.id.ll_volume, "field 'llVolume'", LinearLayout.class);
        target.llZhiyingZhisun = Utils.findRequiredViewAsType(source, R.id.ll_zhiying_zhisun, "field 'llZhiyingZhisun'", LinearLayout.class);
        target.llXiaDan = Utils.findRequiredViewAsType(source, R.id.ll_xiadan, "field 'llXiaDan'", LinearLayout.class);
        target.tvCouponRegiterHint = Utils.findRequiredViewAsType(source, R.id.tv_coupon_regiter_hint, "field 'tvCouponRegiterHint'", TextView.class);
        // The layout element for avi_loading must be an AVLoadingIndicatorView or a subclass of
        // it, or the type check here fails.
        target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
        // Clickable views are first looked up untyped, with a description naming both the field
        // and the handler, so a missing id reports both. castView then checks the type using the
        // field-only description.
        view = Utils.findRequiredView(source, R.id.tv_cangwei, "field 'tvCangwei' and method 'onViewClicked'");
        target.tvCangwei = Utils.castView(view, R.id.tv_cangwei, "field 'tvCangwei'", TextView.class);
        // Kept only so unbind can remove this listener, because the target's tvCangwei is nulled
        // before that happens.
        viewTvCangwei = view;
        // A DebouncingOnClickListener ignores taps until the re-enable step posted by the last
        // accepted tap has run on the main thread, and this holds across all debouncing listeners.
        // So a quick double tap reaches onViewClicked once. The anonymous class captures the final
        // target parameter rather than this.target, so it keeps reaching the fragment until unbind
        // detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every clickable view forwards to this one method with the tapped view itself.
                // The fragment therefore has to tell the views apart on its own, for example by
                // comparing clicked.getId() with R.id.tv_cangwei_1.
                target.onViewClicked(clicked);
            }
        });
        // tv_cangwei through tv_cangwei_6 are seven separate views bound the same way, each with
        // its own listener instance and its own reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_cangwei_1, "field 'tvCangwei1' and method 'onViewClicked'");
        target.tvCangwei1 = Utils.castView(view, R.id.tv_cangwei_1, "field 'tvCangwei1'", TextView.class);
        viewTvCangwei1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cangwei_2, "field 'tvCangwei2' and method 'onViewClicked'");
        target.tvCangwei2 = Utils.castView(view, R.id.tv_cangwei_2, "field 'tvCangwei2'", TextView.class);
        viewTvCangwei2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cangwei_3, "field 'tvCangwei3' and method 'onViewClicked'");
        target.tvCangwei3 = Utils.castView(view, R.id.tv_cangwei_3, "field 'tvCangwei3'", TextView.class);
        viewTvCangwei3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cangwei_4, "field 'tvCangwei4' and method 'onViewClicked'");
        target.tvCangwei4 = Utils.castView(view, R.id.tv_cangwei_4, "field 'tvCangwei4'", TextView.class);
        viewTvCangwei4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cangwei_5, "field 'tvCangwei5' and method 'onViewClicked'");
        target.tvCangwei5 = Utils.castView(view, R.id.tv_cangwei_5, "field 'tvCangwei5'", TextView.class);
        viewTvCangwei5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cangwei_6, "field 'tvCangwei6' and method 'onViewClicked'");
        target.tvCangwei6 = Utils.castView(view, R.id.tv_cangwei_6, "field 'tvCangwei6'", TextView.class);
        viewTvCangwei6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as an ImageView, so the layout element must be an ImageView or a subclass. Its
        // taps go to the same handler as the text views above.
        view = Utils.findRequiredView(source, R.id.iv_coupon_more, "field 'ivCouponMore' and method 'onViewClicked'");
        target.ivCouponMore = Utils.castView(view, R.id.iv_coupon_more, "field 'ivCouponMore'", ImageView.class);
        viewIvCouponMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // textUpView is a display field only and gets no listener. The tap target is upView, a
        // RelativeLayout bound next.
        target.textUpView = Utils.findRequiredViewAsType(source, R.id.textUpView, "field 'textUpView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.upView, "field 'upView' and method 'onViewClicked'");
        target.upView = Utils.castView(view, R.id.upView, "field 'upView'", RelativeLayout.class);
        viewUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.textDownView = Utils.findRequiredViewAsType(source, R.id.textDownView, "field 'textDownView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.downView, "field 'downView' and method 'onViewClicked'");
        target.downView = Utils.castView(view, R.id.downView, "field 'downView'", RelativeLayout.class);
        viewDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The minus and plus images are bound without listeners. Taps are taken by the lessnumView
        // and addnumView RelativeLayouts, which sit on either side of the edNum EditText.
        target.lessnumImg = Utils.findRequiredViewAsType(source, R.id.lessnumImg, "field 'lessnumImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lessnumView, "field 'lessnumView' and method 'onViewClicked'");
        target.lessnumView = Utils.castView(view, R.id.lessnumView, "field 'lessnumView'", RelativeLayout.class);
        viewLessnumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edNum = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'edNum'", EditText.class);
        target.addnumImg = Utils.findRequiredViewAsType(source, R.id.addnumImg, "field 'addnumImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.addnumView, "field 'addnumView' and method 'onViewClicked'");
        target.addnumView = Utils.castView(view, R.id.addnumView, "field 'addnumView'", RelativeLayout.class);
        viewAddnumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.numRView = Utils.findRequiredViewAsType(source, R.id.numRView, "field 'numRView'", LinearLayout.class);
        // checkLoss and checkPorfit are plain ImageViews with no listener. Clicks are bound on
        // lossViewLeft and profitViewLeft instead, so any change to these images is left to the
        // fragment's handler.
        target.checkLoss = Utils.findRequiredViewAsType(source, R.id.checkLoss, "field 'checkLoss'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lossViewLeft, "field 'lossViewLeft' and method 'onViewClicked'");
        target.lossViewLeft = Utils.castView(view, R.id.lossViewLeft, "field 'lossViewLeft'", RelativeLayout.class);
        viewLossViewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lessLossImg = Utils.findRequiredViewAsType(source, R.id.lessLossImg, "field 'lessLossImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lessLossView, "field 'lessLossView' and method 'onViewClicked'");
        target.lessLossView = Utils.castView(view, R.id.lessLossView, "field 'lessLossView'", RelativeLayout.class);
        viewLessLossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The loss and profit rows repeat the shape of the quantity row. Each has an EditText
        // between a less and an add RelativeLayout that both report taps, while the images inside
        // those layouts get no listeners.
        target.edLoss = Utils.findRequiredViewAsType(source, R.id.ed_loss, "field 'edLoss'", EditText.class);
        target.addLossImg = Utils.findRequiredViewAsType(source, R.id.addLossImg, "field 'addLossImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.addLossView, "field 'addLossView' and method 'onViewClicked'");
        target.addLossView = Utils.castView(view, R.id.addLossView, "field 'addLossView'", RelativeLayout.class);
        viewAddLossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lossViewRight = Utils.findRequiredViewAsType(source, R.id.lossViewRight, "field 'lossViewRight'", LinearLayout.class);
        target.tvLossHint = Utils.findRequiredViewAsType(source, R.id.tv_lossHint, "field 'tvLossHint'", TextView.class);
        // checkPorfit is spelled as the target declares it. Renaming it here alone would not
        // compile.
        target.checkPorfit = Utils.findRequiredViewAsType(source, R.id.checkPorfit, "field 'checkPorfit'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.profitViewLeft, "field 'profitViewLeft' and method 'onViewClicked'");
        target.profitViewLeft = Utils.castView(view, R.id.profitViewLeft, "field 'profitViewLeft'", RelativeLayout.class);
        viewProfitViewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lessProfitImg = Utils.findRequiredViewAsType(source, R.id.lessProfitImg, "field 'lessProfitImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lessProfitView, "field 'lessProfitView' and method 'onViewClicked'");
        target.lessProfitView = Utils.castView(view, R.id.lessProfitView, "field 'lessProfitView'", RelativeLayout.class);
        viewLessProfitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edProfit = Utils.findRequiredViewAsType(source, R.id.ed_profit, "field 'edProfit'", EditText.class);
        target.addProfitImg = Utils.findRequiredViewAsType(source, R.id.addProfitImg, "field 'addProfitImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.addProfitView, "field 'addProfitView' and method 'onViewClicked'");
        target.addProfitView = Utils.castView(view, R.id.addProfitView, "field 'addProfitView'", RelativeLayout.class);
        viewAddProfitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.profitViewRight = Utils.findRequiredViewAsType(source, R.id.profitViewRight, "field 'profitViewRight'", LinearLayout.class);
        target.tvProfitHint = Utils.findRequiredViewAsType(source, R.id.tv_profitHint, "field 'tvProfitHint'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // lineCheckUsecasher gets no listener; in this area only tv_cashin is clickable.
        target.lineCheckUsecasher = Utils.findRequiredViewAsType(source, R.id.line_check_usecasher, "field 'lineCheckUsecasher'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cashin, "field 'tvCashin' and method 'onViewClicked'");
        target.tvCashin = Utils.castView(view, R.id.tv_cashin, "field 'tvCashin'", TextView.class);
        viewTvCashin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // btn_order is bound as a RelativeLayout, not a Button. Changing the layout element's
        // class therefore needs a matching change to both the target field's type and this class
        // argument.
        view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
        target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", RelativeLayout.class);
        viewBtnOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvNumhint = Utils.findRequiredViewAsType(source, R.id.tv_numhint, "field 'tvNumhint'", TextView.class);
        target.ivxinshou1 = Utils.findRequiredViewAsType(source, R.id.iv_xinshou1, "field 'ivxinshou1'", ImageView.class);
        target.ivxinshou2 = Utils.findRequiredViewAsType(source, R.id.iv_xinshou2, "field 'ivxinshou2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
        target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        viewTvCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
        // rl_chongzhi is bound as a field without a listener. ll_chongzhi below is a different id
        // that gets a listener but no field.
        target.rlChongZhi = Utils.findRequiredViewAsType(source, R.id.rl_chongzhi, "field 'rlChongZhi'", RelativeLayout.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
        target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
        target.ivChongzhi = Utils.findRequiredViewAsType(source, R.id.iv_chongzhi, "field 'ivChongzhi'", ImageView.class);
        // The description names only the method because the target has no field for rl_coupon_btn.
        // viewRlCouponBtn is therefore the only reference this class keeps to that view.
        view = Utils.findRequiredView(source, R.id.rl_coupon_btn, "method 'onViewClicked'");
        viewRlCouponBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last binding in the constructor. Once the constructor returns, every field is set and
        // every listener installed, so the fragment can read any of these fields.
        view = Utils.findRequiredView(source, R.id.ll_chongzhi, "method 'onViewClicked'");
        viewLlChongzhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DialogFragment_order_shijiadan target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work so the binding no longer reaches the fragment. The local
        // copy is what the assignments below write through.
        this.target = null;

        // Nulling the fragment's fields lets the views be collected with their layout even if the
        // fragment object lives on. Fragment code that reads these fields after unbind will see
        // null.
        target.tvSymbolCN = null;
        target.tvBuy = null;
        target.tvSymbol = null;
        target.tvSell = null;
        target.llSymbol = null;
        target.llType = null;
        target.llVolume = null;
        target.llZhiyingZhisun = null;
        target.llXiaDan = null;
        target.tvCouponRegiterHint = null;
        target.avLoadingIndicatorView = null;
        target.tvCangwei = null;
        target.tvCangwei1 = null;
        target.tvCangwei2 = null;
        target.tvCangwei3 = null;
        target.tvCangwei4 = null;
        target.tvCangwei5 = null;
        target.tvCangwei6 = null;
        target.ivCouponMore = null;
        target.textUpView = null;
        target.upView = null;
        target.textDownView = null;
        target.downView = null;
        target.lessnumImg = null;
        target.lessnumView = null;
        target.edNum = null;
        target.addnumImg = null;
        target.addnumView = null;
        target.numRView = null;
        target.checkLoss = null;
        target.lossViewLeft = null;
        target.lessLossImg = null;
        target.lessLossView = null;
        target.edLoss = null;
        target.addLossImg = null;
        target.addLossView = null;
        target.lossViewRight = null;
        target.tvLossHint = null;
        target.checkPorfit = null;
        target.profitViewLeft = null;
        target.lessProfitImg = null;
        target.lessProfitView = null;
        target.edProfit = null;
        target.addProfitImg = null;
        target.addProfitView = null;
        target.profitViewRight = null;
        target.tvProfitHint = null;
        target.tvBalance = null;
        target.lineCheckUsecasher = null;
        target.tvCashin = null;
        target.btnOrder = null;
        target.tvNumhint = null;
        target.ivxinshou1 = null;
        target.ivxinshou2 = null;
        target.tvCoupon = null;
        target.ivCoupon = null;
        target.rlChongZhi = null;
        target.tvDeposit = null;
        target.tvCommission = null;
        target.ivChongzhi = null;

        // Detaching matters because each listener holds the target captured at construction. Left
        // in place, a tap on a view that is still alive would call onViewClicked on a fragment
        // whose fields are now null. The constructor set each of these references non-null, so
        // these calls meet no null on the first unbind.
        viewTvCangwei.setOnClickListener(null);
        viewTvCangwei = null;
        viewTvCangwei1.setOnClickListener(null);
        viewTvCangwei1 = null;
        viewTvCangwei2.setOnClickListener(null);
        viewTvCangwei2 = null;
        viewTvCangwei3.setOnClickListener(null);
        viewTvCangwei3 = null;
        viewTvCangwei4.setOnClickListener(null);
        viewTvCangwei4 = null;
        viewTvCangwei5.setOnClickListener(null);
        viewTvCangwei5 = null;
        viewTvCangwei6.setOnClickListener(null);
        viewTvCangwei6 = null;
        viewIvCouponMore.setOnClickListener(null);
        viewIvCouponMore = null;
        viewUpView.setOnClickListener(null);
        viewUpView = null;
        viewDownView.setOnClickListener(null);
        viewDownView = null;
        viewLessnumView.setOnClickListener(null);
        viewLessnumView = null;
        viewAddnumView.setOnClickListener(null);
        viewAddnumView = null;
        viewLossViewLeft.setOnClickListener(null);
        viewLossViewLeft = null;
        viewLessLossView.setOnClickListener(null);
        viewLessLossView = null;
        viewAddLossView.setOnClickListener(null);
        viewAddLossView = null;
        viewProfitViewLeft.setOnClickListener(null);
        viewProfitViewLeft = null;
        viewLessProfitView.setOnClickListener(null);
        viewLessProfitView = null;
        viewAddProfitView.setOnClickListener(null);
        viewAddProfitView = null;
        viewTvCashin.setOnClickListener(null);
        viewTvCashin = null;
        viewBtnOrder.setOnClickListener(null);
        viewBtnOrder = null;
        viewTvCoupon.setOnClickListener(null);
        viewTvCoupon = null;
        // The two views without target fields are detached here too. Skipping them would leave
        // their listeners holding the fragment.
        viewRlCouponBtn.setOnClickListener(null);
        viewRlCouponBtn = null;
        viewLlChongzhi.setOnClickListener(null);
        viewLlChongzhi = null;
    }
}
