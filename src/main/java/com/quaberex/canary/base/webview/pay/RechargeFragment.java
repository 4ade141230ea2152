/*
 * Shows the native recharge form: a grid of preset amounts, a list of payment gateways and an
 * exchange-rate line, all filled from the RechargeBean passed to showPayPage. Picking an amount
 * reloads the rate and rechecks which gateways accept it, and picking a gateway stores its code.
 * Both values live in fields that the recharge button reads when it validates input and calls
 * submitPayment. A request code of 100 in onActivityResult opens a dialog whose answers either
 * close the host activity or resubmit the amount through the "UPOP" gateway. The host must be an
 * AppCompatActivity, since the toolbar, dialogs and finish calls cast context to it.
 */
package com.quaberex.canary.base.webview.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.RechargeBean;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.GlideApp;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.recharge.adapter.RechargeAdapter;
import com.quaberex.canary.recharge.view.LoadingDialogFragment;
import com.quaberex.canary.recharge.view.RechargeSuccessDialog;
import com.quaberex.canary.widget.ExpandRadioGroup;
import com.quaberex.canary.widget.ExpandRadioLayout;
import com.quaberex.canary.widget.GridItemDecoration;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CrashReporter;
import unnamed.RechargeContract;
import unnamed.RechargePresenterImpl;

