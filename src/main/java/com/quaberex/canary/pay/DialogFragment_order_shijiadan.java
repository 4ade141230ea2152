/*
 * Runs the bottom-sheet dialog that places a market order on one symbol: direction, volume,
 * optional stop-loss and take-profit prices, and an optional coupon. onAttach sets the price scale
 * from the arguments. onViewCreated fills the views, wires the input listeners and starts requests
 * whose callbacks fill balanceText, the two formulas, the commission data and the coupon state.
 * Quote events replace buyPrice and sellPrice and re-derive lossBoundary and profitBoundary, which
 * the validators and steppers read. Deposit, maximum volume and position-based volume come from
 * server-supplied BeanShell expressions. The order button validates, re-prices the deposit from a
 * snapshot and submits through the trade presenter.
 */
package com.quaberex.canary.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bsh.EvalError;
import bsh.Interpreter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CouponDateBean;
import com.quaberex.canary.bean.CouponStopDataBean;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.FirstSubmitOrderSucess;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.OrderBean;
import com.quaberex.canary.bean.Quotation;
import com.quaberex.canary.bean.SelectNewType_eventbus;
import com.quaberex.canary.bean.UsableCouponDateBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.EncryptUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.StringUtil;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.main.DialogFragment_orderSucess_first;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import fullydar2018.quaberex.com.R;
import unnamed.CouponContracts;
import unnamed.CouponPresenterImpl;
import unnamed.CrashReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeDataViewDefaults;
import unnamed.HomepageContract;
import unnamed.Mt4GroupContract;
import unnamed.Mt4GroupPresenterImpl;
import unnamed.OrderSubmittedEvent;
import unnamed.DataContract;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TradeContract;
import unnamed.TradePresenterImpl;

/**
 * 下单
 */

public class DialogFragment_order_shijiadan extends DialogFragment implements HomepageContract.HomeDataView, TradeContract.TradeView, Mt4GroupContract.Mt4GroupView, CouponContracts.CouponView {


