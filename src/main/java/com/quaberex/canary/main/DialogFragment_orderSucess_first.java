/*
 * A dialog without a title whose only button dismisses it. If setParentDialog was called
 * beforehand, the button then also dismisses that DialogFragment_order_shijiadan, and both
 * dismissals allow state loss.
 */
package com.quaberex.canary.main;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quaberex.canary.pay.DialogFragment_order_shijiadan;

import fullydar2018.quaberex.com.R;

/**
 * Shown after the first order ever; closing it closes the order dialog too.
 */
public class DialogFragment_orderSucess_first extends DialogFragment {

    /**
     * The caller sets this before showing the dialog. If it is never set, only this dialog closes.
     */
    private DialogFragment_order_shijiadan parentDialog;

    public void setParentDialog(DialogFragment_order_shijiadan parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(R.layout.dialogfragment_ordersucess_first, container, false);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss stops the dismiss from throwing when the button is tapped
                // after the activity has saved its state.
                dismissAllowingStateLoss();
                if (parentDialog != null) {
                    parentDialog.dismissAllowingStateLoss();
                }
            }
        });
        return rootView;
    }
}