public class RechargeFragment extends BaseFragment2 implements RechargeContract.RechargeView,
        RechargeAdapter.OnAmountChangedListener, RechargeSuccessDialog.OnDialogClickListener,
        ExpandRadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tv_recharge_tip)
    TextView tvRechargeTip;
    @BindView(R.id.rv_amount)
    RecyclerView rvAmount;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.tv_recharge_tips)
    TextView tvRechargeTips;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private   RechargeBean.BannerBean        banner;
    private   RechargePresenterImpl          presenter;
    /**
     * Current amount as text. It is set from the hot group in showPayPage and from the adapter in
     * onAmountChanged, and read by the button, the gateway check and the "UPOP" resubmission.
     */
    private   String                         amount;
    /**
     * -1 means no group chosen yet. showPayPage sets it only on its first run, so later page loads
     * keep the first selection.
     */
    private   int                            hotIndex = -1;
    private   RechargeAdapter                adapter;
    private   List<RechargeBean.PayGatewaysBean> payGateways;
    /**
     * Gateway code of the checked radio option; when it is empty or null the button shows the
     * no-channel toast.
     */
    private   String                             gateway;
    @BindView(R.id.iv_banner)
    ImageView                ivBanner;
    @BindView(R.id.mrg_recharge)
    ExpandRadioGroup         mrgRecharge;
    @BindView(R.id.tv_exchange_rate_des)
    TextView                 tvExchangeRateDes;
    private   List<Integer>                      eligibleIndexes; // 可支持当前金额的支付渠道 index
    private   int                                checkedIndex;
    /**
     * Page type from the bean. Type 0 sends custom "1" with payments and uses the b_666 tip
     * colour; any other value sends "0" and uses red_E04939.
     */
    private int type;

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_recharge, null, false);
        ButterKnife.bind(this, root);
        setupToolbar();
        adapter = new RechargeAdapter(context);
        // Amounts sit five per row, with the dp_10 dimension as the gap between cells and no gap
        // at the outer edges.
        rvAmount.setLayoutManager(new GridLayoutManager(context, 5));
        rvAmount.addItemDecoration(new GridItemDecoration.Builder(context)
                .setWidth(getResources().getDimension(com.netease.nim.uikit.R.dimen.dp_10))
                .setHeight(getResources().getDimension(com.netease.nim.uikit.R.dimen.dp_10))
                .setIncludeEdge(false)
                .build());
        adapter.setOnItemClickListener(this);
        presenter = new RechargePresenterImpl(this, context);
        // The page request starts as soon as the views are bound, so showPayPage can fill them
        // when the answer arrives.
        presenter.loadPayPage(SPUtils.getInstance().getInt("mt4id"));
        // getCheckedRadioButtonId returns -1 when nothing is checked, and that case is stored as
        // index 0.
        checkedIndex = mrgRecharge.getCheckedRadioButtonId() != -1 ? mrgRecharge.getCheckedRadioButtonId() : 0;
        mrgRecharge.setOnCheckedChangeListener(this);
        return root;


    }

    private void setupToolbar() {
        // The navigation click finishes the whole host activity rather than popping this fragment.
        toolbar.setTitle("");
        ((AppCompatActivity)context).setSupportActionBar(toolbar);
        ((AppCompatActivity)context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)context).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity)context).getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> ((AppCompatActivity)context).finish());


    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
    }

    @OnClick({R.id.btn_recharge, R.id.iv_banner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_banner:
                presenter.openBanner(banner);
                break;
            case R.id.btn_recharge:
                // Checks run in this order and the first failure stops submission: no gateways,
                // empty amount, non-positive or unparseable amount, missing account, no checked
                // gateway, then Alipay not installed.
                if (payGateways == null || payGateways.size() == 0) {
                    RechargeSuccessDialog rechargeSuccessDialog = RechargeSuccessDialog.newInstance(getString(R.string.no_channel_available),
                            getString(R.string.contact_service),
                            getString(R.string.cancel),
                            getString(R.string.service));
                    // This dialog's callbacks are redirected: the success callback closes the host
                    // activity and the union-pay callback opens customer service instead of
                    // paying.
                    rechargeSuccessDialog.setOnDialogClickListener(new RechargeSuccessDialog.OnDialogClickListener() {
                        @Override
                        public void onRechargeSuccess() {
                            closeIfNotFinishing();
                        }

                        @Override
                        public void onUnionPay() {
                            JumpDistributionUtils.openCustomer((Activity) context);
                        }
                    });
                    rechargeSuccessDialog.show(((FragmentActivity) context).getSupportFragmentManager(),
                            RechargeSuccessDialog.class.getSimpleName());
                    return;
                }
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showShort(R.string.input_amount);
                    return;
                }
                double amountValue = 0.0;
                // An unparseable amount such as "abc" is logged and left at 0, so it gets the same
                // prompt as 0 or a negative value.
                try {
                    amountValue = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    CrashReporter.logException(e);
                }
                if (amountValue <= 0) {
                    ToastUtil.showShort(R.string.input_amount);
                    return;
                }
                int mt4_id = SPUtils.getInstance().getInt("mt4id");
                // blankj SPUtils.getInt returns -1 for an absent key, so a missing stored account
                // id leads to the login prompt.
                if (mt4_id == -1) {
                    DialogUtils.login_please(getString(R.string.login_hint), context);
                    return;
                }
                if (TextUtils.isEmpty(gateway)) {
                    ToastUtil.showShort(R.string.no_channel_available);
                    return;
                }
                // Only the "ALIPAY_TRANS_N" gateway needs the Alipay app; other codes skip this
                // check.
                if ("ALIPAY_TRANS_N".equalsIgnoreCase(gateway) && !presenter.isAlipayInstalled()) {
                    ToastUtil.showShort(R.string.install_alipay);
                    return;
                }
                String custom = "";
                // Page type 0 sends "1" and any other type sends "0"; onUnionPay uses the same
                // mapping.
                if (type == 0) {
                    custom = "1";
                } else {
                    custom = "0";
                }
                presenter.submitPayment(mt4_id, amount, gateway, custom);
                break;
        }
    }

    @Override
    public void onAmountChanged(int pos, String amount) {
        // The rate request gets "0" for an empty amount. Gateways are rechecked only after
        // showPayPage has stored them.
        presenter.loadExchangeRate(TextUtils.isEmpty(amount) ? "0" : amount);
        this.amount = amount;
        if (payGateways != null) {
            updateGatewayAvailability(payGateways);
        }
    }

    @Override
    public void showPayPage(RechargeBean rechargeBean) {
        // Created on the first page load, before updateGatewayAvailability can run, since that
        // method clears and fills this list.
        if (eligibleIndexes == null) eligibleIndexes = new ArrayList<>();
        // A response that arrives after the fragment is detached is ignored, so no view is
        // touched.
        if (isAdded()) {
            if (null != ivBanner) {
                banner = rechargeBean.getBanner();
                GlideApp.with(this).load(rechargeBean.getBannerUrl()).into(ivBanner);
            }
            tvRechargeTip.setText(rechargeBean.getButtonTip());
            String bottomReminder = rechargeBean.getBottomReminder();
            // Turns each literal backslash followed by n in the reminder into a real line break.
            bottomReminder = bottomReminder.replace("\\n", "\n");
            type= rechargeBean.getType();
            tvRechargeTips.setTextColor(type==0? getResources().getColor(R.color.b_666):getResources().getColor(R.color.red_E04939));
            // The "Tips" heading is bold at 12sp, above the reminder at 10sp.
            tvRechargeTips.setText(new SpanUtils()
                    .append(getString(R.string.Tips))
                    .setFontSize(12, true)
                    .setBold()
                    .append("\n")
                    .append(bottomReminder)
                    .setFontSize(10, true)
                    .create());
            List<RechargeBean.PayGroupsBean> payGroups = rechargeBean.getPayGroups();
            if (payGroups != null && payGroups.size() > 0) {
                // A hot index past the end of the groups is replaced with 1, or 0 when there is only
                // one group. For example, 3 groups with hot 5 become hot 1.
                if ((payGroups.size() - 1) < rechargeBean.getHot()) {
                    rechargeBean.setHot(Math.min(1, payGroups.size() - 1));
                }
                if (hotIndex == -1) hotIndex = rechargeBean.getHot();
                // The amount comes from the bean's hot group, while the selection flags below
                // follow hotIndex.
                amount = rechargeBean.getPayGroups().get(rechargeBean.getHot()).getAmount();
                for (int i = 0; i < payGroups.size(); i++) {
                    payGroups.get(i).setSelected(i == hotIndex);
                }
                // The adapter shows its custom entry only when the bean's custom value is 0.
                adapter.setShowCustom(rechargeBean.getCustom() == 0);
                adapter.setData(payGroups, rechargeBean.getHot(), hotIndex);
                rvAmount.setAdapter(adapter);
            }
            payGateways = rechargeBean.getPayGateways();
            // Options are rebuilt only for a non-empty list; an empty list leaves the previous
            // options on screen.
            if (payGateways != null && payGateways.size() > 0) addGatewayOptions(payGateways);
            presenter.loadExchangeRate(TextUtils.isEmpty(amount) ? "0" : amount);
        }
    }


    private void addGatewayOptions(List<RechargeBean.PayGatewaysBean> gateways) {
        // Clearing first keeps repeated page loads from stacking duplicate options.
        if (mrgRecharge.getChildCount()>0){
            mrgRecharge.removeAllViews();
        }
        if (gateways != null && gateways.size() > 0) {
            for (int i = 0; i < gateways.size(); i++) {
                ExpandRadioLayout radioOption = new ExpandRadioLayout(context);
                // Each option's id is its list index. onGatewaySelected uses the checked id to
                // index payGateways, and updateGatewayAvailability compares ids with
                // eligibleIndexes and reaches options by child position. Ids, children and
                // gateways must therefore stay in the same order.
                radioOption.setId(i);
                radioOption.setTitle(gateways.get(i).getName());
                radioOption.setLogo(gateways.get(i).getImage());
                radioOption.setSubtitle(gateways.get(i).getLabel());
                mrgRecharge.addView(radioOption);
            }
            updateGatewayAvailability(gateways);
        }
    }

    /**
     * A gateway is eligible when the amount is within both its quota and its limit. For example,
     * amount 500 with quota 1000 and limit 300 is disabled. An unparseable or missing amount counts
     * as 0.
     */
    private void updateGatewayAvailability(List<RechargeBean.PayGatewaysBean> gateways) {
        double money = 0;
        try {
            money = Double.parseDouble(amount);
        } catch (NumberFormatException | NullPointerException e) {
            // ignored
        }
        if (eligibleIndexes.size() > 0) eligibleIndexes.clear();
        for (int i = 0; i < gateways.size(); i++) {
            if (money <= gateways.get(i).getQuota() && money <= gateways.get(i).getLimit()) {
                eligibleIndexes.add(i);
                ((ExpandRadioLayout) mrgRecharge.getChildAt(i)).setLogoEnable(true);
            } else {
                ((ExpandRadioLayout) mrgRecharge.getChildAt(i)).setLogoEnable(false);
            }
        }
        // If the checked option stops being eligible, the first eligible one is checked. For
        // example, with eligible indexes [2, 3] and option 0 checked, option 2 becomes checked.
        if (eligibleIndexes.size() > 0) {
            if (!eligibleIndexes.contains(mrgRecharge.getCheckedRadioButtonId())) {
                checkedIndex = eligibleIndexes.get(0);
                mrgRecharge.check(checkedIndex);
            }
        } else {
            // With no eligible gateway the user is warned on each recheck and the group loses its
            // check.
            if (gateways.size() > 0)
                Toast.makeText(context, R.string.reply_channel, Toast.LENGTH_SHORT).show();
            mrgRecharge.clearCheck();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showExchangeRate(SpannableStringBuilder ssb) {
        tvExchangeRateDes.setText(ssb);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Dismisses the shared loading dialog only while it is showing.
        if (LoadingDialogFragment.getInstance().getDialog().isShowing())
            LoadingDialogFragment.getInstance().dismiss();
    }

    @Override
    public void onRechargeSuccess() {
        closeIfNotFinishing();
    }

    /**
     * Skips finish when the activity is already finishing, since several dialog callbacks lead
     * here.
     */
    private void closeIfNotFinishing() {
        if (!((FragmentActivity) context).isFinishing())
            ((FragmentActivity) context).finish();
    }

    @Override
    public void onUnionPay() {
        // Resubmits the current amount through "UPOP" with the button's custom mapping. None of
        // the button's other checks run, and nothing is sent before an amount is set.
        if (presenter != null && amount != null) {
            String custom = type==0?"1":"0";
            presenter.submitPayment(SPUtils.getInstance().getInt("mt4id"), amount, "UPOP", custom);
        }
    }

    @Override
    protected void onResumeData() {

    }

    @Override
    public void onGatewaySelected(ExpandRadioGroup group, int checkedId) {
        // The checked id is used as a list index. An invalid one, such as -1, throws, so gateway
        // becomes null and the button then shows the no-channel toast. checkedIndex is reset to
        // -1.
        if (payGateways != null && payGateways.size() > 0) {
            try {
                gateway = payGateways.get(checkedId).getGateway();
            } catch (Exception e) {
                gateway = null;
                checkedIndex = -1;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 100 a RechargeSuccessDialog is shown with this fragment as listener. Its
        // success callback closes the activity and its union-pay callback resubmits through
        // onUnionPay.
        if (requestCode == 100) {
            RechargeSuccessDialog dialog = RechargeSuccessDialog.newInstance(getString(R.string.Tips),
                    getString(R.string.is_recharge_success), getString(R.string.recharged),
                    getString(R.string.try_union_pay));
            dialog.setOnDialogClickListener(this);
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), RechargeSuccessDialog.class.getSimpleName());
        }
    }
}
