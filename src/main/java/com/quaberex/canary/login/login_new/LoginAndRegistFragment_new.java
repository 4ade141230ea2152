/*
 * Shared base for the login and register fragments. It implements both the auth view and login
 * view contracts with empty callbacks and sets up what both screens need. onCreate builds the two
 * presenters, creates the token listener and auth helper, and requests login permissions;
 * onDestroy detaches the presenters and destroys the helper. Token results from the helper are not
 * returned to a caller but posted on the default EventBus as a GetAlibabaToken event. initAuthSdk
 * and reinitAuthSdk depend on the helper created in onCreate.
 */
package com.quaberex.canary.login.login_new;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.alicom.phonenumberauthsdk.gatewayauth.AlicomAuthHelper;
import com.alicom.phonenumberauthsdk.gatewayauth.TokenResultListener;
import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;
import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.GetAlibabaToken;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.RegistDataBean;
import com.quaberex.canary.common.LogUtil_;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;
import permissions.dispatcher.PermissionRequest;
import unnamed.AuthContract;
import unnamed.AuthPresenterImpl;
import unnamed.LoginContract;
import unnamed.LoginModelImpl;
import unnamed.LoginPermissionHelper;

/**
 * 登录和注册fragment的共同基类
 */
public class LoginAndRegistFragment_new extends BaseFragment2
        implements AuthContract.AuthView, LoginContract.LoginView {

    protected AuthContract.AuthPresenter authPresenter;
    protected LoginContract.LoginModel loginPresenter;
    final String tag = getClass().getSimpleName();
    protected AlicomAuthHelper authHelper;
    protected InitResult initResult;// init的结果
    protected TokenResultListener tokenListener;
    protected boolean initDone = false;


    @Override
    public void onAttach(Context context) {

        // Stored here because onCreate passes this context to both presenters.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Presenters are created once per fragment instance and detached in onDestroy, so a view
        // recreated without a new onCreate keeps working ones.
        authPresenter = new AuthPresenterImpl(this, context);
        loginPresenter = new LoginModelImpl(this, context);
        initTokenListener();
        // Runs last, after both presenters and the auth helper exist.
        LoginPermissionHelper.requestLoginPermissions(this);
    }


    @Override
    protected View createContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    //释放持有的presenter
    public void releasePresenters() {
        // Needs onCreate to have run, because both presenters are assigned only there.
        authPresenter.detach();
        loginPresenter.detach();

    }

    @Override
    public void onRequestStarted() {
        // A request that starts shows the loading indicator; one that finishes dismisses it below.
        showLoading();
    }

    @Override
    public void onRequestFinished() {
        dismissLoading();
    }

    /**
     * Empty default, like the other contract callbacks in this class, so every method of both view
     * contracts has a no-op implementation.
     */
    @Override
    public void onBindResult(HttpResult<String> result) {

    }


    @Override
    public void onUserLoaded(MT4Users users) {

    }


    @Override
    public void onSendCodeFailed(String m){

    }

    @Override
    public void onRegistFailed(String m) {

    }

    @Override
    public void onLoginFailed(String m) {

    }

    @Override
    public void onHttpResult(HttpResult<String> result) {

    }


    @Override
    public void onRegistData(RegistDataBean bean) {

    }

    @Override
    public void onCheckAccountFailed(String m) {

    }


    @Override
    public void onBindFailed(String m) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters are detached before the helper is destroyed; the null check guards the helper
        // call.
        releasePresenters();
        if (authHelper != null) {
            authHelper.onDestroy();
        }
    }


    /**
     * 初始化Auth Sdk，并赋值给initResult
     */

    public void initAuthSdk() {
        // authHelper is assigned in initTokenListener during onCreate, so this must not run before
        // that. Both this method and reinitAuthSdk overwrite initResult with a fresh init()
        // result.
        initResult = authHelper.init();
    }


    /**
     * 展示获取权限弹出提示
     */

    public void showPermissionDialog(PermissionRequest permissionCallback) {
        // The two buttons resolve the pending PermissionRequest: proceed continues the request and
        // refuse cancels it.
        new AlertDialog.Builder(mContext).setTitle(getString(R.string.remind))
                .setMessage(getString(R.string.permission_hint))
                .setPositiveButton(getString(R.string.proceed), (dialogInterface, it) -> permissionCallback.proceed())
                .setNegativeButton(getString(R.string.refuse), (dialogInterface, it) -> permissionCallback.cancel())
                .show();
    }


    /**
     * 重新初始化Auth Sdk
     */

    public void reinitAuthSdk() {

        initResult = authHelper.init();
    }


    public void onAuthReady() {

    }


    private void initTokenListener() {
        // Results are broadcast rather than returned: success posts the token, and failure logs
        // the failure text and posts the same event type with an empty token.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                LogUtil_.i(tag, "获取阿里token成功");
                //post token
                EventBus.getDefault().post(new GetAlibabaToken(token));
            }

            @Override
            public void onTokenFailed(String token) {
                LogUtil_.i(tag, "获取阿里token失败：" + token);
                EventBus.getDefault().post(new GetAlibabaToken(""));
            }
        };
        // getInstance receives the listener, so the listener has to be built first; debug mode is
        // switched on for every helper obtained here.
        authHelper = AlicomAuthHelper.getInstance(mContext, tokenListener);
        authHelper.setDebugMode(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base handling, the request code and grant results are forwarded to
        // LoginPermissionHelper together with this fragment.
        LoginPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onCodeResult(HttpResult<String> result) {

    }

    @Override
    public void showLoginResult(HttpResult<String> httpResult) {

    }

    @Override
    public void showLoginError(String error) {

    }

    @Override
    public void showVerifyMobileResult(Object result) {

    }

    @Override
    public void showVerifyError(String error) {

    }
}
