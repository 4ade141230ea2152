/*
 * Builds a two-button pushed notice from the PushDataBean that newInstance stores in the arguments
 * under its own key. onCreateView binds the title and content and routes each button to the
 * listener with that button's target, leaving dismissal to the listener. onStart makes the
 * background transparent and turns off closing by outside touch or the back key. With no listener
 * set, either button only closes the notice.
 */
package com.quaberex.canary.push.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quaberex.canary.bean.PushDataBean;

import fullydar2018.quaberex.com.R;

import unnamed.PushJumpHandler;

/**
 * A pushed notice: title and content, the left button goes to handleCancel with its target and the
 * right one to handleJump with its target. It closes only through the buttons.
 */
public class SystemFragmentDialog extends DialogFragment {

    private PushJumpHandler listener;

    public static SystemFragmentDialog newInstance(PushDataBean pushData) {
        SystemFragmentDialog fragment = new SystemFragmentDialog();
        Bundle args = new Bundle();
        args.putParcelable("pushDataBean_system", pushData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(R.layout.dialogfragment_system, container, false);
        PushDataBean pushData = getArguments().getParcelable("pushDataBean_system");
        // Falls back to an empty SystemDialogBean when the push or its system part is missing, so
        // the setters below never see a null bean.
        final PushDataBean.SystemDialogBean system = pushData == null || pushData.getSystemDialog() == null
                ? new PushDataBean.SystemDialogBean() : pushData.getSystemDialog();
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(system.getTitle());
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(system.getContent());
        // The left button goes through handleCancel and passes this fragment so the handler can
        // dismiss it.
        rootView.findViewById(R.id.btn_left).setOnClickListener(v -> {
            if (listener != null) {
                listener.handleCancel(getActivity(), this, system.getLeft());
            } else {
                dismiss();
            }
        });
        // The right button goes through handleJump with its own target, so the two buttons can
        // lead to different places.
        rootView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            if (listener != null) {
                listener.handleJump(getActivity(), this, system.getRight());
            } else {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // Both calls are needed: the first stops outside touches, and setCancelable(false) also
        // blocks the back key, so only the buttons can close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setListener(PushJumpHandler listener) {
        this.listener = listener;
    }
}
