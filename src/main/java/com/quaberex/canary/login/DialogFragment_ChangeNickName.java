/*
 * A dialog with a nickname field. Cancel dismisses it; confirm posts the trimmed name as a
 * NickNameBean on the default EventBus and then dismisses. Only subscribers registered at the
 * moment of posting receive the name.
 */
package com.quaberex.canary.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.quaberex.canary.bean.NickNameBean;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置昵称：确定后把昵称发给订阅者（圈子页）去提交
 */
public class DialogFragment_ChangeNickName extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded as a plain fragment, so the window setup
        // is skipped then.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(R.layout.dialogfragment_change_nickname, container, false);
        final EditText etNickname = rootView.findViewById(R.id.et_nickname);
        rootView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = etNickname.getText().toString().trim();
                // Empty or blank input is ignored and the dialog stays open.
                if (TextUtils.isEmpty(nickName)) {
                    return;
                }
                // With no registered subscriber the event reaches nobody.
                EventBus.getDefault().post(new NickNameBean(nickName));
                dismiss();
            }
        });
        return rootView;
    }
}
