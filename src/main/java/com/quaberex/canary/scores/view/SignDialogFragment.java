/*
 * Confirmation alert before a sign-in: it shows the given message and, on the sign-in button,
 * passes the mt4id stored in SPUtils to the callback.
 */
package com.quaberex.canary.scores.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;

import fullydar2018.quaberex.com.R;

/**
 * The sign-in prompt: shows the message it was made with; confirming hands the stored mt4id to the
 * callback, which is read at click time because callers set it after the dialog is added.
 */
public class SignDialogFragment extends DialogFragment {

    public interface Callback {
        void signIn(int mt4Id);
    }

    /**
     * Must be set before the sign-in button is tapped, since it is called without a null check.
     */
    private Callback callback;

    public static SignDialogFragment newInstance(String message) {
        SignDialogFragment fragment = new SignDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCommitClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When no mt4id has been stored, SPUtils returns the default -1 and the callback receives
        // that value; the cancel button has no listener and only closes.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.signIn)
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.signIn, (dialog, which) ->
                        callback.signIn(SPUtils.getInstance().getInt("mt4id", -1)))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
