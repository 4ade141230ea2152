/*
 * Shows a centred, wrap-sized dialog on a transparent window that touches outside it do not close.
 * onViewClicked dismisses it, first calling Utils.goToPayActivity when the clicked view is
 * iv_chongzhi. Views are bound with ButterKnife in onCreateView and released in onDestroyView, so
 * the binding lasts only as long as the view.
 */
package com.quaberex.canary.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import fullydar2018.quaberex.com.R;

/**
 * Tells that a coupon trade made a profit which a recharge releases: centred, closed only by its
 * two buttons; the recharge button opens payment.
 */
public class DialogFragment_userCoupon_profit extends DialogFragment {
    ImageView ivCancel;
    ImageView ivChongzhi;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is used as a plain embedded fragment, so the title
        // request is skipped then; as a dialog, the request has to come before the content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(R.layout.dialogfragment_usercoupon_profit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed in onStart because the dialog and its window exist by
        // then; getDialog is assumed non-null here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops ButterKnife's references to the destroyed view.
        unbinder.unbind();
    }

    /**
     * Any id other than the two handled ones does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.iv_chongzhi:
                Utils.goToPayActivity(getContext());
                dismiss();
                break;
            default:
                break;
        }
    }
}
