/*
 * Shows the outcome of a points exchange as a one-button alert whose title is picked from the
 * stored success flag and whose body is the message given to newInstance.
 */
package com.quaberex.canary.scores.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import fullydar2018.quaberex.com.R;

/**
 * The result of a points exchange: success or failure with its message.
 */
public class ExchangeDialogFragment extends DialogFragment {

    public static ExchangeDialogFragment newInstance(boolean isSuccess, int type, String msg) {
        ExchangeDialogFragment fragment = new ExchangeDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSuccess", isSuccess);
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Title and message are read from the arguments bundle rather than fields, so they survive
        // the framework recreating the fragment; the positive button has no listener and only
        // closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getBoolean("isSuccess") ? R.string.exchangeSucess : R.string.exchange_failed)
                .setMessage(getArguments().getString("msg"))
                .setPositiveButton(R.string.determine, null)
                .create();
    }
}
