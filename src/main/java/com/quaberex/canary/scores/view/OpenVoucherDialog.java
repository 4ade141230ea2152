/*
 * Two-button prompt whose layout supplies all its text: cancel only closes, while the go-setting
 * button first calls Utils.getInformationFromLocal with the hosting activity and then closes.
 */
package com.quaberex.canary.scores.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

/**
 * After a voucher sign-in: the voucher needs a real account, so the user is offered the
 * account-opening (complete-profile) page.
 */
public class OpenVoucherDialog extends DialogFragment {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_go_setting)
    Button btnGoSetting;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    private Unbinder unbinder;

    public static OpenVoucherDialog newInstance() {
        return new OpenVoucherDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded rather than shown as a dialog; the
        // title must be removed before content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_open_voucher, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound views; the fields are unusable until the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_go_setting})
    void onViewClicked(View view) {
        // Both buttons end in dismiss, so the dialog never stays open after a tap.
        if (view.getId() == R.id.btn_go_setting) {
            Utils.getInformationFromLocal(getActivity());
        }
        dismiss();
    }
}
