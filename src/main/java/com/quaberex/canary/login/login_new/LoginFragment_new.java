/*
 * Drives the phone login screen in two modes, phone number plus password and one-tap login with
 * the local number, and turns a successful login into a chosen trading account. The current mode
 * is kept only in the texts of btnLogin and tvSwitchLayout, which initView, onViewClicked and
 * switchToPasswordLogin set and later compare against string resources. A password login goes
 * through doLogin, authPresenter.login and onHttpResult; a one-tap login goes through authHelper,
 * onGetAlibabaToken, loginPresenter.oneKeyLogin and showLoginResult. Both paths end in
 * authPresenter.requestMt4Users and onUserLoaded, which stores the user data, posts
 * LoginSuccessEvent and finishes the activity, either directly for a LIVE account or after a
 * picker choice handled by MT4AccountSelectListener.
 */
package com.quaberex.canary.login.login_new;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.bean.GetAlibabaToken;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.login.ForgetPassWordActivity;
import com.umeng.analytics.MobclickAgent;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginSuccessEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LemonHelloIcons;
import unnamed.LemonHelloItem;
import unnamed.DialogInstance;
import unnamed.DialogHandle;
import unnamed.DialogButtonListener;
import unnamed.OptionsWheelBuilder;
import unnamed.OptionsWheelView;

