/*
 * Registration screen. A button checks for an 11-character phone number, requests login
 * permissions and asks the inherited authHelper for a token. The token comes back as an EventBus
 * event and is sent, with the "86-" number and the device's IPv4 address, to loginPresenter for
 * verification. A verified number opens PwdSettingActivity with the number without its prefix.
 */
package com.quaberex.canary.login.login_new;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.NetworkUtils;
import com.quaberex.canary.bean.GetAlibabaToken;
import com.quaberex.canary.common.DialogUtils;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LoginPermissionHelper;

/**
 * 注册：本机号码验证后去设置密码
 */
public class RegistFragment_new extends LoginAndRegistFragment_new {
    private EditText etPhonenumber;
    /**
     * The number from the last click, without the "86-" prefix; read again when the token event
     * and the verification answer arrive.
     */
    private String phoneNumber = "";

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_regist_new, null, false);
        etPhonenumber = view.findViewById(R.id.et_phonenumber);
        view.findViewById(R.id.btn_regist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = etPhonenumber.getText().toString().trim();
                if (phoneNumber.length() != 11) {
                    DialogUtils.message_failed("请输入正确的电话号码", context);
                    return;
                }
                // The login fragment asks for the permissions first, so this one inits its SDK once they are granted.
                LoginPermissionHelper.requestLoginPermissions(RegistFragment_new.this);
                onRequestStarted();
                authHelper.getAuthToken(5000);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so tokens posted while the fragment is
        // stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAlibabaToken(GetAlibabaToken getAlibabaToken) {
        // Called before the hidden check so the request state ends even when the token is ignored.
        onRequestFinished();
        if (isHidden()) {
            return;
        }
        // getIPAddress(true) asks for an IPv4 address; the third argument is passed as null.
        loginPresenter.requestVerifyMobile("86-" + phoneNumber, getAlibabaToken.getToken(), null, NetworkUtils.getIPAddress(true));
    }

    @Override
    public void showVerifyMobileResult(Object result) {
        Intent intent = new Intent(context, PwdSettingActivity.class);
        intent.putExtra("mobile", phoneNumber);
        startActivity(intent);
    }

    @Override
    public void showVerifyError(String error) {
        DialogUtils.message_failed(error, context);
    }

    public void setPhoneNumber(String phoneNumber) {
        // Does nothing before initView has built the field, or when the number is empty.
        if (etPhonenumber != null && !TextUtils.isEmpty(phoneNumber)) {
            etPhonenumber.setText(phoneNumber);
        }
    }
}
