/*
 * Shows a frameless dialog with two image buttons and records the choice under the key
 * "flag_xiadan" in the preferences file of the same name: true when iv_lingqu is tapped, false
 * when iv_cancel is. Views are bound in onCreateView and released in onDestroyView, so the click
 * handler only runs while the view exists. Claiming adds DialogFragment_guide to the same fragment
 * manager before this dialog dismisses itself.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;

import fullydar2018.quaberex.com.R;

/**
 * The new-user voucher prompt: claiming records it and opens the order guide, like
 * DialogFragment_Newbie2; cancelling records that it was declined.
 */
public class DialogFragment_Newbie extends DialogFragment {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_lingqu)
    ImageView ivLingqu;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        // getDialog() is null when the fragment is used as an embedded fragment rather than as a
        // dialog, so the title-bar request is skipped then.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(R.layout.dialogfragment_newbie, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // Only the two buttons close it, because touches outside the window are ignored.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_cancel, R.id.iv_lingqu})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_lingqu:
                SPUtils.getInstance("flag_xiadan").put("flag_xiadan", true);
                // With commitAllowingStateLoss the guide can still be added after the activity
                // saved its state, but that transaction is not restored if the activity is
                // recreated.
                getFragmentManager().beginTransaction().add(new DialogFragment_guide(), "DialogFragment_guide").commitAllowingStateLoss();
                dismiss();
                break;
            case R.id.iv_cancel:
                SPUtils.getInstance("flag_xiadan").put("flag_xiadan", false);
                dismiss();
                break;
        }
    }
}
