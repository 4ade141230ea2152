/*
 * Builds an AlertDialog from four strings that newInstance stores in the arguments, so the text
 * survives recreation. Each button notifies the listener set through setOnDialogClickListener. The
 * listener lives in a field and not in the arguments, so a recreated dialog has none, and its
 * buttons only close it.
 */
package com.quaberex.canary.recharge.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Two-button question: the left button reports onRechargeSuccess, the right one onUnionPay.
 */
public class RechargeSuccessDialog extends DialogFragment {

    public interface OnDialogClickListener {
        void onRechargeSuccess();

        void onUnionPay();
    }

    private OnDialogClickListener listener;

    /**
     * The title, message, left and right keys are read back in onCreateDialog; left becomes the
     * negative button and right the positive one.
     */
    public static RechargeSuccessDialog newInstance(String title, String message, String leftButton, String rightButton) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("left", leftButton);
        args.putString("right", rightButton);
        RechargeSuccessDialog dialog = new RechargeSuccessDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("left"), (dialog, which) -> {
                    // The null check makes a click harmless when no listener is set; the
                    // AlertDialog closes after either button in any case.
                    if (listener != null) listener.onRechargeSuccess();
                })
                .setPositiveButton(args.getString("right"), (dialog, which) -> {
                    if (listener != null) listener.onUnionPay();
                })
                .create();
    }
}
