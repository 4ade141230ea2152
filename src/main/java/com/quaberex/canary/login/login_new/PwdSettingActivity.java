/*
 * Final step of phone sign-up: the user picks a password, which is checked locally and then used
 * to register, log straight in and load the account profile. The calls chain through AuthContract
 * callbacks on one shared presenter: register, onRegisterSuccess, loginWithNewPassword,
 * onLoginSuccess, getMt4Info, onGetMt4InfoSuccess. The mobile from the intent and the validated
 * password are kept in fields so each later step can reuse them. The screen ends by posting
 * LoginSuccessEvent and then either showing the newbie dialog or finishing.
 */
package com.quaberex.canary.login.login_new;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.RegistDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.main.DialogFragment_Newbie2;

import fullydar2018.quaberex.com.R;

import java.util.List;

import unnamed.ApiClient;
import unnamed.AuthContract;
import unnamed.AuthPresenterImpl;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginSuccessEvent;

/**
 * 设置登录密码
 */
public class PwdSettingActivity extends BaseActivity2 implements AuthContract.AuthView {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_showpwd)
    ImageView ivShowpwd;
    @BindView(R.id.showPwdView)
    RelativeLayout showPwdView;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Number from the "mobile" intent extra. It is sent to register and login as "86-" followed by
     * it, so 13800000000 becomes "86-13800000000", and it is saved as fullName and userName.
     */
    private String mobile ;
    /**
     * Set only when the confirm button is pressed, after trimming. The same value is later passed
     * to login and saved under "passWord".
     */
    private String password ;
    private String tag =getClass().getSimpleName();
    /**
     * False means the field is masked. It is flipped after each eye-icon tap.
     */
    private boolean passwordVisible = false;
    /**
     * Built in createCustomView, so every click and callback relies on the view having been
     * created first.
     */
    private AuthContract.AuthPresenter presenter;
    private String deviceId = "";


    @Override
    protected void handleIntent(Intent intent) {
        mobile = intent.getStringExtra("mobile");
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }


    private Unbinder unbinder;
    private View contentView;
    @Override
    protected View createCustomView(LinearLayout container) {
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_pwd_setting, null, false);
        // Binds the annotated fields and the click handler to the inflated layout. The returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, contentView);
        presenter =new AuthPresenterImpl(this,this);

        return contentView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and up back-key events, so the user can only leave
        // through the cancel view or the success path.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.iv_showpwd, R.id.btn_login,R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_showpwd:
                // Changing the transformation method can move the cursor, so the selection is set
                // to the end again after the change. The icon follows the new state.
                if (!passwordVisible) {//可见,如果密码可见的话换眼睛图标
                    ivShowpwd.setImageResource(R.mipmap.dl_zy);
                    etPwd.setSelection(etPwd.getText().length());
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().toString().length());

                } else {//密码不可见,闭着眼睛的换图标
                    ivShowpwd.setImageResource(R.mipmap.dl_by);
                    etPwd.setSelection(etPwd.getText().length());
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().toString().length());
                }

                passwordVisible = !passwordVisible;
                break;
            case R.id.tv_cancle://取消设置密码
                finish();
                break;
            case R.id.btn_login://确定设置密码
                password = etPwd.getText().toString().trim();
                // Accepts 6 to 12 ASCII letters or digits that are neither all digits nor all
                // letters. "abc123" passes, "123456" and "abcdef" fail, and "abc12" is too short.
                if (RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$", password)) {
                    // Registers with empty strings as the third and fourth arguments. The result
                    // arrives in onRegisterSuccess or onRegisterFailed.
                    presenter.register("86"+"-"+mobile,password,"","",  "android" ,AppConstans.ccode);
                } else {
                    DialogUtils.message_failed(getString(R.string.pwd_format_incorrect),this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and listeners. A second call throws, so it must run exactly once
        // per createCustomView.
        unbinder.unbind();
    }


    /**
     * 登陆的监听
     * */
    @Override
    public void onLoginSuccess(HttpResult<String> loginResult) {
        // Clears the logged-out flag and stores the token both in preferences and in ApiClient
        // before requesting account info, so that the request already carries it.
        SPUtils.getInstance().put("isLoginOut", false);
        SPUtils.getInstance().put("token",loginResult.getDataObject());
        LogUtil_.i(tag, "登录成功: " );
        ApiClient.setToken(loginResult.getDataObject());
        presenter.getMt4Info();
    }

    @Override
    public void onHttpResult(HttpResult<String> loginResult) {

    }

    @Override
    public void onLoginFailed(String err) {
        LogUtil_.i(tag, "LoginFailed: 登录失败");
        DialogUtils.message_failed(err,this);
    }

    /**
     * 获取用户账户信息回调成功
     *
     * @param mt4Users 用户账户信息
     */
    @Override
    public void onGetMt4InfoSuccess(MT4Users mt4Users) {
        // Saves the profile into the default preferences. nickName falls back to "" when the
        // circle info or its nick name is missing.
        LogUtil_.i(tag, "获取 用户 mt4 账户成功:     " + mt4Users.toString());
        SPUtils.getInstance().put("fullName",mobile);
        SPUtils.getInstance().put("accountStatus",mt4Users.getAccountStatus());
        SPUtils.getInstance().put("userName",mobile);
        SPUtils.getInstance("userName").put("userName",mobile);
        SPUtils.getInstance().put("passWord",password);
        MT4Users.CircleUserInfoBean circleUserInfo = mt4Users.getCircleUserInfo();
        String nickname ="";
        if (circleUserInfo!=null){
            nickname=circleUserInfo.getNickName();
            if (TextUtils.isEmpty(nickname)){
                nickname="";
            }
        }
        SPUtils.getInstance().put("nickName",nickname);
        SPUtils.getInstance().put("user_id",mt4Users.getId());

        List<MT4Users.Mt4UsersBean> mt4Ids = mt4Users.getMt4Users();
        // Only a non-empty account list is cached in AppConstans. The loop stops at the first
        // entry typed "LIVE" and stores its type and mt4id, so any later LIVE entries are ignored.
        if (mt4Ids != null && mt4Ids.size() != 0) {
            AppConstans.mt4Users = mt4Users;
            for (int i = 0; i < mt4Ids.size(); i++) {
                MT4Users.Mt4UsersBean mt4UsersBean =  mt4Ids.get(i);
                String type = mt4UsersBean.getType();
                if (type.equals("LIVE")) {//真实账户
                    int mt4id = mt4UsersBean.getMt4id();
                    SPUtils spUtils = SPUtils.getInstance();
                    spUtils.put("type",type);
                    spUtils.put("mt4id",mt4id);
                    LogUtil_.i(tag, " Attachment_id   :  " + mt4Users.getAttachment_id());
                    LogUtil_.i(tag, "type  :  " + type);
                    LogUtil_.i(tag, "mt4id  :  " + mt4id);


                    LogUtils.d("登录成功:   ");
                    //发送登录成功事件
                    EventBus.getDefault().post(new LoginSuccessEvent(mt4Users.getAttachment_id(), mt4id));
                    // Both flags default to true when never written, so on a fresh install the
                    // newbie dialog is shown. If either flag is stored as false, the activity
                    // finishes instead.
                    boolean isShowDealFragment = SPUtils.getInstance("isShowDealFragment").getBoolean("isShowDealFragment", true);

                    if (isShowDealFragment) {
                        boolean firstRegistration = SPUtils.getInstance("flag_xiadan").getBoolean("flag_xiadan", true);
                        LogUtil_.i(tag, "用户是否是首次注册: " + firstRegistration);
                        if (firstRegistration) {//首次注册
                            DialogFragment_Newbie2 dialogFragment = new DialogFragment_Newbie2();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add( dialogFragment, "dialogFragment_newbie2");
                            // Allows the commit after state has been saved instead of throwing.
                            // The dialog then receives this activity.
                            fragmentTransaction.commitAllowingStateLoss();
                            dialogFragment.setPwdSettingActivity(this);
                        }else {
                            finish();
                        }
                    } else {

                        finish();
                    }
                    break;

                }
            }
        }
    }

    @Override
    public void onGetMt4InfoFailed(String err) {
        // Skips the error dialog when the activity is already closing.
        if (isFinishing()) {
            return;
        }
        DialogUtils.message_failed(err,this);
        LogUtil_.i(tag, "getMT4InfoFailed: 获取 用户 mt4 账户失败  :" + err);

    }

    @Override
    public void onTokenResult(String token) {

    }

    @Override
    public void onMessage(String msg) {

    }

    /**
     *  注册成功回调
     */
    @Override
    public void onRegisterSuccess(RegistDataBean registDataBean) {

        LogUtil_.i(tag, "注册成功: " + registDataBean);
        // Stores the mt4id returned by registration, then logs in with the same mobile and
        // password without further user input.
        SPUtils.getInstance().put("isLoginOut", false);
        SPUtils.getInstance().put("mt4id", registDataBean.getMt4id());
        ToastUtil.showLong(R.string.register_success);
        loginWithNewPassword();

    }

    @Override
    public void onRegisterFailed(String s) {
        LogUtil_.i(tag, "注册失败: " + s);
        DialogUtils.message_failed(s,this);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoadingView();
    }




    //注册成功后用新密码登录
     private void loginWithNewPassword() {
        // The system string is the SDK version name and the model joined by " - ". It is sent to
        // login together with the device token and device id, and the result comes back in
        // onLoginSuccess or onLoginFailed.
        String system = DeviceUtils.getSDKVersionName() + " - " + DeviceUtils.getModel();
        deviceId = PhoneUtils.getDeviceId();
        presenter.login("86"+"-"+mobile,password,AppConstans.deviceToken_UM,deviceId,system);
    }






}
