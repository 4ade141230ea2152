/*
 * A stateless alert fragment: newInstance takes no arguments, and the positive button opens the
 * system app-details screen for this package, where notifications can be switched on.
 */
package com.quaberex.canary.qiyucustomer.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import fullydar2018.quaberex.com.R;

/**
 * Tells that notifications are off for the app and offers its settings page.
 */
public class NotificationCheckDialog extends DialogFragment {

    public static NotificationCheckDialog newInstance() {
        return new NotificationCheckDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel has no handler, so it only closes the dialog. The positive intent carries a
        // package URI built from the activity's package name, which tells the details screen which
        // app to show.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notification_check_title)
                .setMessage(R.string.notification_check_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.notification_check_open, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null))))
                .create();
    }
}
