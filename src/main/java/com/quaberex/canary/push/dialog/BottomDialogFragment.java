/*
 * Shows a pushed bar built from the PushDataBean that newInstance stores in the fragment
 * arguments, so the data survives fragment recreation. onCreateView reads the bottom part, binds
 * the content and optional background, wires the tap and schedules the auto close. onStart then
 * pins the window to the bottom edge at full width, and onDestroyView cancels any pending close.
 * The listener is a plain field and not an argument, so it must be set again after recreation;
 * until then a tap only dismisses the bar.
 */
package com.quaberex.canary.push.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

import unnamed.PushJumpHandler;

/**
 * A pushed bar at the bottom of the screen: background image and content. Tapping it goes to
 * handleJump with its target; after ms milliseconds (when above 0) it closes by itself.
 */
public class BottomDialogFragment extends DialogFragment {

    private PushJumpHandler listener;
    private View rootView;
    /**
     * Kept as one fixed Runnable so the same object passed to postDelayed can be removed in
     * onDestroyView. dismissAllowingStateLoss is used because the delayed close can run after the
     * activity has saved its state, where plain dismiss would throw.
     */
    private final Runnable autoHide = this::dismissAllowingStateLoss;

    public static BottomDialogFragment newInstance(PushDataBean pushData) {
        BottomDialogFragment fragment = new BottomDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("pushDataBean_bottom", pushData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(R.layout.dialogfragment_bottom, container, false);
        PushDataBean pushData = getArguments().getParcelable("pushDataBean_bottom");
        // A missing push or bottom part falls back to an empty BottomDialogBean, so the binding
        // below needs no null checks.
        final PushDataBean.BottomDialogBean bottom = pushData == null || pushData.getBottomDialog() == null
                ? new PushDataBean.BottomDialogBean() : pushData.getBottomDialog();
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(bottom.getContent());
        if (!TextUtils.isEmpty(bottom.getBackground())) {
            Utils.loadImage(getContext(), bottom.getBackground(), (ImageView) rootView.findViewById(R.id.iv_background));
        }
        // The listener receives this fragment and decides whether to dismiss it; with no listener
        // the tap just closes the bar.
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.handleJump(getActivity(), this, bottom.getNext());
            } else {
                dismiss();
            }
        });
        // Zero or negative ms keeps the bar until it is tapped; with 3000, autoHide runs three
        // seconds after the view is created.
        if (bottom.getMs() > 0) {
            rootView.postDelayed(autoHide, bottom.getMs());
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own image show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom edge and stretches it across the screen, with the
        // height following the content.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending auto close so it cannot run once the view is gone, for example when
        // the user tapped first.
        rootView.removeCallbacks(autoHide);
        super.onDestroyView();
    }

    public void setListener(PushJumpHandler listener) {
        this.listener = listener;
    }
}
