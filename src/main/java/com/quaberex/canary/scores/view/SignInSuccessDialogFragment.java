/*
 * Announces a successful sign-in. A score of -1 means a voucher prize named by the message and
 * offers an open-voucher button; any other score is shown as points won, with a single button that
 * closes the alert.
 */
package com.quaberex.canary.scores.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import fullydar2018.quaberex.com.R;

/**
 * The sign-in reward: the points won, or (score -1) the voucher named by message, whose button
 * fires the open-voucher listener (set after the dialog is added, so read at click time).
 */
public class SignInSuccessDialogFragment extends DialogFragment {

    public interface OnOpenVoucherListener {
        void onOpenVoucher();
    }

    /**
     * Needed only on the voucher path and must be set before its button is tapped, as it is called
     * without a null check.
     */
    private OnOpenVoucherListener onOpenVoucherListener;

    /**
     * Any score other than -1, including 0, is treated as points won.
     */
    public static SignInSuccessDialogFragment newInstance(int score, String message) {
        SignInSuccessDialogFragment fragment = new SignInSuccessDialogFragment();
        Bundle args = new Bundle();
        args.putInt("score", score);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnOpenVoucherListener(OnOpenVoucherListener listener) {
        this.onOpenVoucherListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int score = getArguments().getInt("score");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.sign_success);
        // The voucher branch formats the message argument into sign_voucher_won; the points branch
        // formats the integer score into sign_score_won.
        if (score == -1) {
            builder.setMessage(getString(R.string.sign_voucher_won, getArguments().getString("message")))
                    .setPositiveButton(R.string.open_voucher, (dialog, which) -> onOpenVoucherListener.onOpenVoucher())
                    .setNegativeButton(R.string.cancel, null);
        } else {
            builder.setMessage(getString(R.string.sign_score_won, score))
                    .setPositiveButton(R.string.determine, null);
        }
        return builder.create();
    }
}