public class LoginFragment_new extends LoginAndRegistFragment_new {
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_showpwd)
    ImageView ivShowpwd;
    @BindView(R.id.showPwdView)
    RelativeLayout showPwdView;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_findPwd)
    Button btnFindPwd;
    @BindView(R.id.tv_pilushuoming)
    TextView tvpilushuoming;
    Unbinder unbinder;
    @BindView(R.id.clear_all)
    ImageView clearAll;
    @BindView(R.id.ll_pwdlayout)
    LinearLayout llPwdlayout;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.ll_4G_hint)
    LinearLayout ll4GHint;
    @BindView(R.id.tv_switchLayout)
    TextView tvSwitchLayout;
    /**
     * Tracks whether etPwd currently shows plain text; reset to false in onViewCreated and flipped
     * on each tap of iv_showpwd.
     */
    private boolean passwordVisible;
    /**
     * Set by PasswordWatcher on every edit and true only for a length of 6 to 12 characters;
     * btn_login checks it before a password login.
     */
    private boolean passwordValid;
    /**
     * Prefilled from the "userName" preference store, which onUserLoaded writes after each
     * successful login, so the last number reappears; after that PhoneWatcher keeps it equal to
     * the text of etPhonenumber.
     */
    private String phoneNumber = SPUtils.getInstance("userName").getString("userName", "");
    private String password = "";

    /**
     * Filled only by doLogin and reused by onGetAlibabaToken, so the one-tap request sends the
     * value read by the last password login attempt in this fragment.
     */
    private String deviceId = "";

    /**
     * Inflates the layout, binds the views and picks the starting mode from the mobile data state:
     * with mobile data on, the password row is hidden and the button offers one-tap login;
     * otherwise the password form is shown.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_login_new, null, false);
        unbinder = ButterKnife.bind(this, view);

        if (NetworkUtils.getMobileDataEnabled()) {//如果当前是数据网络，则默认展示一键登录，
            llPwdlayout.setVisibility(View.GONE);
            btnLogin.setText(R.string.login_number_local);
            tvSwitchLayout.setText(R.string.login_pwd);//切换到手机号+密码登录
            String mLogin = tvSwitchLayout.getText().toString().trim();
            if (getString(R.string.login_pwd).equals(mLogin)) {//如果是手机号登录下
                ll4GHint.setVisibility(View.INVISIBLE);
            } else {//手机号一键登录下
                ll4GHint.setVisibility(View.VISIBLE);
            }
        } else {//如果是当前网络是非数据流量，则默认展示手机号+密码登录
            llPwdlayout.setVisibility(View.VISIBLE);
            btnLogin.setText(R.string.login);
            tvSwitchLayout.setText(R.string.login_fast);//当前是手机号登录，切换到手机号一键登录
        }

        // The switch label tells the mode: when it reads login_pwd the screen is in one-tap mode,
        // so the find-password button is shown only in password mode.
        String mLogin = tvSwitchLayout.getText().toString().trim();//需要手机号密码登录时
        if (getString(R.string.login_pwd).equals(mLogin)) {
            btnFindPwd.setVisibility(View.GONE);
        } else {
            btnFindPwd.setVisibility(View.VISIBLE);
        }

        etPhonenumber.setText(phoneNumber);
        // Puts the cursor after the prefilled number so typing continues at its end; phoneNumber
        // is never null here because its preference default is "".
        etPhonenumber.setSelection(phoneNumber.length());
        return view;
    }

    /**
     * Registers for EventBus events only while started, so onGetAlibabaToken can receive its event
     * only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches the watchers that mirror both fields into phoneNumber and password, which the click
     * handler and the login calls read instead of the views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordVisible = false;
        etPhonenumber.addTextChangedListener(new PhoneWatcher());
        etPwd.addTextChangedListener(new PasswordWatcher());
        initAgreementText();
    }

    /**
     * Colours the part of tv_pilushuoming from 「 through 」 and makes it clickable, both brackets
     * included because of end + 1; the string must contain 「 before 」, since indexOf returns -1
     * for a missing bracket and setSpan rejects such a range.
     */
    private void initAgreementText() {

        String tpilushuoming = getString(R.string.tv_pilushuoming);
        int start = tpilushuoming.indexOf("「");
        int end = tpilushuoming.indexOf("」");
        SpannableString spannableString = new SpannableString(tpilushuoming);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue)), start, end + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AgreementSpan(), start, end + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//激活点击事件,实现文本事件，跳转页面
        // Without LinkMovementMethod the TextView would not pass taps to AgreementSpan.onClick.
        tvpilushuoming.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tvpilushuoming.setText(spannableString);
    }

    /**
     * Reports page start or end, and resume or pause, to MobclickAgent each time the fragment is
     * marked visible or hidden, independent of onResume and onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil_.i(tag, "setUserVisibleHint:   " + isVisibleToUser);
        if (isVisibleToUser) {//可见
            MobclickAgent.onPageStart(tag);
            MobclickAgent.onResume(context);
        } else {//不可见
            MobclickAgent.onPageEnd(tag);
            MobclickAgent.onPause(context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil_.i(tag, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil_.i(tag, "onPause: ");
    }

    /**
     * After unbind every bound view field is null, which is why setPhoneNumber checks
     * etPhonenumber before use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for all six clickable views, dispatched by view id; the bindings route every tap
     * here.
     */
    @OnClick({R.id.iv_showpwd, R.id.btn_login, R.id.btn_findPwd, R.id.clear_all, R.id.tv_setting, R.id.tv_switchLayout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.tv_setting://前往设置网络
                NetworkUtils.openWirelessSettings();//调转到网絡設置界面
                break;
            // Toggles between plain and masked password display and swaps the eye icon to match;
            // the cursor is set to the end again after the transformation changes so it stays
            // after the typed text.
            case R.id.iv_showpwd:
                if (!passwordVisible) {
                    ivShowpwd.setImageResource(R.mipmap.dl_zy);
                    etPwd.setSelection(etPwd.getText().length());
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().toString().length());
                } else {
                    ivShowpwd.setImageResource(R.mipmap.dl_by);
                    etPwd.setSelection(etPwd.getText().length());
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().toString().length());
                }
                passwordVisible = !passwordVisible;//取反
                break;
            case R.id.btn_findPwd:
                intent = new Intent(context, ForgetPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // The number must be exactly 11 characters, so a 10-character entry stops here
                // with an error dialog; no dialog is shown if the activity is already finishing.
                if (phoneNumber.length() != 11) {
                    if (context != null && ((Activity) context).isFinishing()) {
                        return;
                    }
                    DialogUtils.message_failed("请输入正确的电话号码", context);
                    return;
                }
                // The button text decides the mode: equal to R.string.login means password login,
                // any other text means one-tap login.
                String bLogin = btnLogin.getText().toString().trim();
                if (getString(R.string.login).equals(bLogin)) {//手机号密码登录
                    if (!passwordValid) {
                        if (context != null && ((Activity) context).isFinishing()) {
                            return;
                        }
                        DialogUtils.message_failed("密码长度不对", context);
                        return;
                    }
                    if (KeyboardUtils.isSoftInputVisible(((Activity)context))){
                        KeyboardUtils.hideSoftInput((Activity)context);
                    }
                    doLogin();//进行登录操作
                } else {
                    // 一键登录
                    onRequestStarted();
                    // The one-tap flow continues in onGetAlibabaToken, which calls the matching
                    // onRequestFinished once its event arrives.
                    initDone = false;//每次进行一次新的登录前都标识为false;
                    authHelper.getAuthToken(5000);//调用SDK 一键登录
                }
                break;
            case R.id.clear_all://清除输入框内容
                // Clearing the field fires PhoneWatcher, so phoneNumber becomes empty too and the
                // next login attempt fails the length check.
                etPhonenumber.setText("");
                break;
            case R.id.tv_switchLayout://切换一键登录
                // The label shows the mode the user can switch to: login_pwd means one-tap is
                // active, so a tap goes to password login; any other label switches to one-tap
                // mode.
                String switchLogin = tvSwitchLayout.getText().toString().trim();
                if (getString(R.string.login_pwd).equals(switchLogin)) {//需要手机号密码登录时
                    //切换手机号密码登录
                    switchToPasswordLogin();
                } else {//一键登录情况下
                    tvSwitchLayout.setText(R.string.login_pwd);//切换到手机号密码登录h
                    btnLogin.setText(R.string.login_number_local);
                    llPwdlayout.setVisibility(View.GONE);
                    btnFindPwd.setVisibility(View.GONE);
                    // In one-tap mode the 4G hint is visible only when mobile data is off.
                    if (NetworkUtils.getMobileDataEnabled()){//如果一键登录时开启了数据网络的话
                        ll4GHint.setVisibility(View.INVISIBLE);
                    }else{
                        ll4GHint.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Saves the returned data object under "token" in the default preference store.
     */
    @Override
    public void onBindResult(HttpResult<String> httpResult) {
        LogUtils.d("doOnNext");
        SPUtils.getInstance().put("token", httpResult.getDataObject());
    }

    /**
     * Password login succeeded: clears the logged-out and flag_xiadan flags, hands the returned
     * token to ApiClient, and only then requests the user's accounts, whose result arrives in
     * onUserLoaded or onMt4UsersError.
     */
    @Override
    public void onHttpResult(HttpResult<String> data) {
        SPUtils.getInstance().put("isLoginOut", false);
        SPUtils.getInstance("flag_xiadan").put("flag_xiadan", false);
        LogUtil_.i(tag, "登录成功: ");
        ApiClient.setToken(data.getDataObject());

        authPresenter.requestMt4Users();//获取用户账户信息
    }

    /**
     * Shows the server message unless the activity is already finishing, so no dialog is attached
     * to a closing window.
     */
    @Override
    public void onLoginError(String msg) {
        LogUtils.d("登录失败：  " + msg);
        if (context != null && ((Activity) context).isFinishing()) {
            return;
        }

        DialogUtils.message_failed(msg, context);
    }

    /**
     * Saves name, account status, the login number in both the default and the "userName" stores,
     * the password and the nickname, which falls back to "" when circle info or its name is
     * missing. With no accounts it stops before saving user_id; otherwise the first account of
     * type "LIVE" is stored and announced by LoginSuccessEvent, the activity is closed and the
     * loop stops there.
     */
    @Override
    public void onUserLoaded(MT4Users mt4Users) {
        LogUtil_.i(tag, "获取 用户 mt4 账户成功:     " + mt4Users.toString());

        SPUtils.getInstance().put("fullName", mt4Users.getFullname());
        SPUtils.getInstance().put("accountStatus", mt4Users.getAccountStatus());
        SPUtils.getInstance().put("userName", phoneNumber);
        SPUtils.getInstance("userName").put("userName", phoneNumber);
        SPUtils.getInstance().put("passWord", password);
        String nickName = "";
        MT4Users.CircleUserInfoBean circleUserInfo = mt4Users.getCircleUserInfo();
        if (circleUserInfo != null) {
            nickName = circleUserInfo.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
            }
        }
        SPUtils.getInstance().put("nickName", nickName);
        List<MT4Users.Mt4UsersBean> mt4UserList = mt4Users.getMt4Users();
        if (mt4UserList == null || mt4UserList.size() == 0) {
            return;
        }
        SPUtils.getInstance().put("user_id",mt4Users.getId());
        AppConstans.mt4Users = mt4Users;
        for (int i = 0; i < mt4UserList.size(); i++) {
            MT4Users.Mt4UsersBean bean = mt4UserList.get(i);
            String type = bean.getType();
            // Example: for a list whose second entry is LIVE with mt4id 2001, the first entry is
            // skipped, "type" becomes "LIVE", "mt4id" becomes 2001 and the posted event carries
            // 2001.
            if (type.equals("LIVE")) {//只会把真实账号的Mt4ID存储起来。
                int mt4id = bean.getMt4id();
                SPUtils instance = SPUtils.getInstance();
                instance.put("type", type);
                instance.put("mt4id", mt4id);
                LogUtil_.i(tag, " Attachment_id   :  " + mt4Users.getAttachment_id());
                LogUtil_.i(tag, "type  :  " + type);
                LogUtil_.i(tag, "mt4id  :  " + mt4id);
                LogUtils.d("登录成功:   ");
                EventBus.getDefault().post(new LoginSuccessEvent(mt4Users.getAttachment_id(), mt4id));
                ((Activity) context).finish();
                break;
            }
        }
        // no LIVE account finished the screen above: the user picks one of his accounts
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The listener gets the same list in the same order as the picker entries, so the index it
        // receives maps straight back to an account.
        MT4AccountSelectListener listener = new MT4AccountSelectListener();
        listener.mt4Users = mt4Users;
        listener.accountList = mt4UserList;
        listener.fragment = this;
        List<String> accounts = new ArrayList<>();
        // Each entry reads the account type, a space, then its mt4id.
        for (MT4Users.Mt4UsersBean bean : mt4UserList) {
            accounts.add(bean.getType() + " " + bean.getMt4id());
        }
        OptionsWheelView<String> picker = new OptionsWheelBuilder(context, listener)
                .setSubmitText(getString(R.string.determine)).setCancelText(getString(R.string.cancel)).build();
        picker.setPicker(accounts);
        picker.show();
    }

    /**
     * Same guard as onLoginError, then logs the failure; the screen stays open for another
     * attempt.
     */
    @Override
    public void onMt4UsersError(String msg) {
        if (context != null && ((Activity) context).isFinishing()) {
            return;
        }
        DialogUtils.message_failed(msg, context);
        LogUtil_.i(tag, "getMT4InfoFailed: 获取 用户 mt4 账户失败  :" + msg);
    }

    /**
     * Mirrors the password field into password and recomputes passwordValid on every change;
     * lengths 6 and 12 pass, 5 and 13 fail.
     */
    class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            password = s.toString();
            int length = s.length();
            if (length >= 6 && length <= 12) {
                passwordValid = true;
            } else {
                passwordValid = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Mirrors the number field into phoneNumber on every change, including setText from clear_all
     * and setPhoneNumber.
     */
    class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils.d("输入的电话号码为：" + s);
            phoneNumber = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Builds the device description and sends the password login. A system name lacking "android"
     * gets it prefixed, so "9" becomes "android9"; manufacturer and model follow " - " with no
     * separator between them. The device id is kept in deviceId for a later one-tap login.
     */
    private void doLogin() {
        String deviceSystem = DeviceUtils.getSDKVersionName();//获取系統的versionname
        if (!deviceSystem.contains("android")) {
            deviceSystem = "android" + deviceSystem;
        }
        deviceId = PhoneUtils.getDeviceId();
        String deviceInfo = deviceSystem + " - " + DeviceUtils.getManufacturer() + DeviceUtils.getModel();
        LogUtil_.i(tag, "login: deviceInfo:" + deviceInfo);

        //登录时传的地区码固定为86
        authPresenter.login("86-" + phoneNumber, password, AppConstans.deviceToken_UM, deviceId, deviceInfo);
    }

    //阿里云二次验证结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAlibabaToken(GetAlibabaToken getAlibabaToken) {
        // 本地号码一键登录
        onRequestFinished();
        // onRequestFinished runs before this check, so a hidden fragment still ends the pending
        // request but sends no login.
        if (isHidden()) {
            return;
        }
        String deviceSystem = DeviceUtils.getSDKVersionName();

        // Unlike doLogin, this description has no "android" prefix check and no manufacturer; the
        // password goes as null, and the received token travels as its own argument.
        String deviceInfo = deviceSystem + " - " + DeviceUtils.getModel();
        LogUtil_.i("xxx", "onGetAlibabaToken");
        loginPresenter.oneKeyLogin("86-" + phoneNumber, null, AppConstans.deviceToken_UM, deviceId, deviceInfo, getAlibabaToken.getToken(), null);
    }

    /**
     * One-tap login succeeded. The data object is decoded from Base64, cut before the first
     * occurrence of the literal 123456, decoded again and split on "&&&"; only an exact two-part
     * split fills token and password. If that literal is absent nothing further happens and no
     * accounts are requested.
     */
    @Override
    public void showLoginResult(HttpResult<String> stringHttpResult) {
        LogUtil_.i(tag, "一键登录成功");
        String dataObject = new String(EncodeUtils.base64Decode(stringHttpResult.getDataObject()));
        if (dataObject.contains("123456")) {
            dataObject = dataObject.substring(0, dataObject.indexOf("123456"));
            dataObject = new String(EncodeUtils.base64Decode(dataObject));
            String[] split = dataObject.split("&&&");
            String token = "", passWord = "";
            if (split.length == 2) {
                token = split[0];
                passWord = split[1];
            }

            // The recovered password replaces password so onUserLoaded saves it as after a
            // password login; the token goes to both the preferences and ApiClient before the
            // account request.
            SPUtils.getInstance().put("passWord", passWord);
            password = passWord;
            SPUtils.getInstance().put("isLoginOut", false);
            SPUtils.getInstance().put("token", token);
            ApiClient.setToken(token);

            authPresenter.requestMt4Users();//获取用户账户信息
        }
    }

    /**
     * Chooses the reply by message: text containing R.string.because offers a switch to password
     * login, text equal to R.string.error_jsoncode_126 offers registration, anything else gets a
     * plain failure dialog. In both warning dialogs the grey second button only hides the dialog.
     */
    @Override
    public void showLoginError(String jsonCode) {
        LogUtil_.i(tag, "一键登录失败");
        if (jsonCode.contains(getString(R.string.because))) {
            LemonHelloIcons.createWarningIcon("", jsonCode)
                    .setContentTextSize(14).setTextSize(0)
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(getString(R.string.login_pwd), new DialogButtonListener() {
                                @Override
                                public void onClick(DialogHandle handle, DialogInstance dialog, LemonHelloItem self) {
                                    switchToPasswordLogin();
                                    handle.hide();
                                }
                            })})
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(getString(R.string.again), Color.GRAY,
                                    new DialogButtonListener() {
                                        @Override
                                        public void onClick(DialogHandle handle, DialogInstance dialog, LemonHelloItem self) {
                                            handle.hide();
                                        }
                                    })
                    })
                    .show(context);
        } else if (jsonCode.equals(getString(R.string.error_jsoncode_126))) {
            LemonHelloIcons.createWarningIcon("", jsonCode)
                    .setContentTextSize(14).setTextSize(0)
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(getString(R.string.toRegiste), new DialogButtonListener() {
                                // Requires the host to be LoginActivity_new; the trimmed number
                                // from the field is passed on to registration.
                                @Override
                                public void onClick(DialogHandle handle, DialogInstance dialog, LemonHelloItem self) {
                                    ((LoginActivity_new) context).switchToRegister(etPhonenumber.getText().toString().trim());
                                    handle.hide();
                                }
                            })})
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(getString(R.string.again), Color.GRAY,
                                    new DialogButtonListener() {
                                        @Override
                                        public void onClick(DialogHandle handle, DialogInstance dialog, LemonHelloItem self) {
                                            handle.hide();
                                        }
                                    })
                    })
                    .show(context);
        } else {
            DialogUtils.message_failed(jsonCode, context);
        }
    }

    /**
     * 切换到手机号密码登录
     */
    private void switchToPasswordLogin() {
        // The label now offers one-tap login, which marks password mode; the 4G hint is hidden in
        // this mode.
        tvSwitchLayout.setText(R.string.login_fast);//需要手机号密码登录
        llPwdlayout.setVisibility(View.VISIBLE);
        ll4GHint.setVisibility(View.INVISIBLE);
        btnLogin.setText(R.string.login);
        btnFindPwd.setVisibility(View.VISIBLE);
    }

    /**
     * 协议文本
     */
    class AgreementSpan extends ClickableSpan {

        public AgreementSpan() {
        }

        /**
         * Not calling super keeps the default link colour and underline off, so the
         * ForegroundColorSpan colour shows and no underline is drawn.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//是否有下划线，false不加下划线

        }

        /**
         * Opens CommonActivity with the disclosure title and a fixed page address in the "title"
         * and "url" extras.
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("title", getString(R.string.product_disclosure_statement));
            intent.putExtra("url", "http://help.app.example/pages/aboutus/pdf/PDS.html");
            startActivity(intent);
        }
    }

    /**
     * Sets the field only while views are bound and for a non-empty number; PhoneWatcher then
     * updates phoneNumber.
     */
    public void setPhoneNumber(String phoneNumber){
        if (etPhonenumber!=null&&!TextUtils.isEmpty(phoneNumber)){
            etPhonenumber.setText(phoneNumber);
        }
    }

}
