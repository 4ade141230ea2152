/*
 * Wraps a LoadingDialog in a DialogFragment so it follows the host's lifecycle; a static field
 * holds the newest instance so callers without a reference can reach it.
 */
package com.quaberex.canary.recharge.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import unnamed.LoadingDialog;

/**
 * Spinner shown while a recharge request runs. getInstance() hands back the instance the last
 * newInstance() made.
 */
public class LoadingDialogFragment extends DialogFragment {
    /**
     * Each newInstance overwrites this field and nothing here clears it; it stays null until the
     * first call.
     */
    private static LoadingDialogFragment instance;

    public static LoadingDialogFragment newInstance() {
        instance = new LoadingDialogFragment();
        return instance;
    }

    public static LoadingDialogFragment getInstance() {
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new LoadingDialog(getActivity());
    }
}
