/*
 * newInstance stores the alert in the fragment arguments. onCreateView loads the alert's picture
 * through Utils.loadImage and wires the two clicks, and onStart makes the window transparent and
 * stops outside touches from closing it. Clicking the picture reports the alert to the listener,
 * when one is set, before dismissing.
 */
package com.quaberex.canary.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

/**
 * An in-app activity alert: its picture, which hands the alert to the content listener and closes,
 * and a cancel icon that only closes.
 */
public class DialogFragment_CheckActivity extends DialogFragment {

    public interface OnContentClickListener {
        void onContentClick(View view, AllUrlBean.AlertBean alertBean);
    }

    private OnContentClickListener listener;

    /**
     * Arguments survive recreation by the system, so the alert comes back with the fragment.
     */
    public static DialogFragment_CheckActivity newInstance(AllUrlBean.AlertBean alertBean) {
        DialogFragment_CheckActivity fragment = new DialogFragment_CheckActivity();
        Bundle args = new Bundle();
        args.putSerializable("alertBean", alertBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(R.layout.dialogfragment_check_activity, container, false);
        // Read without a null check, so the fragment has to be made through newInstance.
        final AllUrlBean.AlertBean alertBean = (AllUrlBean.AlertBean) getArguments().getSerializable("alertBean");
        ImageView ivActivity = rootView.findViewById(R.id.iv_activity);
        Utils.loadImage(getContext(), alertBean.getActivityPictures(), ivActivity);
        ivActivity.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContentClick(v, alertBean);
            }
            // Dismisses even when no listener is set.
            dismiss();
        });
        rootView.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        // The listener is a plain field, not saved in the arguments; after the system recreates
        // the fragment it stays null until set again.
        this.listener = listener;
    }
}
