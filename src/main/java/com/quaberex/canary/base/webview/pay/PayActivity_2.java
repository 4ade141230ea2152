/*
 * Decides which recharge screen fills the container, a native RechargeFragment or a web page in
 * AgentWebFragment_pay, and hosts it. onCreate reads the intent flags and starts two presenter
 * loads. When the presenter answers through showTip or clearBanners, a recharge launch asks for
 * the "charge" URL list, while any other launch opens the intent's own URL at once. showUrlList
 * and showNotice then pick the screen, falling back to the charge URL cached under the "recharge"
 * preference key. Key events and activity results go to the web fragment, and a tap outside a
 * focused EditText hides the keyboard.
 */
package com.quaberex.canary.base.webview.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.ActivityManager;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.Utils;
import com.umeng.analytics.MobclickAgent;

import fullydar2018.quaberex.com.R;

import java.util.List;

import unnamed.AllUrlPresenterImpl;
import unnamed.DataContract;
import unnamed.DataViewHelper;

public class PayActivity_2 extends AppCompatActivity implements DataContract.DataView {

    private FrameLayout                 container;
    private static final String         TAG = "PayActivity_2";
    private FragmentManager             fragmentManager;
    private String                      url;
    private String                      title;
    private AllUrlPresenterImpl         presenter;
    private boolean                     isRecharge;
    private boolean                     isClearCache;
    /**
     * Set only when the web page is shown, so onKeyDown can offer keys to that fragment; it stays
     * null while RechargeFragment fills the container.
     */
    private AgentWebFragment_pay        agentWebFragment;
    /**
     * Script text received in showTip and put into the web fragment's bundle under "jsCode"; it is
     * null if showPayFragment runs before any showTip.
     */
    private String                      jsCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // Registered with ActivityManager here and handed back in onDestroy, so the two calls stay
        // paired over the activity's life.
        ActivityManager.getInstance().addActivity(this);
        // Both flags default to true when the launching intent omits them. A bare launch therefore
        // requests the charge URL list and passes isClearCache true to the web fragment.
        isRecharge = getIntent().getBooleanExtra("isRecharge", true);
        isClearCache = getIntent().getBooleanExtra("isClearCache", true);
        presenter = new AllUrlPresenterImpl(this, this);
        container = (FrameLayout) findViewById(R.id.container_framelayout);

        getIntent().getIntExtra("type_key", -1);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        fragmentManager = getSupportFragmentManager();