    Unbinder unbinder;
    @BindView(R.id.iv_xinshou1)
    ImageView ivxinshou1;
    @BindView(R.id.iv_xinshou2)
    ImageView ivxinshou2;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_symbol_cn)
    TextView tvSymbolCN;
    @BindView(R.id.ll_symbol)
    RelativeLayout llSymbol;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.upView)
    RelativeLayout upView;
    @BindView(R.id.textUpView)
    TextView textUpView;
    @BindView(R.id.downView)
    RelativeLayout downView;
    @BindView(R.id.textDownView)
    TextView textDownView;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.lessnumView)
    RelativeLayout lessnumView;
    @BindView(R.id.lessnumImg)
    ImageView lessnumImg;
    @BindView(R.id.ed_num)
    EditText edNum;
    @BindView(R.id.addnumView)
    RelativeLayout addnumView;
    @BindView(R.id.addnumImg)
    ImageView addnumImg;
    @BindView(R.id.tv_numhint)
    TextView tvNumhint;
    @BindView(R.id.ll_volume)
    LinearLayout llVolume;
    @BindView(R.id.lossViewLeft)
    RelativeLayout lossViewLeft;
    @BindView(R.id.lossViewRight)
    LinearLayout lossViewRight;
    @BindView(R.id.lessLossView)
    RelativeLayout lessLossView;
    @BindView(R.id.lessLossImg)
    ImageView lessLossImg;
    @BindView(R.id.ed_loss)
    EditText edLoss;
    @BindView(R.id.addLossView)
    RelativeLayout addLossView;
    @BindView(R.id.addLossImg)
    ImageView addLossImg;
    @BindView(R.id.checkPorfit)
    ImageView checkPorfit;
    @BindView(R.id.profitViewLeft)
    RelativeLayout profitViewLeft;
    @BindView(R.id.profitViewRight)
    LinearLayout profitViewRight;
    @BindView(R.id.lessProfitView)
    RelativeLayout lessProfitView;
    @BindView(R.id.lessProfitImg)
    ImageView lessProfitImg;
    @BindView(R.id.ed_profit)
    EditText edProfit;
    @BindView(R.id.addProfitView)
    RelativeLayout addProfitView;
    @BindView(R.id.addProfitImg)
    ImageView addProfitImg;
    @BindView(R.id.numRView)
    LinearLayout numRView;
    @BindView(R.id.ll_zhiying_zhisun)
    LinearLayout llZhiyingZhisun;
    @BindView(R.id.ll_xiadan)
    LinearLayout llXiaDan;
    @BindView(R.id.line_check_usecasher)
    LinearLayout lineCheckUsecasher;
    @BindView(R.id.btn_order)
    RelativeLayout btnOrder;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.iv_chongzhi)
    ImageView ivChongzhi;
    @BindView(R.id.tv_cangwei)
    TextView tvCangwei;
    @BindView(R.id.tv_cangwei_1)
    TextView tvCangwei1;
    @BindView(R.id.tv_cangwei_2)
    TextView tvCangwei2;
    @BindView(R.id.tv_cangwei_3)
    TextView tvCangwei3;
    @BindView(R.id.tv_cangwei_4)
    TextView tvCangwei4;
    @BindView(R.id.tv_cangwei_5)
    TextView tvCangwei5;
    @BindView(R.id.tv_cangwei_6)
    TextView tvCangwei6;
    @BindView(R.id.rl_chongzhi)
    RelativeLayout rlChongZhi;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.iv_coupon_more)
    ImageView ivCouponMore;
    @BindView(R.id.tv_coupon_regiter_hint)
    TextView tvCouponRegiterHint;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.checkLoss)
    ImageView checkLoss;
    @BindView(R.id.tv_lossHint)
    TextView tvLossHint;
    @BindView(R.id.tv_profitHint)
    TextView tvProfitHint;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_cashin)
    TextView tvCashin;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    /**
     * Commission per unit of volume from the market data. updateCommissionDisplay multiplies it by
     * the typed volume.
     */
    private double commissionRate;
    /**
     * Set by the group callback. While it is false the commission line stays hidden whatever the
     * rate.
     */
    private boolean commissionEnabled;

    private final String TYPE_BUY = "BUY";
    private final String TYPE_SELL = "SELL";

    /**
     * Scaled price strings written only by updateStopHints or updateStopsFromCoupon; both stay
     * null until a non-empty price pair has been processed. They are the limits a stop-loss or
     * take-profit must not cross, and the refresh, step and validation methods all parse them.
     */
    String lossBoundary = null;
    String profitBoundary = null;

    private View rootView;
    private String direction = "BUY";//在fragment开始显示的时候  根据接收的参数  设置 direction 参数    ：用来判断买入还是卖出：    BUY,SELL
    private String symbol;
    private String symbolCn;
    private String buyPrice;
    private String sellPrice;
    private int digits;//小数点位数
    private double pointMultiplier;//1个点的乘数单位   例如：四位:  1 个点的值为 0.0001
    private int stopsLevel;//限制下单距离的点数   例如：四位：80 = 0.0080
    private double stopsLevelValue;//上一个字段 乘以  每一个点的乘数   等价于  160 = 0.0160

    private PopupWindow couponPopup;
    private double volume;//下单数量
    private Double orderAmount;//下单的 amount 等于 （ 数量 * 100 ）

    private double lossPriceRaw;    //止损点值  原始值  ：下单点 - 止损点
    private double stopLossValue;    //已处理格式的 止损点值 （设置 digits 之后的格式）

    private double profitPriceRaw;  //止盈点值  原始值    ：下单点 + 止盈点
    private double takeProfitValue;    //已处理格式的 止盈点值（设置 digits 之后的格式）

    private Context context;
    /**
     * Copies of buyPrice and sellPrice taken when the order button is pressed. computeDeposit
     * prices the required deposit from these, not from the live fields.
     */
    private String sellPriceSnapshot;
    private String buyPriceSnapshot;

    /**
     * pageName serves both as the analytics page key and as the log tag.
     */
    private String couponAmountText, pageName = "DialogFragment_order2";

    /**
     * Gates the coupon popup. It is true only after showUsableCoupons received a non-empty list.
     */
    private boolean hasCoupons = false;
    private List<UsableCouponDateBean> usableCoupons;
    /**
     * Value of the chosen coupon. 0 means none is chosen: the coupon toggle then does nothing and
     * a submitted order carries a null coupon amount.
     */
    private double couponAmount = 0;
    private RecyclerView couponRecycler;
    private HomepageContract.HomeActionListener marketPresenter;
    private TradePresenterImpl orderPresenter;
    private CouponContracts.CouponPresenter couponPresenter;
    /**
     * Type of the coupon last picked from the list. selectedCouponType copies it while coupon mode
     * is on and is "" in balance mode.
     */
    private String couponType = "";
    /**
     * BeanShell source strings taken from the market data. depositFormula is evaluated with volume
     * and price bound; marginFormula is evaluated with balance and price bound.
     */
    private String depositFormula, marginFormula;
    private Unbinder couponHolderUnbinder;
    private double tradeOffset; //止损止盈默认偏移量（20*点位乘数）
    /**
     * Coupon stop distances in price units, set by showCouponStop. While a REGISTER coupon is
     * applied they replace stopsLevelValue when boundaries are derived.
     */
    private double couponStopProfit;
    private double couponStopLoss;
    private String positionRatioText;
    private Mt4GroupContract.Mt4GroupPresenter mt4GroupPresenter;

    private boolean noviceMode;//新手模式标志
    private String selectedCouponType = "";//选中代金券类型
    private double requiredDeposit;//需要的保证金
    private  boolean couponApplied = false;//是否确认使用优惠券
    private DataContract.ViewCallback pendingRequest;//等待请求
    private String balanceText;//可用保证金
    private double positionRatio = 0;//仓位
    /**
     * Evaluated with cangWei bound to positionRatio and balanceALL to the free margin. For
     * example, 0.2 and 500 give 100, which is then bound as balance for marginFormula.
     */
    private String volumeFormula="cangWei*balanceALL";


    public DialogFragment_order_shijiadan() {
    }

    /**
     * Stores the context and reads the order parameters. The switch turns the digit count into the
     * size of one point and scales the stop distance and the default offset by it. Example: digits
     * 4 and stops_level 80 give pointMultiplier 0.0001, stopsLevelValue 0.008 and tradeOffset
     * 0.002. A digit count outside 0 to 5 leaves all three at 0, so the boundaries then equal the
     * quoted price.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Bundle arguments = getArguments();
        if (arguments != null) {
            symbolCn = arguments.getString("symbol_cn");
            symbol = arguments.getString("symbol");
            // Bundle.getString returns null for a missing key. direction then matches neither BUY
            // nor SELL, and every branch keyed on direction is skipped.
            direction = arguments.getString("type");
            digits = arguments.getInt("digit");
            stopsLevel = arguments.getInt("stops_level");
            buyPrice = arguments.getString("price_buy");
            sellPrice = arguments.getString("price_sell");
            positionRatioText = arguments.getString("cangwei","");
            // The default of 1 applies only when the key is absent. Outside novice mode,
            // initVolumeView divides this by 100 for symbols not ending in "Min".
            volume = arguments.getDouble("volume", 1);
            noviceMode = arguments.getBoolean("isNovice", false);

            switch (digits) {
                case 0:
                    //1 个点的值为 1
                    pointMultiplier = 1;
                    //点位转换后的值 =  点位*1
                    stopsLevelValue = NumberUtils.multiply(stopsLevel, pointMultiplier);
                    tradeOffset = NumberUtils.multiply(20, pointMultiplier);
                    break;
                case 1:
                    //1 个点的值为 0.1
                    pointMultiplier = 0.1;
                    //点位转换后的值 =  点位*0.1
                    stopsLevelValue = NumberUtils.multiply(stopsLevel, pointMultiplier);
                    tradeOffset = NumberUtils.multiply(20, pointMultiplier);
                    break;
                case 2:
                    //1 个点的值为 0.01
                    pointMultiplier = 0.01;
                    //点位转换后的值 =  点位*0.01
                    stopsLevelValue = NumberUtils.multiply(stopsLevel, pointMultiplier);
                    tradeOffset = NumberUtils.multiply(20, pointMultiplier);
                    break;
                case 3:
                    //1 个点的值为 0.001
                    pointMultiplier = 0.001;
                    //点位转换后的值 =  点位*0.001
                    stopsLevelValue = NumberUtils.multiply(stopsLevel, pointMultiplier);
                    tradeOffset = NumberUtils.multiply(20, pointMultiplier);
                    break;
                case 4:
                    //1 个点的值为 0.0001
                    pointMultiplier = 0.0001;
                    //点位转换后的值 =  点位*0.0001
                    stopsLevelValue = NumberUtils.multiply(stopsLevel, pointMultiplier);
                    tradeOffset = NumberUtils.multiply(20, pointMultiplier);
                    break;
                case 5:
                    //1 个点的值为 0.00001
                    pointMultiplier = 0.00001;
                    //点位转换后的值 =  点位*0.00001
                    stopsLevelValue = NumberUtils.multiply(stopsLevel, pointMultiplier);
                    tradeOffset = NumberUtils.multiply(20, pointMultiplier);
                    break;
            }
        }
    }

    /**
     * Registers with EventBus before anything else. onDestroyView pairs this with an unregister,
     * so quote events arrive only while the view exists. The title and window-animation tweaks are
     * applied only when a dialog object is present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        setStyle(DialogFragment.STYLE_NO_FRAME,
                android.R.style.Theme_Holo_Light);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        rootView = inflater.inflate(R.layout.popwindow_create_order_new2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.popwin_anim_style;

        }
        // The coupon hint stays hidden until applyCouponType runs with a non-empty type.
        tvCouponRegiterHint.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start/end and resume/pause calls are paired with onPause, so the analytics page
        // time covers only the visible period.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
        LogUtil_.i(pageName, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
        LogUtil_.i(pageName, "onPause: ");
    }


    /**
     * Order matters. initOrderInfo and initVolumeView write the volume field before
     * setupTextWatchers attaches the watchers, so those writes trigger no recalculation.
     * updateStopHints needs the prices initOrderInfo normalises. The presenters are created last,
     * and their callbacks redo any computation that depends on the data they fetch.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initOrderInfo();
        initVolumeView();
        setupTextWatchers();//监听器
        updateStopHints();//更新止损 止盈的提示信息
        showGuide();

        // The cash-in link is shown when the stored account type is empty or "LIVE", and hidden
        // for any other type.
        String type = SPUtils.getInstance().getString("type", "");
        LogUtil_.i(pageName, "onSelectNewType: " + type);
        if (type.equals("")) {
            tvCashin.setVisibility(View.VISIBLE);
        } else if (type.equals("LIVE")) {
            tvCashin.setVisibility(View.VISIBLE);
        } else {
            tvCashin.setVisibility(View.GONE);
        }

        orderPresenter = new TradePresenterImpl(this, context);
        couponPresenter = new CouponPresenterImpl(this, context);
        mt4GroupPresenter = new Mt4GroupPresenterImpl(this, context);

        // -1 is used when no id is stored, and it is passed to every request unchanged. The four
        // requests answer through the show* callbacks in any order; each callback re-runs the
        // computations that depend on its data.
        int mt4Id = SPUtils.getInstance().getInt("mt4id", -1);
        orderPresenter.loadFundData(mt4Id);
        couponPresenter.loadUsableCoupons(mt4Id);
        orderPresenter.loadMarketData(symbol);
        mt4GroupPresenter.getMt4Group(mt4Id);


    }

    /**
     * 初始化下单界面的基本信息
     */

    private void initOrderInfo() {
        // Empty price arguments become "0", so Double.valueOf and the boundary arithmetic later
        // get a number. The prices are displayed rounded to digits decimals.
        tvSymbol.setText(symbol);
        tvSymbolCN.setText(symbolCn);
        //买入价设置
        if (TextUtils.isEmpty(buyPrice)) {
            buyPrice = "0";
        }
        String scaledBuyPrice = NumberUtils.setScale(Double.valueOf(buyPrice), digits);
        tvBuy.setText(scaledBuyPrice);


        //卖出价设置
        if (TextUtils.isEmpty(sellPrice)) {
            sellPrice = "0";
        }
        String scaledSellPrice = NumberUtils.setScale(Double.valueOf(sellPrice), digits);
        tvSell.setText(scaledSellPrice);

        // Preselects a position chip from the argument text. "20%", "30%", "50%" and "100%" select
        // chips 2, 3, 4 and 6 with ratios 0.2, 0.3, 0.5 and 1. Any other text, including empty,
        // leaves every chip unselected and positionRatio at 0, so position sizing stays off.
        if (positionRatioText.equals("20%")){
            tvCangwei.setSelected(true);
            tvCangwei1.setSelected(false);
            tvCangwei2.setSelected(true);
            tvCangwei3.setSelected(false);
            tvCangwei4.setSelected(false);
            tvCangwei5.setSelected(false);
            tvCangwei6.setSelected(false);
            positionRatio=0.2;
        }else if (positionRatioText.equals("30%")){
            tvCangwei.setSelected(true);
            tvCangwei1.setSelected(false);
            tvCangwei2.setSelected(false);
            tvCangwei3.setSelected(true);
            tvCangwei4.setSelected(false);
            tvCangwei5.setSelected(false);
            tvCangwei6.setSelected(false);
            positionRatio=0.3;
        }else if (positionRatioText.equals("50%")){
            tvCangwei.setSelected(true);
            tvCangwei1.setSelected(false);
            tvCangwei2.setSelected(false);
            tvCangwei3.setSelected(false);
            tvCangwei4.setSelected(true);
            tvCangwei5.setSelected(false);
            tvCangwei6.setSelected(false);
            positionRatio=0.5;
        }else if (positionRatioText.equals("100%")){
            tvCangwei.setSelected(true);
            tvCangwei1.setSelected(false);
            tvCangwei2.setSelected(false);
            tvCangwei3.setSelected(false);
            tvCangwei4.setSelected(false);
            tvCangwei5.setSelected(false);
            tvCangwei6.setSelected(true);
            positionRatio=1;
        }

        // balanceText is still null at this point, so the call changes nothing. The volume is
        // actually filled when showFund calls it again.
        updateVolumeByBalance();

    }

    /**
     * Pins the dialog window to the bottom of the screen at full width and content height, over a
     * transparent background.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * Runs on the main thread for every quote on the bus and ignores other symbols. The ask and
     * bid, rounded to digits, replace buyPrice and sellPrice as strings. With a coupon applied
     * (couponApplied and the coupon icon selected), the stop fields are rewritten from the coupon
     * distances. Otherwise only the boundaries, hints and deposit are refreshed, and typed stop
     * prices are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNettyData(Quotation quotation) {
        //更新价格：并刷新 止损 止盈 第一个下拉提示
        if (!symbol.equals(quotation.getSymbol())) {
            return;
        }
        double ask = quotation.getAsk();
        double bid = quotation.getBid();

        String scaledBuyPrice = NumberUtils.setScale(ask, digits);//buyPrice 买入价
        String scaledSellPrice = NumberUtils.setScale(bid, digits);//sellPrice 卖出价
        this.buyPrice = scaledBuyPrice;
        this.sellPrice = scaledSellPrice;

        // The bound views are null outside the bind/unbind window, hence these checks.
        if (tvBuy != null) {
            tvBuy.setText(scaledBuyPrice);
        }
        if (tvSell != null) {
            tvSell.setText(scaledSellPrice);
        }

        if (couponApplied && ivCoupon.isSelected()) {
            updateStopsFromCoupon();
        } else {
            updateStopHints();//更新限制和提示信息
            updateDepositDisplay();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectNewType(SelectNewType_eventbus eventbus) {
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil_.i(pageName, "onStop: ");
    }

    /**
     * Unregisters from EventBus, releases the view bindings and detaches the presenters. If the
     * first-order flag is still true (its default), it is set to false and the hosting activity is
     * finished. The first close of this dialog therefore also closes its screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        releaseResources();
        boolean myFirstOrder = SPUtils.getInstance("flag_xiadan").getBoolean("flag_xiadan", true);
        LogUtil_.i(pageName, "onDestroyView:     " + myFirstOrder);
        if (myFirstOrder) {
            SPUtils.getInstance("flag_xiadan").put("flag_xiadan", false);
            ((Activity) this.context).finish();
        }
    }

    /**
     * 初始化数量的UI
     */

    private void initVolumeView() {
        // In novice mode the volume argument is shown as given. Otherwise symbols ending in "Min"
        // show it with no fraction digits, and other symbols show volume/100: an argument of 1
        // displays 0.01, and the field itself is updated too.
        if (noviceMode) {
            //是新手模式
            edNum.setText(String.valueOf(volume));
        } else {
            if (symbol.endsWith("Min")) {
                DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
                df.setMaximumFractionDigits(0);
                edNum.setText(df.format(volume));
            } else {
                volume = volume / 100;
                edNum.setText(String.valueOf(volume));
            }

        }

        // The first-order flag lives in its own preference file and defaults to true. While it is
        // true both guide images are shown. Otherwise they are hidden and the top margin of the
        // order block is set to 0 to close the gap.
        boolean myFirstOrder = SPUtils.getInstance("flag_xiadan").getBoolean("flag_xiadan", true);
        if (myFirstOrder) {
            ivxinshou1.setVisibility(View.VISIBLE);
            ivxinshou2.setVisibility(View.VISIBLE);
        } else {
            ivxinshou1.setVisibility(View.GONE);
            ivxinshou2.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llXiaDan.getLayoutParams();
            layoutParams.topMargin = 0;
            llXiaDan.setLayoutParams(layoutParams);
        }


        // A direction other than BUY or SELL leaves both direction views unselected.
        if (TYPE_BUY.equals(direction)) {
            selectBuyDirection();
        } else if (TYPE_SELL.equals(direction)) {
            selectSellDirection();
        }


          // Stop-loss and take-profit start switched off. The user turns them on by tapping the
          // left label or by focusing the input.
          lossViewLeft.setSelected(false);
            lessLossView.setEnabled(false);
            lessLossImg.setEnabled(false);
            addLossView.setEnabled(false);
            addLossImg.setEnabled(false);


            profitViewLeft.setSelected(false);
            lessProfitView.setEnabled(false);
            lessProfitImg.setEnabled(false);
            addProfitView.setEnabled(false);
            addProfitImg.setEnabled(false);



    }

    /**
     * Only logs; no guide is drawn.
     */
    private void showGuide() {
        LogUtil_.i(pageName, "setGuide: ");

    }

    /**
     * 为控件  绑定监听器  （加号/减号   ）
     */
    private void setupTextWatchers() {

        // The minus control starts unselected and the plus control selected. The volume watcher
        // re-evaluates both on every edit.
        lessnumImg.setSelected(false);
        addnumImg.setSelected(true);


        /**
         * 监听数量的控制器
         */
        edNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Normalises the typed volume. It cuts the text to two decimals, turns a lone "." into
            // "0.", and reduces a leading zero not followed by a point to "0". Each setText
            // re-enters this watcher with the new text, so the rules settle in a few passes. The
            // value is then capped, and the plus or minus icon is greyed at the limits.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( s.toString().contains(".") )
                {


                    // length-1-indexOf(".") counts the digits after the point. "1.234" gives 5-1-1
                    // = 3, so it is cut to the first indexOf+3 characters, "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2)
                    {
                        s = s.toString().subSequence(0,s. toString().indexOf(".") + 2+1);
                        edNum.setText(s);
                        edNum.setSelection(s.length());//设置选中
                    }


                }
                // substring(0) returns the whole trimmed text, so this matches only exactly ".".
                // The cursor is then placed after "0.".
                if ( s.toString().trim().substring(0).equals("."))
                {
                    s = "0" + s;
                    edNum.setText(s);
                    edNum.setSelection(2);
                }
                // "05" becomes "0", while "0.5" passes because its second character is the point.
                if ( s.toString().startsWith("0") && s.toString().trim().length() > 1 )
                {

                    if (!s.toString().substring(1, 2).equals(".") )
                    {
                        edNum.setText(s.subSequence(0, 1));
                        edNum.setSelection(1);
                    }
                }


                String string = s.toString();

                if (string != null && !string.equals("")){
                    Double value = Double.valueOf(string);

                    // Both icons are re-enabled first; the range checks below then grey one of
                    // them again at a limit.
                    if (!lessnumImg.isSelected()) {
                        lessnumImg.setSelected(true);
                    }
                    if (!addnumImg.isSelected()) {
                        addnumImg.setSelected(true);
                    }
                    // Symbols ending in "Min" take 1 to 100 and others 0.01 to 20. Typing 25
                    // rewrites the field to "20.00" and drops focus; the nested watcher pass then
                    // sees 20 and greys the plus icon.
                    if (symbol.endsWith("Min")) {
                        if (value > 100) {
                            edNum.setText("100");
                            edNum.clearFocus();
                        } else {
                            if (value == 100) {
                                addnumImg.setSelected(false);
                            } else if (value <= 1) {
                                lessnumImg.setSelected(false);
                            }
                        }

                    } else {
                        if (value > 20) {
                            edNum.setText("20.00");
                            edNum.clearFocus();
                        } else {
                            if (value == 20) {
                                addnumImg.setSelected(false);
                            } else if (value <= 0.01) {
                                lessnumImg.setSelected(false);
                            }
                        }
                    }

                }

            }

            // Runs after every edit, including programmatic ones from the steppers and
            // updateVolumeByBalance, so deposit and commission follow the field.
            @Override
            public void afterTextChanged(Editable s) {
                updateDepositDisplay();
                updateCommissionDisplay();
            }
        });

        /**
         * 按钮点击获取焦点时  监听默认的止损点数值：为空的时候  默认值设为lossBoundary：而 lossBoundary的值  在 buyPrice和sellPrice 初始化的时候设置 ：updateStopHints()
         */
        edLoss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Gaining focus switches the stop-loss controls on and overwrites the field with the
            // boundary pushed a further tradeOffset away, discarding any typed value.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {// 此处为获得焦点时的处理
                    lossViewLeft.setSelected(true);
                    lessLossView.setEnabled(true);
                    lessLossImg.setEnabled(true);
                    addLossView.setEnabled(true);
                    addLossImg.setEnabled(true);
                    refreshLossField();

                }
            }
        });

        edLoss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Same leading-zero and lone-point normalisation as the volume field, with no decimal
            // cut and no range clamp.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if ( s.toString().trim().substring(0).equals("."))
                {
                    s = "0" + s;
                    edLoss.setText(s);
                    edLoss.setSelection(2);
                }
                if ( s.toString().startsWith("0") && s.toString().trim().length() > 1 )
                {

                    if (!s.toString().substring(1, 2).equals(".") )
                    {
                        edLoss.setText(s.subSequence(0, 1));
                        edLoss.setSelection(1);
                    }
                }



            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Mirror of the stop-loss focus handler, for take-profit.
        edProfit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {// 此处为获得焦点时的处理
                    profitViewLeft.setSelected(true);
                    lessProfitView.setEnabled(true);
                    lessProfitImg.setEnabled(true);
                    addProfitView.setEnabled(true);
                    addProfitImg.setEnabled(true);
                    refreshProfitField();
                }
            }
        });


        edProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( s.toString().trim().substring(0).equals("."))
                {
                    s = "0" + s;
                    edProfit.setText(s);
                    edProfit.setSelection(2);
                }
                if ( s.toString().startsWith("0") && s.toString().trim().length() > 1 )
                {

                    if (!s.toString().substring(1, 2).equals(".") )
                    {
                        edProfit.setText(s.subSequence(0, 1));
                        edProfit.setSelection(1);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * 刷新 止盈 数值
     */
    private void refreshProfitField() {
        // BUY places the take-profit tradeOffset above profitBoundary and SELL places it
        // tradeOffset below. Example: BUY with boundary 1.1080 and offset 0.0020 gives 1.1100. The
        // "0" default survives only for a direction other than BUY or SELL. The cursor is then
        // moved to the end.
        String profitText = "0";
        if (TYPE_BUY.equals(direction)) {
                    profitText = NumberUtils.
                            setScale(NumberUtils.add(Double.valueOf(profitBoundary), tradeOffset), digits);

        } else if (TYPE_SELL.equals(direction)) {
            profitText = NumberUtils.
                    setScale(NumberUtils.subtract(Double.valueOf(profitBoundary), tradeOffset), digits);


        }


        edProfit.setText(profitText);
        edProfit.setSelection(edProfit.getText().toString().trim().length());
    }
    /**
     * 刷新 止损 数值
     */
    private void refreshLossField() {

        // BUY places the stop-loss tradeOffset below lossBoundary and SELL places it above.
        // Example: BUY with boundary 1.0920 and offset 0.0020 gives 1.0900.
        String lossText = "0";
        if (TYPE_BUY.equals(direction)) {
                    lossText= NumberUtils.
                            setScale(NumberUtils.subtract(Double.valueOf(lossBoundary), tradeOffset), digits);

        } else if (TYPE_SELL.equals(direction)) {

                   lossText = NumberUtils.
                            setScale(NumberUtils.add(Double.valueOf(lossBoundary), tradeOffset), digits);


        }

        edLoss.setText(lossText);
        edLoss.setSelection(edLoss.getText().toString().trim().length());
    }

    /**
     * 买涨方向选中
     */
    private void selectBuyDirection() {
        // Only switches the two direction views; callers assign direction themselves.
        upView.setSelected(true);
        downView.setSelected(false);

    }

    /**
     * 买跌方向选中
     */
    private void selectSellDirection() {
        downView.setSelected(true);
        upView.setSelected(false);
    }


    @OnClick({R.id.upView, R.id.downView, R.id.ll_chongzhi, R.id.tv_cashin, R.id.lossViewLeft, R.id.profitViewLeft,
            R.id.addLossView, R.id.addProfitView,
            R.id.lessLossView, R.id.lessProfitView, R.id.tv_coupon, R.id.iv_coupon_more,
            R.id.tv_cangwei, R.id.tv_cangwei_1, R.id.tv_cangwei_2, R.id.tv_cangwei_3, R.id.tv_cangwei_4, R.id.tv_cangwei_5, R.id.tv_cangwei_6,
            R.id.btn_order, R.id.addnumView, R.id.lessnumView, R.id.rl_coupon_btn})
    public void onViewClicked(View view) {
        // One handler for all the bound clicks, dispatched by view id. Several cases first check
        // couponApplied together with the coupon icon; while both hold, the stop prices come from
        // the coupon and manual stop edits are ignored.
        switch (view.getId()) {
            case R.id.lossViewLeft: {
                // Locked while a REGISTER coupon is applied, since its distances dictate both stop
                // prices.
                if (couponApplied && ivCoupon.isSelected()) {
                    return;
                }
                // Switching off clears and unfocuses the field and hides the keyboard, which makes
                // the order send 0 for this stop. Switching on refills the field from the
                // boundary.
                if(lossViewLeft.isSelected()){
                    lossViewLeft.setSelected(false);
                    lessLossView.setEnabled(false);
                    lessLossImg.setEnabled(false);
                    addLossView.setEnabled(false);
                    addLossImg.setEnabled(false);
                    edLoss.clearFocus();
                    edLoss.setText("");
                    hideKeyboard();
                }else {
                    lossViewLeft.setSelected(true);
                    lessLossView.setEnabled(true);
                    lessLossImg.setEnabled(true);
                    addLossView.setEnabled(true);
                    addLossImg.setEnabled(true);
                    refreshLossField();
                }
            }
            break;
            case R.id.profitViewLeft: {
                if (couponApplied && ivCoupon.isSelected()) {
                    return;
                }
                if (profitViewLeft.isSelected()){
                    profitViewLeft.setSelected(false);
                    lessProfitView.setEnabled(false);
                    lessProfitImg.setEnabled(false);
                    addProfitView.setEnabled(false);
                    addProfitImg.setEnabled(false);
                    edProfit.clearFocus();
                    edProfit.setText("");
                    hideKeyboard();
                }else {
                    profitViewLeft.setSelected(true);
                    lessProfitView.setEnabled(true);
                    lessProfitImg.setEnabled(true);
                    addProfitView.setEnabled(true);
                    addProfitImg.setEnabled(true);
                    refreshProfitField();
                }
            }
            break;
            // A direction change moves the boundaries to the opposite quote side, so the stop
            // fields are rewritten. In coupon mode they come from the coupon distances; otherwise
            // resetStopFields refreshes enabled fields and clears disabled ones. The deposit,
            // position-based volume and maximum-volume hint are then recomputed for the new price.
            case R.id.downView: {//买跌

                //下单方向：标志赋值
                direction = TYPE_SELL;
                //视图显示调整
                selectSellDirection();

                //视图调整之后的  下面一排数值调整
                if (couponApplied && ivCoupon.isSelected()) {
                    updateStopsFromCoupon();//更新止损 和 止盈的数值（以及下面的调整提示）
                } else {
                    resetStopFields();
                }
                updateDepositDisplay();

                //修改方向之后  需要更新仓位的下单数量
                updateVolumeByBalance();

                //修改方向之后  输入的数量的提示需要修改
                updateNumHint();
            }
            break;
            // Mirror of the sell case, for buying.
            case R.id.upView: {//买涨
                direction = TYPE_BUY;
                //视图显示调整
                selectBuyDirection();

                //视图调整之后的  下面一排数值调整
                if (couponApplied && ivCoupon.isSelected()) {
                    updateStopsFromCoupon();//更新止损 和 止盈的数值（以及下面的调整提示）
                } else {
                    resetStopFields();
                }
                updateDepositDisplay();

                //修改方向之后  需要更新仓位的下单数量
                updateVolumeByBalance();
                //修改方向之后  输入的数量的提示需要修改
                updateNumHint();
            }
            break;
            // Steps up by 1 for symbols ending in "Min" and by 0.01 for others. A value below the
            // minimum jumps to the minimum, a value at or above the cap stays at the cap, and
            // empty text becomes the minimum. Example: 0.15 becomes "0.16" after NumberUtils.add
            // and two-decimal scaling.
            case R.id.addnumView: {


                String string = edNum.getText().toString();

                if (string != null && !string.equals("")) {
                    Double value = Double.valueOf(string);
                    if (symbol.endsWith("Min")) {
                        if (value < 1) {
                            edNum.setText("1");
                            edNum.setSelection(edNum.getText().toString().trim().length());
                        } else if (value >= 100) {
                            edNum.setText("100");
                            edNum.setSelection(edNum.getText().toString().trim().length());
                        } else {
                            String s = NumberUtils.setScale(NumberUtils.add(value, 1), 0);
                            edNum.setText(s);
                            edNum.setSelection(edNum.getText().toString().trim().length());
                        }
                    } else {
                        if (value < 0.01) {
                            edNum.setText("0.01");
                            edNum.setSelection(edNum.getText().toString().trim().length());
                        } else if (value >= 20) {
                            edNum.setText("20.00");
                            edNum.setSelection(edNum.getText().toString().trim().length());
                        } else {
                            String s = NumberUtils.setScale(NumberUtils.add(value, 0.01), 2);
                            edNum.setText(s);
                            edNum.setSelection(edNum.getText().toString().trim().length());
                        }
                    }

                } else {

                    if (symbol.endsWith("Min")) {
                        edNum.setText("1");
                        edNum.setSelection(1);
                    } else {
                        edNum.setText("0.01");
                        // Selection 4 is the length of "0.01", which puts the cursor at the end.
                        edNum.setSelection(4);
                    }
                }
                updateDepositDisplay();
            }
            break;
            // Steps down by one unit. A value at or below the minimum resets to the minimum ("1"
            // or "0.01"), and empty text also becomes the minimum.
            case R.id.lessnumView: {
                String num = edNum.getText().toString();

                if (TextUtils.isEmpty(num)) {
                    if (symbol.endsWith("Min")) {
                        edNum.setText("1");
                        edNum.setSelection(1);
                    } else {
                        edNum.setText("0.01");
                        edNum.setSelection(4);
                    }
                } else {
                    Double value = Double.valueOf(num);
                    if (symbol.endsWith("Min")) {
                        if (value <= 1) {
                            edNum.setText("1");
                            edNum.setSelection(1);
                        } else {
                            String s = NumberUtils.setScale(NumberUtils.subtract(value, 1), 0);
                            edNum.setText(s);
                            edNum.setSelection(edNum.getText().toString().trim().length());
                        }
                    } else {
                        if (value <= 0.01) {
                            edNum.setText("0.01");
                            edNum.setSelection(4);
                        } else {
                            String s = NumberUtils.setScale(NumberUtils.subtract(value, 0.01), 2);
                            edNum.setText(s);
                            edNum.setSelection(edNum.getText().toString().trim().length());
                        }
                    }


                }
                updateDepositDisplay();
            }
            break;
            // Logs an analytics event that depends on whether position sizing is on, then
            // snapshots both prices. It checks the volume (non-empty, and at least 1 for symbols
            // ending in "Min"), converts it to orderAmount and validates each enabled stop against
            // its boundary. It then computes requiredDeposit and submits by coupon or by balance.
            // A failed check shows a toast and returns without submitting.
            case R.id.btn_order: {
                if (tvCangwei.isSelected()) {
                    MobclickAgent.onEvent(context, "order_placement");
                } else {
                    MobclickAgent.onEvent(context, "order_number");
                }

                buyPriceSnapshot = buyPrice;
                sellPriceSnapshot = sellPrice;
                LogUtil_.i(pageName, "onViewClicked: 下单");

                String num = edNum.getText().toString().trim();

                //检验  volume
                if (TextUtils.isEmpty(num)) {
                    ToastUtil.showLong(getString(R.string.volume_error));
                    return;
                } else {
                    volume = Double.valueOf(StringUtil.endWithPoint(num));
                    if (symbol.endsWith("Min")) {
                        if (!isVolumeAboveMin(volume)) {
                            ToastUtil.showLong(getString(R.string.volume_min_1));
                            return;
                        }
                    }


                }

                // Sent later as intValue(), which drops any fraction. Example: 0.05 lots gives 5.
                orderAmount = NumberUtils.multiply(volume, 100);


                // An enabled but empty field still sends 0 through validation. 0 is compared with
                // lossBoundary, so for BUY it passes whenever the boundary is non-negative, while
                // for SELL it fails whenever the boundary is positive.
                if (lossViewLeft.isSelected()) {
                    String loss = edLoss.getText().toString().trim();
                    if (loss.equals("")) {
                        stopLossValue = 0;
                    } else {
                        Double value = Double.valueOf(StringUtil.endWithPoint(loss));
                        // The typed price is rounded to digits before both validation and
                        // submission.
                        stopLossValue = Double.valueOf(NumberUtils.setScale(value, digits));
                    }
                        if (!isStopLossValid(stopLossValue)) {
                            ToastUtil.showLong(getString(R.string.loss_point_error));
                            return;

                    }
                } else{
                    stopLossValue =0;
                }

                if (profitViewLeft.isSelected()) {
                    String profit = edProfit.getText().toString().trim();

                    if (profit.equals("")) {
                        takeProfitValue = 0;
                    } else {
                        Double value = Double.valueOf(StringUtil.endWithPoint(profit));
                        takeProfitValue = Double.valueOf(NumberUtils.setScale(value, digits));
                    }

                    if (!isProfitValid(takeProfitValue)) {
                        ToastUtil.showLong(getString(R.string.profit_point_error));
                        return;

                    }
                } else{
                    takeProfitValue=0;
                }


                // couponAmountText holds the coupon value as text, or null when none is chosen.
                // placeOrder resets it to null, so balance orders always send null here.
                if (couponAmount == 0) {
                    couponAmountText = null;
                } else {
                    couponAmountText = String.valueOf(couponAmount);
                }
                // Must run after the snapshots above, since it prices with them. It sets
                // requiredDeposit, which both submit paths compare against.
                computeDeposit();

                //用优惠券下单
                if (ivCoupon.isSelected()) {
                    placeCouponOrder();
                } else {
                    placeOrder();

                }


            }
            break;
            case R.id.addProfitView: {
                if (couponApplied && ivCoupon.isSelected()) {
                    return;
                }

                    stepProfitPrice(true);



            }
            break;
            case R.id.addLossView: {
                if (couponApplied && ivCoupon.isSelected()) {
                    return;
                }
                    stepLossPrice(true);




            }
            break;
            case R.id.lessProfitView: {
                if (couponApplied && ivCoupon.isSelected()) {
                    return;
                }

                    stepProfitPrice(false);


            }
            break;
            case R.id.lessLossView: {
                if (couponApplied && ivCoupon.isSelected()) {
                    return;
                }
                stepLossPrice(false);

            }
            break;
            // The popup opens only when the last coupon fetch returned at least one item.
            case R.id.tv_coupon: {
                if (hasCoupons) {
                    showCouponPopup(view);
                }
            }
            break;
            case R.id.iv_coupon_more:
                if (hasCoupons) {
                    showCouponPopup(view);
                }
                break;
            // Master switch for position sizing. Turning it off clears every chip and sets
            // positionRatio to 0, so updateVolumeByBalance leaves the volume alone. Turning it on
            // selects the first chip at 10%.
            case R.id.tv_cangwei: {
                if (tvCangwei.isSelected()) {
                    tvCangwei.setSelected(false);
                    tvCangwei1.setSelected(false);
                    tvCangwei2.setSelected(false);
                    tvCangwei3.setSelected(false);
                    tvCangwei4.setSelected(false);
                    tvCangwei5.setSelected(false);
                    tvCangwei6.setSelected(false);
                    positionRatio=0;
                } else {
                    tvCangwei.setSelected(true);
                    tvCangwei1.setSelected(true);
                    positionRatio=0.1;
                }
                updateVolumeByBalance();


            }
            break;
            // Chips 1 to 6 map to ratios 0.1, 0.2, 0.3, 0.5, 0.8 and 1. Tapping the chip already
            // selected does nothing, and picking any chip also turns the master switch on.
            case R.id.tv_cangwei_1: {
                if (!tvCangwei1.isSelected()) {
                    positionRatio=0.1;
                    tvCangwei1.setSelected(true);
                    tvCangwei.setSelected(true);
                    tvCangwei2.setSelected(false);
                    tvCangwei3.setSelected(false);
                    tvCangwei4.setSelected(false);
                    tvCangwei5.setSelected(false);
                    tvCangwei6.setSelected(false);
                    updateVolumeByBalance();
                }
            }
            break;
            case R.id.tv_cangwei_2: {
                if (!tvCangwei2.isSelected()) {
                    positionRatio=0.2;
                    tvCangwei2.setSelected(true);
                    tvCangwei.setSelected(true);
                    tvCangwei1.setSelected(false);
                    tvCangwei3.setSelected(false);
                    tvCangwei4.setSelected(false);
                    tvCangwei5.setSelected(false);
                    tvCangwei6.setSelected(false);
                    updateVolumeByBalance();
                }
            }
            break;
            case R.id.tv_cangwei_3: {
                if (!tvCangwei3.isSelected()) {
                    positionRatio=0.3;
                    tvCangwei3.setSelected(true);
                    tvCangwei.setSelected(true);
                    tvCangwei1.setSelected(false);
                    tvCangwei2.setSelected(false);
                    tvCangwei4.setSelected(false);
                    tvCangwei5.setSelected(false);
                    tvCangwei6.setSelected(false);
                    updateVolumeByBalance();
                }
            }
            break;
            case R.id.tv_cangwei_4: {
                if (!tvCangwei4.isSelected()) {
                    positionRatio=0.5;
                    tvCangwei4.setSelected(true);
                    tvCangwei.setSelected(true);
                    tvCangwei1.setSelected(false);
                    tvCangwei2.setSelected(false);
                    tvCangwei3.setSelected(false);
                    tvCangwei5.setSelected(false);
                    tvCangwei6.setSelected(false);
                    updateVolumeByBalance();
                }
            }
            break;
            case R.id.tv_cangwei_5: {
                if (!tvCangwei5.isSelected()) {
                    positionRatio=0.8;
                    tvCangwei5.setSelected(true);
                    tvCangwei.setSelected(true);
                    tvCangwei1.setSelected(false);
                    tvCangwei2.setSelected(false);
                    tvCangwei3.setSelected(false);
                    tvCangwei4.setSelected(false);
                    tvCangwei6.setSelected(false);
                    updateVolumeByBalance();
                }
            }
            break;
            case R.id.tv_cangwei_6: {
                if (!tvCangwei6.isSelected()) {
                    positionRatio=1;
                    tvCangwei6.setSelected(true);
                    tvCangwei.setSelected(true);
                    tvCangwei1.setSelected(false);
                    tvCangwei2.setSelected(false);
                    tvCangwei3.setSelected(false);
                    tvCangwei4.setSelected(false);
                    tvCangwei5.setSelected(false);
                    updateVolumeByBalance();
                }
            }
            break;
            // Opens the payment screen and records a recharge event.
            case R.id.tv_cashin:
                Utils.goToPayActivity(context);
                MobclickAgent.onEvent(context, "next_page_recharge");
                break;
            // Toggles between paying with the chosen coupon and paying from the balance; it does
            // nothing while couponAmount is 0. Turning the coupon off clears selectedCouponType
            // and couponApplied, relabels with the total count of usable coupons, re-derives the
            // plain boundaries and switches the stop controls off. Turning it on restores
            // couponType. applyCouponType then runs with the resulting type.
            case R.id.rl_coupon_btn:
                if (couponAmount != 0) {
                    if (ivCoupon.isSelected()) {//代金券控件被点中， 该图标消失，而充值按钮被选中
                        ivCoupon.setSelected(false);
                        ivChongzhi.setSelected(true);
                        selectedCouponType = "";
                        couponApplied=false;

                        // Sums getCount over every usable entry. Entries with counts 2 and 3 show
                        // 5.
                        if (usableCoupons != null && usableCoupons.size() >= 1) {//依旧重新获取优惠券数量
                            int count = 0;

                            for (int i = 0; i < usableCoupons.size(); i++) {
                                count += usableCoupons.get(i).getCount();
                            }
                            tvCoupon.setText(getString(R.string.voucherAvai) + count + getString(R.string.zhang));
                        } else {
                            tvCoupon.setText(R.string.voucherAvailable);
                        }
                        updateStopHints();
                        setStopControlsEnabled(false);
                    } else {
                        ivCoupon.setSelected(true);
                        ivChongzhi.setSelected(false);
                        tvCoupon.setText(getString(R.string.use_) + "$" + couponAmount + getString(R.string.coupon));
                        selectedCouponType = couponType;
                    }
                    applyCouponType(selectedCouponType);
                    updateCommissionDisplay();
                }
                break;
            // Choosing balance mode hides the coupon hint, deselects the coupon icon and
            // re-derives the plain boundaries. couponApplied is left as it is, but every coupon
            // check also requires the coupon icon to be selected, so the stop lock is released. A
            // tap while balance mode is already on deselects it only if the coupon icon is also
            // selected.
            case R.id.ll_chongzhi:
                if (!ivChongzhi.isSelected()) {
                    tvCouponRegiterHint.setVisibility(View.GONE);
                    ivChongzhi.setSelected(true);
                    ivCoupon.setSelected(false);
                    updateStopHints();
                } else {
                    if (ivCoupon.isSelected()) {
                        ivChongzhi.setSelected(false);
                    }
                }
                updateCommissionDisplay();
                break;

        }
    }

    /**
     * Treats any compare result other than -1 as a volume not below 1.
     */
    private boolean isVolumeAboveMin(double orderVolume) {
        return NumberUtils.compare(orderVolume, 1) != -1;
    }

    /**
     * For BUY the stop-loss must be at or below lossBoundary, and for SELL at or above it.
     * Example: BUY with boundary 1.0920 accepts 1.0900 and rejects 1.0950. Any other direction is
     * invalid.
     */
    private boolean isStopLossValid(double stopLoss) {
        boolean valid;
        double difference = NumberUtils.subtract(Double.valueOf(lossBoundary), stopLoss);
        if (TYPE_BUY.equals(direction)) {
            valid = difference >= 0;
        } else if (TYPE_SELL.equals(direction)) {
            valid = difference <= 0;
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * For BUY the take-profit must be at or above profitBoundary, and for SELL at or below it.
     * Example: SELL with boundary 1.0920 accepts 1.0900 and rejects 1.0950.
     */
    private boolean isProfitValid(double takeProfit) {
        boolean valid;
        double difference = NumberUtils.subtract(Double.valueOf(profitBoundary), takeProfit);
        if (TYPE_BUY.equals(direction)) {
            valid = difference <= 0;
        } else if (TYPE_SELL.equals(direction)) {
            valid = difference >= 0;
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * An empty field is first seeded with lossBoundary and then moved by one point. Example:
     * digits 4 and boundary 1.0920 give 1.0921 on add. While lossBoundary is null, empty or the
     * text "null", only the seeding happens.
     */
    private void stepLossPrice(boolean add) {
        String str = edLoss.getText().toString().trim();

        if (str == null || str.equals("")) {
            edLoss.setText(lossBoundary);
            str = lossBoundary;
        }

        if (lossBoundary != null && !lossBoundary.equals("") && !lossBoundary.equals("null")) {
            Double value = Double.valueOf(str);
            if (add) {
                str = NumberUtils.setScale(NumberUtils.add(value, pointMultiplier), digits);
            } else {
                str = NumberUtils.setScale(NumberUtils.subtract(value, pointMultiplier), digits);
            }
            edLoss.setText(str);
            edLoss.setSelection(edLoss.getText().toString().trim().length());
        }
    }

    /**
     * Take-profit counterpart of stepLossPrice: it seeds an empty field with profitBoundary, then
     * moves it by one point up or down.
     */
    private void stepProfitPrice(boolean add) {
        String str = edProfit.getText().toString().trim();

        if (str == null || str.equals("")) {
            edProfit.setText(profitBoundary);
            str = profitBoundary;
        }

        if (profitBoundary != null && !profitBoundary.equals("") && !profitBoundary.equals("null")) {
            Double value = Double.valueOf(str);
            if (add) {
                str = NumberUtils.setScale(NumberUtils.add(value, pointMultiplier), digits);
            } else {
                str = NumberUtils.setScale(NumberUtils.subtract(value, pointMultiplier), digits);
            }
            edProfit.setText(str);
            edProfit.setSelection(edProfit.getText().toString().trim().length());

        }


    }

    /**
     * Re-derives the boundaries first, so enabled fields are refilled with offset defaults from
     * the current quote, while disabled ones are emptied.
     */
    private void resetStopFields() {
        updateStopHints();

        if( lossViewLeft.isSelected()){
            refreshLossField();
        }else{
            edLoss.setText("");
        }

        if(profitViewLeft.isSelected()){
            refreshProfitField();
        }else {
            edProfit.setText("");
        }
    }

    /**
     * Derives the boundaries from the quote. BUY uses the sell price minus and plus
     * stopsLevelValue; SELL uses the buy price plus and minus. Example: BUY, sell 1.1000,
     * stopsLevelValue 0.0080 gives loss ≤ 1.0920 and profit ≥ 1.1080. It also makes both stop
     * inputs focusable. Nothing happens until both prices are non-empty.
     */
    private synchronized void updateStopHints() {

        if (buyPrice != null && !buyPrice.equals("") && !buyPrice.equals("null") &&
                sellPrice != null && !sellPrice.equals("")) {
            Utils.setEditTextFocusable(edProfit, true);
            Utils.setEditTextFocusable(edLoss, true);
            if (TYPE_BUY.equals(direction)) {
                // Commas become points so Double.valueOf can parse the sell price. Only the BUY
                // branch converts.
                if (sellPrice.contains(",")) {
                    sellPrice = sellPrice.replace(",", ".");
                }

                lossPriceRaw = NumberUtils.subtract(Double.valueOf(sellPrice), stopsLevelValue);
                lossBoundary = NumberUtils.setScale(lossPriceRaw, digits);
                profitPriceRaw = NumberUtils.add(Double.valueOf(sellPrice), stopsLevelValue);
                profitBoundary = NumberUtils.setScale(profitPriceRaw, digits);

                tvLossHint.setText(getString(R.string.loss_point) + " ≤ " + lossBoundary );
                tvProfitHint.setText(getString(R.string.profit_point) + " ≥ " + profitBoundary);

            } else if (TYPE_SELL.equals(direction)) {

                lossPriceRaw = NumberUtils.add(Double.valueOf(buyPrice), stopsLevelValue);
                lossBoundary = NumberUtils.setScale(lossPriceRaw, digits);
                profitPriceRaw = NumberUtils.subtract(Double.valueOf(buyPrice), stopsLevelValue);
                profitBoundary = NumberUtils.setScale(profitPriceRaw, digits);

                tvLossHint.setText(getString(R.string.loss_point) + " ≥ " + lossBoundary );
                tvProfitHint.setText(getString(R.string.profit_point) + " ≤ " + profitBoundary);

            }
        }
    }

    /**
     * Works like updateStopHints but uses the coupon distances and writes the boundaries straight
     * into both stop fields, so a coupon order submits exactly these stops. Example: BUY, sell
     * 1.1000, couponStopLoss 0.0050 and couponStopProfit 0.0100 give loss 1.0950 and profit
     * 1.1100. Input focusability is not changed here.
     */
    private synchronized void updateStopsFromCoupon() {
        if (buyPrice != null && !buyPrice.equals("") && !buyPrice.equals("null") &&
                sellPrice != null && !sellPrice.equals("")) {
            if (TYPE_BUY.equals(direction)) {

                lossPriceRaw = NumberUtils.subtract(Double.valueOf(sellPrice), couponStopLoss);
                lossBoundary = NumberUtils.setScale(lossPriceRaw, digits);
                profitPriceRaw = NumberUtils.add(Double.valueOf(sellPrice), couponStopProfit);
                profitBoundary = NumberUtils.setScale(profitPriceRaw, digits);

                tvLossHint.setText(getString(R.string.loss_point) + " ≤ " + lossBoundary );
                tvProfitHint.setText(getString(R.string.profit_point) + " ≥ " + profitBoundary);
                edProfit.setText(profitBoundary);
                edLoss.setText(lossBoundary);

            } else if (TYPE_SELL.equals(direction)) {

                lossPriceRaw = NumberUtils.add(Double.valueOf(buyPrice), couponStopLoss);
                lossBoundary = NumberUtils.setScale(lossPriceRaw, digits);
                profitPriceRaw = NumberUtils.subtract(Double.valueOf(buyPrice), couponStopProfit);
                profitBoundary = NumberUtils.setScale(profitPriceRaw, digits);

                tvLossHint.setText(getString(R.string.loss_point) + " ≥ " + lossBoundary );
                tvProfitHint.setText(getString(R.string.profit_point) + " ≤ " + profitBoundary);
                edProfit.setText(profitBoundary);
                edLoss.setText(lossBoundary);

            }
        }
    }





    /**
     * Submits against the free margin. If balanceText is below requiredDeposit it shows an
     * insufficient-margin dialog; while balanceText is still empty, before the funds arrive, it
     * does nothing. The order button stays unclickable until showOrderResult or showOrderError
     * re-enables it.
     */
    private void placeOrder() {
        if (!TextUtils.isEmpty(balanceText)) {
            if (NumberUtils.compare(Double.valueOf(balanceText), requiredDeposit) < 0) {//不下单
                DialogUtils.message_failed_chongzhi("可用保证金不足", getString(R.string.close), context);
            } else {
                int mt4id = SPUtils.getInstance().getInt("mt4id");
                // The account type defaults to "LIVE" when none is stored.
                String type = SPUtils.getInstance().getString("type", "LIVE");

                couponAmountText=null;

                btnOrder.setClickable(false);
                orderPresenter.executeOrder(
                        type,
                        mt4id,
                        symbol,
                        direction,
                        orderAmount.intValue(),
                        stopLossValue,
                        takeProfitValue,
                        null,
                        0.0,
                        "",
                        couponAmountText,
                        selectedCouponType,
                        EncryptUtils.getRid(),
                        "",
                        "",
                        "");
            }
        }
    }




    /**
     * Called from onDestroyView to detach the presenters, so their late callbacks no longer reach
     * this fragment.
     */
    public void releaseResources() {
        orderPresenter.detach();
        couponPresenter.detach();
        if (marketPresenter != null)
            marketPresenter.detach();
        if (pendingRequest != null)
            pendingRequest.detach();
        if (orderPresenter != null)
            orderPresenter.detach();
        if (couponPresenter != null)
            couponPresenter.detach();
    }

    /**
     * The indicator is null-checked because the loading callbacks can come after the views are
     * unbound.
     */
    @Override
    public void showLoading() {
        if (avLoadingIndicatorView != null) {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (avLoadingIndicatorView != null) {
            avLoadingIndicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables the order button. While the first-order flag is still true, it adds the
     * first-order success dialog through the activity's fragment manager, allowing state loss,
     * posts FirstSubmitOrderSucess, and leaves this dialog open. Otherwise it shows a success
     * toast and dismisses. OrderSubmittedEvent is posted in both cases.
     */
    @Override
    public void showOrderResult(HttpResult<OrderBean> orderBean) {
        btnOrder.setClickable(true);
        LogUtil_.i("submitOrderSucess", "submitOrderSucess:    下单成功了");
        if (SPUtils.getInstance("flag_xiadan").getBoolean("flag_xiadan", true)) {
            //新手单 ：赠送了一个单子
            DialogFragment_orderSucess_first dialog = new DialogFragment_orderSucess_first();
            dialog.setParentDialog(this);
            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(dialog, "DialogFragment_orderSucess_first");
            fragmentTransaction.commitAllowingStateLoss();
            EventBus.getDefault().post(new FirstSubmitOrderSucess());
            MobclickAgent.onEvent(context, "novice_orders_order_now");
        } else {
            SPUtils flag = SPUtils.getInstance("flag");
            boolean flagSet = flag.getBoolean("flag", false);
            if (flagSet) {
                flag.put("flag", true);
            }
            if (orderBean != null) {
                if (TextUtils.isEmpty(orderBean.getMessage())) {
                    ToastUtil.showShort(getString(R.string.successfullyOrdered));
                } else {
                    // A non-empty message is parsed as a number, rounded down by setScale_down and
                    // appended as the score text.
                    String scoreText = getString(R.string.get_score2, NumberUtils.setScale_down(Double.valueOf(orderBean.getMessage())));
                    ToastUtil.showShort(getString(R.string.successfullyOrdered) + "，" + scoreText);
                }

                dismiss();
            }

        }

        EventBus.getDefault().post(new OrderSubmittedEvent());


    }

    /**
     * Re-enables the order button. Dialogs appear only while the activity is not finishing. The
     * exact insufficient-margin text gets the recharge dialog, the same one placeOrder shows for
     * its local check.
     */
    @Override
    public void showOrderError(String errorMsg) {
        btnOrder.setClickable(true);
        LogUtil_.i(pageName, "submitOrderFailed:    下单失败  ：" + errorMsg);
        if (context == null || !((Activity) context).isFinishing()) {
            if ("可用保证金不足".equals(errorMsg)) {
                DialogUtils.message_failed_chongzhi(errorMsg, getString(R.string.close), context);
            } else {
                DialogUtils.message_failed(errorMsg, context);
            }
        }
    }

    /**
     * Stores the free margin rounded down as text. It becomes the balance for the margin check,
     * the maximum-volume hint and position sizing; the last two are recomputed here.
     */
    @Override
    public void showFund(FundDataBean fundDataBean) {
        LogUtil_.i(pageName, "getFundSucess: ");
        balanceText = NumberUtils.setScale_down(fundDataBean.getMargin_free());

        //获取到余额后  刷新余额显示：tvBalance
        if (tvBalance != null) {
            tvBalance.setText(balanceText);
        }
        updateNumHint();
        updateVolumeByBalance();
    }

    /**
     * Shows 0.00 but leaves balanceText unchanged, still null on a first load. The hint then falls
     * back to the caps and position sizing stays idle.
     */
    @Override
    public void showFundError(String errorMsg) {
        LogUtil_.i(pageName, "getFundFailed: ");
        //获取余额信息失败，余额显示为0
        if (tvBalance != null) {
            tvBalance.setText("0.00");
        }

        if (context == null || !((Activity) context).isFinishing()) {
            DialogUtils.message_failed(errorMsg, context);


            updateNumHint();
            updateVolumeByBalance();
        }
    }

    /**
     * 获取优惠券限制点数
     */
    @Override
    public void showCouponStop(CouponStopDataBean couponStopDataBean) {
        // Converts the coupon's stop distances from points to price units with the same per-digit
        // factors as onAttach. Example: digits 2 and 150 points give 1.5. It then rewrites the
        // boundaries and stop fields. applyCouponType requests this for REGISTER coupons only.
        // Digit counts outside 0 to 5 keep the previous distances.
        LogUtil_.i(pageName, "getCouponStopSucess: " + couponStopDataBean);
        int stops_profit = couponStopDataBean.getCoupon_stops_profit();
        int stops_loss = couponStopDataBean.getCoupon_stops_loss();

        switch (digits) {
            case 0:
                couponStopProfit = NumberUtils.multiply(stops_profit, 1);
                couponStopLoss = NumberUtils.multiply(stops_loss, 1);
                break;
            case 1:
                couponStopProfit = NumberUtils.multiply(stops_profit, 0.1);
                couponStopLoss = NumberUtils.multiply(stops_loss, 0.1);
                break;
            case 2:
                couponStopProfit = NumberUtils.multiply(stops_profit, 0.01);
                couponStopLoss = NumberUtils.multiply(stops_loss, 0.01);
                break;
            case 3:
                couponStopProfit = NumberUtils.multiply(stops_profit, 0.001);
                couponStopLoss = NumberUtils.multiply(stops_loss, 0.001);
                break;
            case 4:
                couponStopProfit = NumberUtils.multiply(stops_profit, 0.0001);
                couponStopLoss = NumberUtils.multiply(stops_loss, 0.0001);
                break;
            case 5:
                couponStopProfit = NumberUtils.multiply(stops_profit, 0.00001);
                couponStopLoss = NumberUtils.multiply(stops_loss, 0.00001);
                break;
        }
        updateStopsFromCoupon();

    }

    @Override
    public void showCouponError(String errorMsg) {
        // Only logs and toasts; the coupon distances keep their earlier values, which start at 0.
        LogUtil_.i(pageName, "getCouponStopFailed: " + errorMsg);
        ToastUtil.showShort(errorMsg);
    }


    @Override
    public void showMarket(final MarketDataBean marketDataBean) {

        // Takes both formulas and the commission rate from the response. On a null response it
        // falls back to the cached AppConstans.marketDataBeanList entry for this symbol, which
        // supplies the formulas but leaves commissionRate unchanged. The deposit, hint and
        // position volume are then recomputed, since all three need the formulas.
        if (marketDataBean != null) {
            depositFormula = marketDataBean.getExp();
            marginFormula = marketDataBean.getMarginExp();
            commissionRate = marketDataBean.getCommission();
            updateCommissionDisplay();
        } else {
            if (AppConstans.marketDataBeanList != null) {
                for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                    MarketDataBean bean = AppConstans.marketDataBeanList.get(i);
                    if (bean.getSymbol().equals(symbol)) {
                        depositFormula = bean.getExp();
                        marginFormula = bean.getMarginExp();
                        break;
                    }
                }
            }
        }
        updateDepositDisplay();
        updateNumHint();
        updateVolumeByBalance();
    }

    @Override
    public void showMarketError(String errorMsg) {
        // Uses the same cached-list fallback as a null response, so the formulas can still come
        // from an earlier market list.
        if (AppConstans.marketDataBeanList != null) {
            for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                MarketDataBean bean = AppConstans.marketDataBeanList.get(i);
                if (bean.getSymbol().equals(symbol)) {
                    depositFormula = bean.getExp();
                    marginFormula = bean.getMarginExp();
                    break;
                }
            }
        }
        updateDepositDisplay();
        updateNumHint();
        updateVolumeByBalance();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(rootView);
    }

    @Override
    public void showCoupons(List<CouponDateBean> coupons) {

    }

    @Override
    public void showError(String string) {

    }

    /**
     * 拿到可用代金券信息
     */
    @Override
    public void showUsableCoupons(List<UsableCouponDateBean> usableCouponDateBeen) {
        // A null or empty list turns coupon mode off, balance mode on and hides the more-arrow
        // (INVISIBLE keeps its space). Otherwise the first item seeds couponAmount, and later
        // items replace it when their amount cast to int is lower: amounts 10, 5 and 8 end at 5.
        // That coupon is then applied and selected.
        LogUtil_.i(pageName, "getUsableCouponListSucess:   " + usableCouponDateBeen);
        if (usableCouponDateBeen == null || usableCouponDateBeen.size() == 0) {
            hasCoupons = false;
            if (tvCoupon != null) {
                tvCoupon.setText(getString(R.string.voucherAvailable));
            }

            if (ivCoupon != null) {
                ivCoupon.setSelected(false);
            }

            ivChongzhi.setSelected(true);
            ivCouponMore.setVisibility(View.INVISIBLE);
        } else {
            ivCouponMore.setVisibility(View.VISIBLE);
            hasCoupons = true;
            for (int i = 0; i < usableCouponDateBeen.size(); i++) {
                UsableCouponDateBean item = usableCouponDateBeen.get(i);
                double amount = item.getAmount();
                if (i == 0) {
                    couponAmount = amount;
                    couponType = item.getType();
                    selectedCouponType = couponType;
                }
                if ((int) amount < couponAmount) {
                    couponAmount = amount;
                    couponType = item.getType();
                    selectedCouponType = couponType;
                }
            }
            if (ivCoupon != null) {
                ivCoupon.setSelected(true);
            }
            tvCoupon.setText(getString(R.string.coupon_use, couponAmount));
            applyCouponType(couponType);
            // Copied into a new list, so the popup reads its own list rather than the caller's.
            usableCoupons = new ArrayList<>(usableCouponDateBeen);



            updateCommissionDisplay();
        }
    }

    @Override
    public void showUsableError(String errorMsg) {
        // Switches coupon mode off. usableCoupons and couponAmount keep their earlier values.
        LogUtil_.i(pageName, "getUsableCouponListFailed:   " + errorMsg);
        hasCoupons = false;
        if (tvCoupon != null) {
            tvCoupon.setText(getString(R.string.voucherAvailable));
        }

        if (ivCoupon != null) {
            ivCoupon.setSelected(false);
        }

        ivChongzhi.setSelected(true);

        updateCommissionDisplay();
    }

    /**
     * 初始化优惠券弹出框 ：列表填充数据  设置视图， 根据数据确定高度
     */
    private void initCouponPopup(View view) {
        // More than five coupons fix the list height at 140dp so it scrolls; five or fewer let it
        // wrap its content.
        couponRecycler = (RecyclerView) view.findViewById(R.id.recycler_coupon_pop);
        if (usableCoupons != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) couponRecycler.getLayoutParams();
            if (usableCoupons.size() > 5) {
                computePopupHeight();
                layoutParams.height = ConvertUtils.dp2px(140);
                ScreenUtils.getScreenHeight();
                couponRecycler.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                couponRecycler.setLayoutParams(layoutParams);
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponRecycler.setLayoutManager(layoutManager);
        // A fresh adapter is created for each popup and reads usableCoupons directly.
        couponRecycler.setAdapter(new MyRecyclerAdapter());
    }

    /**
     * 代金券控件到屏幕底部（除去导航栏）的距离
     */
    private int computePopupHeight() {
        // Distance from the top of tvCoupon to the bottom of the screen, less the navigation bar
        // when there is one. Example: screen 1920, y 1500 and a bar of 120 give 300.
        int[] location = new int[2];
        tvCoupon.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        LogUtil_.i(pageName, "initPopViews: 代金券布局在屏幕中的位置    " + x + ".." + y);
        int screenHeight = ScreenUtils.getScreenHeight();
        LogUtil_.i(pageName, "initPopViews: 屏幕高度：  " + screenHeight);
        int height;
        if (hasNavigationBar()) {
            int navigationBarHeight = BarUtils.getNavBarHeight();
            LogUtil_.i(pageName, "initPopViews: 导航栏高度：  " + navigationBarHeight);
            height = screenHeight - y - navigationBarHeight;
        } else {
            height = screenHeight - y;
        }

        return height;

    }




    /**
     * Adapter over the fragment's usableCoupons. A row click applies that coupon and closes
     * couponPopup.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCouponViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCouponViewHolder((ViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type equals the position, so every row gets its own type and holders are
            // not shared across positions.
            return position;
        }

        @Override
        public int getItemCount() {
            return (usableCoupons == null) ? 0 : usableCoupons.size();
        }

        //==================弹出框相关==========================================
        public ViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_pop, parent, false);
            return new ViewHolder(view);
        }

        public void bindCouponViewHolder(ViewHolder holder, int position) {

            // Alternating stripes: even rows use bg_chongzhi and odd rows white.
            if (position % 2 == 0) {
                holder.rlParent.setBackgroundColor(getResources().getColor(R.color.bg_chongzhi));
            } else {
                holder.rlParent.setBackgroundColor(getResources().getColor(R.color.white));
            }

            final UsableCouponDateBean coupon = usableCoupons.get(position);

            String amountString = NumberUtils.setScale(coupon.getAmount(), 2);


            holder.tvCouponCount.setText("" + coupon.getCount());

            // The coupon type picks the label template, and any type not listed uses coupon_5.
            switch (coupon.getType()) {
                case "REGISTER":
                    holder.tvCouponItem.setText(getString(R.string.coupon_1, amountString));
                    break;
                case "FIRST":
                    holder.tvCouponItem.setText(getString(R.string.coupon_2, amountString));
                    break;
                case "NOTFIRST":
                    holder.tvCouponItem.setText(getString(R.string.coupon_3, amountString));
                    break;
                case "MANUAL":
                    holder.tvCouponItem.setText(getString(R.string.coupon_4, amountString));
                    break;
                default:
                    holder.tvCouponItem.setText(getString(R.string.coupon_5, amountString));
                    break;
            }
            // A click shows the coupon value, switches to coupon mode, closes the popup and
            // applies the coupon's type. For REGISTER this also requests the coupon stop
            // distances.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCoupon.setText(getString(R.string.coupon_use, coupon.getAmount()));
                    couponAmount = coupon.getAmount();
                    if (!ivCoupon.isSelected()) {
                        ivCoupon.setSelected(true);
                        ivChongzhi.setSelected(false);
                    }
                    couponPopup.dismiss();
                    LogUtil_.i(pageName, "onClick: 代金券额度  ： " + couponAmount);
                    couponType = coupon.getType();
                    selectedCouponType = couponType;

                    applyCouponType(selectedCouponType);

                }
            });

        }

        /**
         * Each holder binds through ButterKnife and stores its Unbinder in the fragment's single
         * couponHolderUnbinder field, so that field holds only the most recently created holder's
         * binding.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_coupon_item)
            TextView tvCouponItem;
            @BindView(R.id.tv_coupon_count)
            TextView tvCouponCount;
            @BindView(R.id.iv_coupon_pop)
            ImageView ivCouponPop;
            @BindView(R.id.rl_parent)
            RelativeLayout rlParent;

            public ViewHolder(View itemView) {
                super(itemView);
                couponHolderUnbinder = ButterKnife.bind(this, itemView);

            }

        }
    }

    /**
     * These remaining HomeDataView callbacks have empty bodies in this dialog.
     */
    @Override
    public void showMarketList(List<MarketDataBean> marketDataList) {

    }

    @Override
    public void showRequestError(String errorMsg) {

    }

    @Override
    public void showBanners(List<BannerDate> bannerDates, String rateMsg) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showDealChances(List<DealChanceDate> dealChanceDates) {

    }

    @Override
    public void showLoadingMessage(String msg) {

    }

    @Override
    public void updateMarketList(List<MarketDataBean> marketDataList) {

    }

    @Override
    public void showMessageCount(MessageCountBean bean) {

    }

    @Override
    public void showUnreadCount(MessageCountBean bean) {

    }

    /**
     * The group result sets commissionEnabled and refreshes the commission line.
     */
    @Override
    public void showGroupResult(boolean allowOrder) {
        commissionEnabled = allowOrder;
        updateCommissionDisplay();
    }

    /**
     * On error commissionEnabled becomes false, but the commission line is not refreshed until
     * another call runs.
     */
    @Override
    public void showGroupError(String errorMsg) {
        commissionEnabled = false;
    }

    /**
     * From API 17, a navigation bar is assumed when the real display height differs from the
     * usable height; 1920 against 1794, for example, means a bar. Older versions assume one when
     * the device has neither a permanent menu key nor a hardware back key.
     */
    public boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            hasNavigationBar = realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!menu && !back) {
                hasNavigationBar = true;
            }
        }
        return hasNavigationBar;
    }

    /**
     * An empty type (balance mode) only hides the hint and leaves couponApplied as it is. REGISTER
     * marks the coupon applied, requests the coupon stop distances and turns the stop controls on
     * with the inputs made non-focusable, so the stops come from showCouponStop. Any other type
     * clears both stop fields, marks the coupon not applied and turns the controls off. Any
     * non-empty type shows the hint.
     */
    private void applyCouponType(String type) {
        if (type.equals("")) {
            //真实交易
            tvCouponRegiterHint.setVisibility(View.GONE);
        } else {
            if (type.equals("REGISTER")) {
                //代金券
                couponApplied = true;
                orderPresenter.loadCouponStop(symbol);
                tvCouponRegiterHint.setText(getString(R.string.NoviceTicket_hint));
                setStopControlsEnabled(true);
            } else {
                //其他类型代金券
                edProfit.setText("");
                edLoss.setText("");
                couponApplied = false;
                tvCouponRegiterHint.setText(R.string.close_tips);
                setStopControlsEnabled(false);


            }
            tvCouponRegiterHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focusability is set opposite to enabled. With a REGISTER coupon the controls appear on, but
     * the inputs cannot be typed into.
     */
    private void setStopControlsEnabled(boolean enabled) {

        lossViewLeft.setSelected(enabled);
        lessLossView.setEnabled(enabled);
        lessLossImg.setEnabled(enabled);
        addLossView.setEnabled(enabled);
        addLossImg.setEnabled(enabled);


        profitViewLeft.setSelected(enabled);
        lessProfitView.setEnabled(enabled);
        lessProfitImg.setEnabled(enabled);
        addProfitView.setEnabled(enabled);
        addProfitImg.setEnabled(enabled);

        Utils.setEditTextFocusable(edProfit, !enabled);
        Utils.setEditTextFocusable(edLoss, !enabled);

    }


    /**
     * Builds a new focusable popup on every call, closed by an outside touch and anchored below
     * the tapped view.
     */
    private void showCouponPopup(View view) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.pop_coupon_222, null);
        contentView.setFocusable(true);
        couponPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);


        initCouponPopup(contentView);
        couponPopup.setOutsideTouchable(true);
        couponPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        couponPopup.setAnimationStyle(R.style.RightTop2PopAnim);


        couponPopup.showAsDropDown(view);

    }

    /**
     * Evaluates depositFormula in a fresh interpreter, with volume from the field (empty gives 0)
     * and price set to sellPrice for SELL or buyPrice for BUY. The result is shown in dollars. It
     * is skipped until the formula arrives; an evaluation error is reported and blanks the deposit
     * text. It also overwrites the volume field.
     */
    private void updateDepositDisplay() {
        if (TextUtils.isEmpty(depositFormula)) {
            return;
        }
        String num = edNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            volume = 0;
        } else {
            volume = Double.valueOf(StringUtil.endWithPoint(num));
        }
        // For symbols ending in "Min", a volume below 1 raises a toast on every recompute,
        // including every keystroke.
        if (symbol.endsWith("Min")) {
            if (!isVolumeAboveMin(volume)) {
                ToastUtil.showLong(getString(R.string.volume_min_1));
            }
        }
        Interpreter interpreter = new Interpreter();
        try {
            interpreter.set("volume", volume);
            if (TYPE_SELL.equals(direction)) {
                interpreter.set("price", Double.valueOf(sellPrice));
            } else if (TYPE_BUY.equals(direction)) {
                interpreter.set("price", Double.valueOf(buyPrice));
            }
            Object deposit = interpreter.eval(depositFormula);
            if (tvDeposit != null) {
                tvDeposit.setText("$" + NumberUtils.setScale2((Double) deposit));
            }
        } catch (EvalError evalError) {
            CrashReporter.report(evalError);
            if (tvDeposit != null) {
                tvDeposit.setText("");
            }
        }
    }

    /**
     * The commission line is hidden in coupon mode, while commissionEnabled is false, for an empty
     * volume, or when the result is not above 0.
     */
    private void updateCommissionDisplay() {
        if (ivCoupon != null && ivCoupon.isSelected()) {
            tvCommission.setVisibility(View.GONE);
            return;
        }
        if (tvCommission == null) {
            return;
        }
        if (commissionEnabled) {
            String num = edNum.getText().toString().trim();
            if (!TextUtils.isEmpty(num)) {
                // Rate times volume with a scale of 2, then rounded down. Example: rate 7 and
                // volume 0.15 give 1.05.
                String commission = NumberUtils.setScale_down(NumberUtils.multiply(commissionRate,
                        Double.valueOf(num), 2));

                if (Double.valueOf(commission) > 0) {
                    tvCommission.setVisibility(View.VISIBLE);
                    String text = context.getString(R.string.commission, commission);
                    tvCommission.setText(text);
                }else {
                    tvCommission.setVisibility(View.GONE);
                }

            } else {
                tvCommission.setVisibility(View.GONE);
            }
        } else {
            tvCommission.setVisibility(View.GONE);
        }
    }

    /**
     * Like updateDepositDisplay, but prices with the button-press snapshots and stores the result
     * in requiredDeposit. With no formula, or on an evaluation error, requiredDeposit is 0, and
     * the balance check then passes for any non-negative balance.
     */
    private void computeDeposit() {

        if (TextUtils.isEmpty(depositFormula))
            requiredDeposit = 0;
        else {
            String num = edNum.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                volume = 0;
            }
            volume = Double.valueOf(StringUtil.endWithPoint(num));
            if (symbol.endsWith("Min")) {
                if (!isVolumeAboveMin(volume)) {
                    ToastUtil.showLong(getString(R.string.volume_min_1));
                }
            }
            Interpreter interpreter = new Interpreter();
            try {
                interpreter.set("volume", volume);
                if (TYPE_SELL.equals(direction)) {
                    interpreter.set("price", Double.valueOf(sellPriceSnapshot));
                } else if (TYPE_BUY.equals(direction)) {
                    interpreter.set("price", Double.valueOf(buyPriceSnapshot));
                }
                Object deposit = interpreter.eval(depositFormula);
                requiredDeposit = (Double) deposit;
                if (tvDeposit != null) {
                    tvDeposit.setText("$" + NumberUtils.setScale2((Double) deposit));
                }
            } catch (EvalError evalError) {
                CrashReporter.report(evalError);
                requiredDeposit = 0;
                if (tvDeposit != null) {
                    tvDeposit.setText("");
                }
            }
        }
    }

    /**
     * Submits when couponAmount is at least requiredDeposit. A coupon of 10 covers a deposit of 8;
     * a deposit of 12 shows the exceeds-coupon dialog and keeps the button clickable. This path
     * sends couponAmountText and selectedCouponType.
     */
    private void placeCouponOrder() {

        if (!(NumberUtils.compare(couponAmount, requiredDeposit) < 0)) {

            btnOrder.setClickable(false);
            int mt4id = SPUtils.getInstance().getInt("mt4id");
            String type = SPUtils.getInstance().getString("type", "LIVE");

            orderPresenter.executeOrder(
                    type,
                    mt4id,
                    symbol,
                    direction,
                    orderAmount.intValue(),
                    stopLossValue,
                    takeProfitValue,
                    null,
                    0.0,
                    "",
                    couponAmountText,
                    selectedCouponType,
                    EncryptUtils.getRid(),
                    "",
                    "",
                    "");
        } else {
            DialogUtils.message_failed_chongzhi(getString(R.string.order_exceed_coupon), getString(R.string.close), context);

            btnOrder.setClickable(true);
        }


    }


    /**
     * Position sizing. volumeFormula gives the budget (ratio times free margin). marginFormula
     * turns that budget and the price into a volume, which is clamped, rounded down and written to
     * the field: 1 to 100 whole units for symbols ending in "Min", otherwise 0.01 to 20.00.
     * Example: 0.2 × 500 gives a budget of 100; a margin result of 0.4567 becomes "0.45". The
     * write fires the volume watcher.
     */
    private void updateVolumeByBalance() {
        Interpreter interpreter = new Interpreter();
        Interpreter interpreter2 = new Interpreter();
        try {
            // With no chip selected (ratio 0) or no known balance, the typed volume is left
            // untouched.
            if (positionRatio!=0 && !TextUtils.isEmpty(balanceText)) {
                interpreter.set("balanceALL", Double.valueOf(balanceText));
                interpreter.set("cangWei", positionRatio);
                Double balance = (Double) interpreter.eval(volumeFormula);

                interpreter2.set("balance",balance);
                if (TYPE_SELL.equals(direction)) {
                    interpreter2.set("price", Double.valueOf(sellPrice));
                } else if (TYPE_BUY.equals(direction)) {
                    interpreter2.set("price", Double.valueOf(buyPrice));
                }
                if (!TextUtils.isEmpty(marginFormula)) {
                    Double numberDouble = (Double) interpreter2.eval(marginFormula);

                    if (symbol.endsWith("Min")){

                        if (numberDouble <1 ){
                            edNum.setText("1");

                        }else if (numberDouble >100){
                            edNum.setText("100");
                        }else {
                            edNum.setText(NumberUtils.setScale_down(numberDouble,0));
                        }

                    }else {

                        if (numberDouble <0.01 ){
                            edNum.setText("0.01");

                        }else if (numberDouble >20){
                            edNum.setText("20.00");
                        }else {
                            edNum.setText(NumberUtils.setScale_down(numberDouble,2));
                        }

                    }

                }

            }
        } catch (EvalError e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Sets the maximum-volume hint. With no margin formula or no balance it shows the cap, 100 or
     * 20.00. Otherwise it evaluates marginFormula on the whole free margin and shows "0" below the
     * minimum, the cap above it, or the value rounded down. Example: 3.789 shows 3.78. An
     * evaluation error falls back to the cap.
     */
    private void updateNumHint() {
        if (TextUtils.isEmpty(marginFormula)) {
            if (symbol.endsWith("Min")) {
                tvNumhint.setText(buildHighlightedHint("100"));
            } else {
                tvNumhint.setText(buildHighlightedHint("20.00"));
            }
        } else {

            Interpreter interpreter = new Interpreter();
            try {
                if (balanceText == null) {
                    if (symbol.endsWith("Min")) {
                        tvNumhint.setText(buildHighlightedHint("100"));
                    } else {
                        tvNumhint.setText(buildHighlightedHint("20.00"));
                    }
                } else {

                    interpreter.set("balance", Double.valueOf(balanceText));
                    if (TYPE_SELL.equals(direction)) {
                        interpreter.set("price", Double.valueOf(sellPrice));
                    } else if (TYPE_BUY.equals(direction)) {
                        interpreter.set("price", Double.valueOf(buyPrice));
                    }
                    Double margin = (Double) interpreter.eval(marginFormula);

                    if (symbol.endsWith("Min")) {
                        if (margin < 1) {
                            tvNumhint.setText(buildHighlightedHint("0"));
                        } else if (margin > 100) {
                            tvNumhint.setText(buildHighlightedHint("100"));
                        } else {
                            tvNumhint.setText(buildHighlightedHint(NumberUtils.setScale_down(margin, 0)));
                        }
                    } else {
                        if (margin < 0.01) {
                            tvNumhint.setText(buildHighlightedHint("0"));
                        } else if (margin > 20) {
                            tvNumhint.setText(buildHighlightedHint("20.00"));
                        } else {
                            tvNumhint.setText(buildHighlightedHint(NumberUtils.setScale_down(margin, 2)));
                        }
                    }
                }
            } catch (EvalError evalError) {
                CrashReporter.report(evalError);
                if (symbol.endsWith("Min")) {
                    tvNumhint.setText(buildHighlightedHint("100"));
                } else {
                    tvNumhint.setText(buildHighlightedHint("20.00"));
                }
            }

        }
    }

    /**
     * Colours the first occurrence of the value inside the formatted hint text with the dialog's
     * blue.
     */
    private SpannableString buildHighlightedHint(String maxVolume) {
        String hint = context.getString(R.string.max_handle, maxVolume);
        int begin = hint.indexOf(maxVolume);
        int end = begin + maxVolume.length();
        SpannableString spannableString = new SpannableString(hint);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dialog_btn_blue)),
                begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void showPageStatus(int code, String msg) {
        // These HomeDataView callbacks hand off to the shared HomeDataViewDefaults helpers with
        // this fragment as the view.
        HomeDataViewDefaults.showErrorCode(this, code, msg);
    }

    @Override
    public void showProfitHistory(List list) {
        HomeDataViewDefaults.showProfitHistory(this, list);
    }

    @Override
    public void hideProfitHistoryLoading() {
        HomeDataViewDefaults.hideProfitHistoryLoading(this);
    }

    @Override
    public void showSignPrompt(String string) {
        HomeDataViewDefaults.showSignPrompt(this, string);
    }
}
