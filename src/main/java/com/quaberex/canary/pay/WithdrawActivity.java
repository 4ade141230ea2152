/*
 * Collects a bank withdrawal: submit parses the amount, checks the card number with
 * CardNumberUtils and hands everything to the presenter with the stored id and TYPE_BANK. The
 * presenter drives the loading dialog and answers with showData or showError. Success closes the
 * form.
 */
package com.quaberex.canary.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.pay.tixian.SpaceEditText;

import fullydar2018.quaberex.com.R;

import unnamed.CardNumberUtils;
import unnamed.LoadingDialog;
import unnamed.WithdrawContract;
import unnamed.WithdrawPresenterImpl;

/**
 * Withdrawal form: amount and the bank card the money goes to, sent with withdraw/applyNew.
 */
public class WithdrawActivity extends AppCompatActivity implements WithdrawContract.WithdrawView {
    // Every field on this form describes a bank card, so the withdrawal method is the bank transfer.
    private static final String TYPE_BANK = "BANK";

    private WithdrawPresenterImpl presenter;
    private LoadingDialog loadingDialog;
    private EditText etAmount;
    private SpaceEditText etAccountNumber;
    private EditText etAccountName;
    private EditText etBankName;
    private EditText etBankAddress;
    private EditText etMobile;
    private EditText etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        setTitle(R.string.withdraw);
        etAmount = findViewById(R.id.et_amount);
        etAccountNumber = findViewById(R.id.et_account_number);
        etAccountName = findViewById(R.id.et_account_name);
        etBankName = findViewById(R.id.et_bank_name);
        etBankAddress = findViewById(R.id.et_bank_address);
        etMobile = findViewById(R.id.et_mobile);
        etAddress = findViewById(R.id.et_address);
        loadingDialog = new LoadingDialog(this);
        presenter = new WithdrawPresenterImpl(this, this);
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> submit());
    }

    private void submit() {
        double amount;
        try {
            // An empty or non-numeric amount throws here and only shows the hint; nothing is sent.
            amount = Double.parseDouble(etAmount.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showShort(R.string.withdraw_amount_hint);
            return;
        }
        // The check runs on the trimmed text from the SpaceEditText, and that same trimmed value
        // is what gets sent.
        String cardNumber = CardNumberUtils.getTrimmedText(etAccountNumber);
        if (!CardNumberUtils.isValidCardNumber(cardNumber)) {
            ToastUtil.showShort(R.string.withdraw_card_error);
            return;
        }
        // Name, bank, bank address, mobile and address go as typed, with no checks here.
        presenter.applyWithdraw(SPUtils.getInstance().getInt("mt4id"), TYPE_BANK, amount, cardNumber,
                etAccountName.getText().toString(), etBankName.getText().toString(),
                etBankAddress.getText().toString(), etMobile.getText().toString(),
                etAddress.getText().toString());
    }

    @Override
    public void showLoading() {
        // The isShowing checks keep repeated calls from showing or dismissing the dialog twice.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void showData(Object data) {
        // Any data counts as success: a toast, then the form closes.
        ToastUtil.showShort(R.string.withdraw_submitted);
        finish();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShort(error);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down.
        presenter.detach();
        super.onDestroy();
    }
}