        int mt4Id = SPUtils.getInstance().getInt("mt4id");
        long id = SPUtils.getInstance().getLong("user_id");
        // No fragment is added in onCreate. The container stays empty until a presenter callback
        // reaches showTip, clearBanners, showUrlList or showNotice.
        presenter.fetchRemoteConfig();
        presenter.loadUserProcess(id, mt4Id, 10, "");
    }


    /**
     * "0" puts RechargeFragment and "1" the web page in place of what the container holds; any
     * other charge type changes nothing.
     * commitAllowingStateLoss keeps a callback that arrives after onSaveInstanceState from
     * throwing.
     */
    private void showPayFragment(String chargeType, String chargeUrl) {
        String url;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if ("0".equalsIgnoreCase(chargeType)) {
            RechargeFragment rechargeFragment = RechargeFragment.newInstance();
            if (rechargeFragment.isAdded()) {
                transaction.show(rechargeFragment);
            }
            transaction.replace(R.id.container_framelayout, rechargeFragment, RechargeFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        } else if ("1".equalsIgnoreCase(chargeType)) {
            // A URL without "mt4id" is rewritten through Utils.goToPaymentActivity. One that
            // already contains it, such as "...?mt4id=5", or a null URL is used unchanged.
            if (chargeUrl != null && !chargeUrl.contains("mt4id")) {
                url = Utils.goToPaymentActivity(chargeUrl);
            } else {
                url = chargeUrl;
            }
            // With isClearCache false the raw chargeUrl is used, even when it was rewritten above.
            if (!isClearCache) {
                url = chargeUrl;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url_key", url);
            bundle.putString("title", title);
            bundle.putBoolean("isClearCache", isClearCache);
            bundle.putString("jsCode", jsCode);
            if (TextUtils.isEmpty(chargeUrl)) {
                bundle.putString("url_key", url);
            } else {
                bundle.putString("url_key", url);
            }
            // Kept in the field so onKeyDown can offer key events to this instance.
            agentWebFragment = AgentWebFragment_pay.newInstance(bundle);
            if (agentWebFragment.isAdded()) {
                transaction.show(agentWebFragment);
            }
            // The full class name is the tag that onActivityResult looks up. RechargeFragment is
            // tagged with its simple name, so that lookup never finds it.
            transaction.replace(R.id.container_framelayout, agentWebFragment, AgentWebFragment_pay.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * These view callbacks hand their data straight to DataViewHelper together with this activity;
     * showUserProcess, showError and hideLoading do nothing here.
     */
    @Override
    public void showFundData(FundDataBean fundData) {
        DataViewHelper.applyFundData(this, fundData);
    }

    @Override
    public void showBanners(List banners) {
        DataViewHelper.applyBanners(this, banners);
    }

    @Override
    public void showLoading() {
        DataViewHelper.applyLoading(this);
    }

    @Override
    public void showEmpty() {
        DataViewHelper.applyEmpty(this);
    }

    @Override
    public void showEmptyMessage(String msg) {
        DataViewHelper.applyNotice(this, msg);
    }

    @Override
    public void showPushData(List data) {
        DataViewHelper.applyPushData(this, data);
    }

    @Override
    public void showProfiles(List data) {
        DataViewHelper.applyProfiles(this, data);
    }

    @Override
    public void showUserProcess(UserProcess data) {

    }

    @Override
    public void showAccountInfo(AccountInfoBean data, boolean isLogin) {
        DataViewHelper.applyAccountInfo(this, data, isLogin);
    }

    @Override
    public void showAllocationUser(CustomAllocationUserBean data, boolean isLogin) {
        DataViewHelper.applyAllocationUser(this, data, isLogin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the web fragment is forwarded the result explicitly, found by the tag set in
        // showPayFragment. The isAdded check skips an instance that is no longer attached.
        Fragment agentWebFragment = getSupportFragmentManager().findFragmentByTag(AgentWebFragment_pay.class.getName());
        if (agentWebFragment instanceof AgentWebFragment_pay) {
            if (agentWebFragment.isAdded()) {
                agentWebFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true when the web fragment consumes the key skips the activity's own handling.
        // Keys such as Back reach super only when the fragment declines them or no web page was
        // created.
        if (null != agentWebFragment) {
            if (agentWebFragment.onKeyEvent(keyCode, event)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under TAG as a pair across onResume and onPause, along
        // with the session resume and pause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        LogUtil_.i(TAG, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        LogUtil_.i(TAG, "onPause: ");
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.fixSoftInputLeaks(this);
        // With the presenter dropped, the null checks in showTip and clearBanners skip loadAllUrls
        // for any callback that arrives after destruction.
        if (presenter != null) presenter = null;
        super.onDestroy();
        ActivityManager.getInstance().finishActivity(this);
    }

    @Override
    public void showUrlList(AllUrlBean data) {
        // Without URL data the web page opens with the cached "recharge" URL. When nothing was
        // cached it opens with a null URL, which showPayFragment passes on unchanged.
        if (data == null) {

            String recharge_url = SPUtils.getInstance().getString("recharge");
            if (!TextUtils.isEmpty(recharge_url)) {
                showPayFragment("1", recharge_url);
            } else {
                showPayFragment("1", null);
            }
            return;
        }

        // Type "0" needs no URL. Any other type caches its charge URL first, so even a type other
        // than "0" or "1" updates the cache although nothing is shown.
        if ("0".equalsIgnoreCase(data.getChargeType())) {
            showPayFragment(data.getChargeType(), null);
        } else {
            String charge = data.getCharge();
            SPUtils.getInstance().put("recharge", charge);
            showPayFragment(data.getChargeType(), charge);
        }

    }

    @Override
    public void showNotice(String msg) {
        // Only a previously cached URL leads to a screen here; with an empty cache the container
        // is left as it is.
        String recharge_url = SPUtils.getInstance().getString("recharge");
        if (!TextUtils.isEmpty(recharge_url)) {
            showPayFragment("1", recharge_url);
        }
    }

    public void showError() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 点击非EditText区域，收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event decides whether to hide the keyboard but is still dispatched normally,
            // so the tapped view receives it.
            View v = getCurrentFocus();
            if (clearFocusIfTouchedOutside(v, event)) {
                KeyboardUtils.hideSoftInput(this);
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean clearFocusIfTouchedOutside(View view, MotionEvent e) {
        // Returns false for a null view or for a focused view that is not an EditText, so the
        // keyboard is left alone in those cases.
        boolean isClear = false;
        if (view instanceof EditText) {
            // Bounds come from the view's window position plus its size, and the comparisons are
            // strict. Take an EditText at left 20, top 100, 200 wide and 50 tall. A touch at (230,
            // 120) is outside, clears focus and returns true, and one at (20, 120) on the edge
            // also counts as outside.
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            if (e.getX() > left
                    && e.getX() < right
                    && e.getY() > top
                    && e.getY() < bottom) {
                isClear = false;
            } else {
                // setFocusableInTouchMode(true) also makes the view focusable again, so the field
                // gives up focus now but can take it on a later tap.
                view.setFocusable(false);
                view.setFocusableInTouchMode(true);
                view.clearFocus();
                isClear = true;
            }
        }
        return isClear;
    }

    @Override
    public void showTip(String code) {
        // Stored before any fragment is created, so the web page bundle built in showPayFragment
        // carries it.
        this.jsCode = code;
        if (isRecharge) {
            // A recharge launch asks the presenter for the "charge" URLs for the stored account;
            // otherwise the intent's "url" is opened directly as a web page.
            if (presenter != null) presenter.loadAllUrls("charge", SPUtils.getInstance().getInt("mt4id"));
        } else {
            showPayFragment("1", getIntent().getStringExtra("url"));
        }

    }

    @Override
    public void clearBanners() {
        // Same branching as showTip, except that jsCode is left unchanged.
        if (isRecharge) {
            if (presenter != null) presenter.loadAllUrls("charge", SPUtils.getInstance().getInt("mt4id"));
        } else {
            showPayFragment("1", getIntent().getStringExtra("url"));
        }
    }

}
