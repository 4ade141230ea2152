/*
 * Hosts the login and registration screens as two fragments stacked in one container, toggled by a
 * two-button radio group above them. createCustomView inflates and binds the layout, adds both
 * fragments, then checks one tab. The checked-change listener does the actual hide/show and
 * restyles the tabs, so every tab change, whether from a tap or from
 * switchToRegister/switchToLogin, passes through onCheckedChanged. A launch counter in the default
 * shared preferences picks the starting tab, and a separate preference file decides whether the
 * registration hint row is shown; bound views are released through the unbinder in onDestroy.
 */
package com.quaberex.canary.login.login_new;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.common.AndroidBug5497Workaround;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.StatusBarUtil_local;

import fullydar2018.quaberex.com.R;

public class LoginActivity_new extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener {
    /**
     * The views below are filled in by ButterKnife.bind in createCustomView and set back to null
     * by unbind in onDestroy, so they are usable only between those two points.
     */
    @BindView(R.id.tv_cancle)
    ImageView tvCancle;
    @BindView(R.id.tv_switchfragment)
    TextView tvSwitchfragment;
    @BindView(R.id.tv_dollar)
    TextView tvDollar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_register_hint)
    LinearLayout llRegisterHint;
    @BindView(R.id.rg_login)
    RadioGroup rgLogin;
    @BindView(R.id.rb_login)
    RadioButton rbLogin;
    @BindView(R.id.rb_register)
    RadioButton rbRegister;
    private View contentView;
    /**
     * 是否显示注册提示。
     */
    private boolean showDealFragment;
    /**
     * Both fragments are created once per createCustomView and share R.id.framelayout; switching
     * tabs only hides one and shows the other, so each keeps its own state.
     */
    private RegistFragment_new registFragment;
    private LoginFragment_new loginFragment;
    private Unbinder unbinder;

    @Override
    protected void hideMenuItems(Menu menu) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected View createCustomView(LinearLayout container) {
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        //激活状态栏透明
        StatusBarUtil_local.transparencyBar(this);
        //将状态栏文字改为黑色
        StatusBarUtil_local.StatusBarLightMode(this);
        // Read from a preference file of its own name; with no stored value the default true makes
        // the registration hint visible.
        showDealFragment = SPUtils.getInstance("isShowDealFragment").getBoolean("isShowDealFragment", true);
        //设置软件盘弹出模式,adjustPan使界面平移，键盘弹出时界面大小保持不变
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Inflated without a parent and handed back as the return value instead of being attached
        // here.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_login_new, null, false);
        // Binding has to come before addFragments and before any bound field is used below,
        // because every one of them is null until this call.
        unbinder = ButterKnife.bind(this, contentView);
        registFragment = new RegistFragment_new();
        loginFragment = new LoginFragment_new();
        addFragments();
        if (showDealFragment) {
            llRegisterHint.setVisibility(View.VISIBLE);
        } else {
            llRegisterHint.setVisibility(View.GONE);
        }
        // The group is cleared before the listener is attached, so the clear fires no callback.
        // The check() that follows does fire onCheckedChanged, and that callback shows the chosen
        // fragment.
        rgLogin.clearCheck();
        rgLogin.setOnCheckedChangeListener(this);
        SPUtils instance = SPUtils.getInstance();
        // Launch counter: only a stored 0 equals initialFlag. Example: a first launch reads 0,
        // opens the register tab and writes 1; the next launch reads 1, opens login and writes 2.
        int flag = instance.getInt("flag_showLoginorRegist",0);
        if (flag == initialFlag){
            rgLogin.check(R.id.rb_register);
            updateTabIndicators(false);
        }else {
            rgLogin.check(R.id.rb_login);
            updateTabIndicators(true);
        }
        // Incremented on every call, so the value keeps growing; only equality with 0 matters.
        flag++;
        instance.put("flag_showLoginorRegist",flag);
        return contentView;
    }
    /**
     * Field initializers run at construction, before createCustomView, so this is already 0 when
     * it is compared above.
     */
    private int initialFlag = 0;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil_.i("LoginActivity_new", "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil_.i("LoginActivity_new", "onPause: ");
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentView != null) {
            contentView = null;
        }
        // unbind clears the bound fields and click listeners; the binding throws if it is unbound
        // a second time.
        unbinder.unbind();
    }

    /**
     * 添加默认fragment
     */
    private void addFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both fragments are added in one transaction and neither is hidden here. The tab check in
        // createCustomView queues a later transaction that hides the other one, and transactions
        // run in commit order.
        ft.add(R.id.framelayout, loginFragment).add(R.id.framelayout, registFragment);
        ft.commit();
    }

    /**
     * Both bound views route here, and the switch decides by id; the cancel id finishes the
     * activity.
     */
    @OnClick({R.id.tv_cancle, R.id.tv_switchfragment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    /**
     * Shows the register fragment, adding it first if the manager does not hold it yet. It then
     * swaps the header texts, passes the account on as the phone number and checks the register
     * tab. That check fires onCheckedChanged when the selection changes, which restyles the tabs.
     * commitAllowingStateLoss lets the switch go through even after the activity state has been
     * saved.
     */
    public void switchToRegister(String account) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (registFragment.isAdded()) {
            ft.hide(loginFragment).show(registFragment).commitAllowingStateLoss();
        } else {
            ft.hide(loginFragment).add(R.id.framelayout, registFragment).commitAllowingStateLoss();
        }
        tvSwitchfragment.setText(R.string.login);
        tvTitle.setText(R.string.registered);
        registFragment.setPhoneNumber(account);
        rgLogin.check(R.id.rb_register);
    }

    /**
     * Mirror of switchToRegister for the login side, with the header texts set before the
     * transaction rather than after.
     */
    public void switchToLogin(String account) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        tvSwitchfragment.setText(R.string.registered);
        tvTitle.setText(R.string.login);
        if (loginFragment.isAdded()) {
            ft.hide(registFragment).show(loginFragment).commitAllowingStateLoss();
        } else {
            ft.hide(registFragment).add(R.id.framelayout, loginFragment).commitAllowingStateLoss();
        }
        loginFragment.setPhoneNumber(account);
        rgLogin.check(R.id.rb_login);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than the checkedId argument; when nothing is
        // checked this is -1, which falls to the default case and shows login.
        int id = group.getCheckedRadioButtonId();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (id) {
            case R.id.rb_login:
                if (rbLogin.isChecked()) {
                    updateTabIndicators(true);
                    // Plain commit here, unlike the switch methods, throws if it runs after the
                    // activity state has been saved.
                    ft.hide(registFragment).show(loginFragment).commit();
                }
                break;
            case R.id.rb_register:
                if (rbRegister.isChecked()) {
                    updateTabIndicators(false);
                    ft.hide(loginFragment).show(registFragment).commit();

                }
                break;
            default:
                ft.hide(registFragment).show(loginFragment).commit();
                break;
        }

    }


    /*
     * 更新顶部Tab状态
     *
     * @param isLogin 是否选中登录
     */
    private void updateTabIndicators(boolean isLogin) {
        // Two drawables from the same resource: indicator is placed under the selected tab and
        // indicatorR under the other one.
        Drawable indicator = getResources().getDrawable(R.drawable.text_select_indicator);
        indicator.setBounds(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
        Drawable indicatorR = getResources().getDrawable(R.drawable.text_select_indicator);
        indicator.setBounds(0, 0, indicatorR.getIntrinsicWidth(), indicatorR.getIntrinsicHeight());
        // Only the bottom compound drawable (index 3) is replaced; left, top and right are read
        // back and passed through unchanged. The selected tab also gets a bold typeface and the
        // other one a normal typeface.
        if (isLogin) {
            //注册设置常规字体
            rbRegister.setCompoundDrawables(rbRegister.getCompoundDrawables()[0], rbRegister.getCompoundDrawables()[1],
                    rbRegister.getCompoundDrawables()[2], indicatorR);
            rbRegister.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            //登录设置加粗
            rbLogin.setCompoundDrawables(rbLogin.getCompoundDrawables()[0], rbLogin.getCompoundDrawables()[1],
                    rbLogin.getCompoundDrawables()[2], indicator);
            rbLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            //注册设置加粗
            rbRegister.setCompoundDrawables(rbRegister.getCompoundDrawables()[0], rbRegister.getCompoundDrawables()[1],
                    rbRegister.getCompoundDrawables()[2], indicator);
            rbRegister.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            //登录设置常规字体
            rbLogin.setCompoundDrawables(rbLogin.getCompoundDrawables()[0], rbLogin.getCompoundDrawables()[1],
                    rbLogin.getCompoundDrawables()[2], indicatorR);
            rbLogin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
