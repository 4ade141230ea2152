/*
 * Alert with the box-opened title that lists each string of the "list" argument on its own line,
 * plus one button that only closes it.
 */
package com.quaberex.canary.taskcenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;

/**
 * The rewards of an opened treasure box, one line each from the argument "list".
 */
public class BoxSucess_DialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must put a string ArrayList under "list"; an empty list gives an empty
        // message.
        ArrayList<String> list = getArguments().getStringArrayList("list");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.box_success)
                .setMessage(TextUtils.join("\n", list))
                .setPositiveButton(R.string.determine, null)
                .create();
    }
}
