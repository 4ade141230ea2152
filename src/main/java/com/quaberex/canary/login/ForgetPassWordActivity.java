/*
 * Resets a password in chained steps started by one button. After the phone and new password are
 * checked, AlicomAuthHelper is asked for a token. That token goes with the user name to
 * findPresenter, and the dataObject of its answer goes with the new password to changePresenter.
 * Both presenters report through the same showResult and showError, so resetToken decides which
 * step an answer belongs to. The activity itself shows the loading dialog only around the token
 * request.
 */
package com.quaberex.canary.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.alicom.phonenumberauthsdk.gatewayauth.AlicomAuthHelper;
import com.alicom.phonenumberauthsdk.gatewayauth.TokenResultListener;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.ToastUtil;

import fullydar2018.quaberex.com.R;

import unnamed.ChangePasswordContract;
import unnamed.ChangePasswordPresenterImpl;
import unnamed.FindPasswordContract;
import unnamed.FindPasswordPresenterImpl;
import unnamed.LoadingDialog;

/**
 * 忘记密码：本机号码验证换取一次性凭证，再用凭证设置新密码
 */
public class ForgetPassWordActivity extends AppCompatActivity implements FindPasswordContract.FindPasswordView, ChangePasswordContract.ChangePasswordView {
    private EditText etPhonenumber;
    private EditText etPwd;
    private FindPasswordContract.FindPasswordPresenter findPresenter;
    private ChangePasswordContract.ChangePasswordPresenter changePresenter;
    private AlicomAuthHelper authHelper;
    private LoadingDialog loadingDialog;
    /**
     * The "86-"-prefixed phone number of the current attempt, used by both requests.
     */
    private String userName;
    /**
     * Kept from the click so that the change step, which runs later, uses the password typed then.
     */
    private String password;
    /**
     * Null until findPassword answers; both views share showResult, so this tells the two steps apart.
     */
    private String resetToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setTitle(R.string.find_password);
        etPhonenumber = findViewById(R.id.et_phonenumber);
        etPwd = findViewById(R.id.et_pwd);
        // Prefilled with the value stored under "userName" in the "userName" SPUtils file; empty
        // when there is none.
        etPhonenumber.setText(SPUtils.getInstance("userName").getString("userName", ""));
        loadingDialog = new LoadingDialog(this);
        findPresenter = new FindPasswordPresenterImpl(this, this);
        changePresenter = new ChangePasswordPresenterImpl(this, this);
        authHelper = AlicomAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                // The token arrives asynchronously; loading is hidden before the reset request
                // starts.
                hideLoading();
                findPresenter.requestPasswordReset(userName, token);
            }

            @Override
            public void onTokenFailed(String message) {
                hideLoading();
                DialogUtils.message_failed(message, ForgetPassWordActivity.this);
            }
        });
        // init runs once here, before any click can ask for a token.
        authHelper.init();
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhonenumber.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                // Only the length is checked, so any 11 characters pass.
                if (phone.length() != 11) {
                    DialogUtils.message_failed("请输入正确的电话号码", ForgetPassWordActivity.this);
                } else if (!RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$", password)) {
                    DialogUtils.message_failed(getString(R.string.pwd_format_incorrect), ForgetPassWordActivity.this);
                } else {
                    userName = "86-" + phone;
                    // Cleared so that a retry after an earlier attempt starts again at the first
                    // step.
                    resetToken = null;
                    showLoading();
                    authHelper.getAuthToken(5000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        findPresenter.detach();
        changePresenter.detach();
        // The auth helper is released and the dialog hidden so that neither outlives the activity.
        authHelper.onDestroy();
        hideLoading();
    }

    @Override
    public void showResult(HttpResult<String> result) {
        if (resetToken == null) {
            // The first answer's data is the one-time token for the change request.
            resetToken = result.getDataObject();
            changePresenter.requestChangePassword(userName, password, resetToken);
        } else {
            // The second answer means the password is set, so the screen closes.
            ToastUtil.showLong(R.string.password_reset_success);
            finish();
        }
    }

    @Override
    public void showError(String failure) {
        // Failures from either presenter step land here; resetToken is kept until the next click
        // clears it.
        DialogUtils.message_failed(failure, this);
    }

    @Override
    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
