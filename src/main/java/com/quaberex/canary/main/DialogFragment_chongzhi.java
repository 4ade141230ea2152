/*
 * Shows a centered, wrap-content dialog whose two images each lead to a different outcome, handled
 * elsewhere through EventBus. onCreate sets the frameless style, onCreateView inflates and binds
 * the layout, and onStart makes the window transparent and keeps outside touches from closing it.
 * The context captured in onAttach is cast to Activity in onStart. Analytics page timing spans
 * onResume to onPause.
 */
package com.quaberex.canary.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quaberex.canary.bean.DialogShouChongCancelBean;
import com.quaberex.canary.bean.DialogShouChongLingQuBean;
import com.umeng.analytics.MobclickAgent;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A dialog with two image buttons. Each dismisses the dialog, then passes EventBus.getDefault().post a different
 * bean type, so a receiver can tell the outcomes apart.
 */
public class DialogFragment_chongzhi extends DialogFragment {


    /**
     * Bound by ButterKnife and routed to onViewClicked along with ivCancel.
     */
    @BindView(R.id.iv_chongzhi)
    ImageView ivChongzhi;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    private int imageResId;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Set in onAttach and cast to Activity in onStart, so the host must be an Activity.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and theme take effect only when set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment is not shown as a dialog, getDialog() returns null, so the title and
        // animation settings are skipped.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(R.layout.dialogfragment_chongzhi, container, false);
        if (getDialog() != null) {
            // The window animation is set on the attributes before the dialog is shown, so it
            // applies to the show and hide transitions.
            getDialog().getWindow().getAttributes().windowAnimations = R.style
                    .popwin_anim_style_chongzhi;
        }
        // Binding needs the inflated rootView, because it searches it for both image ids.
        unbinder = ButterKnife.bind(this, rootView);
        if (imageResId != 0) {
            ivChongzhi.setImageResource(imageResId);
        }
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // In onStart the dialog window exists, so getDialog() is dereferenced without a check.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R
                .color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics
                (dm);
        // Only outside touches are blocked. No key listener is set, so BACK still cancels the
        // dialog, and in that case neither event is posted.
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A centered window sized to its content shows only the layout's own area over the
        // transparent background.
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;  //宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported as one page.
        MobclickAgent.onPageStart("DialogFragment_chongzhi");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DialogFragment_chongzhi");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_chongzhi, R.id.iv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chongzhi:
                // dismiss() is called before posting, so any receiver reacts after this dialog has
                // been asked to close.
                dismiss();
                EventBus.getDefault().post(new DialogShouChongLingQuBean());
                break;
            case R.id.iv_cancel:
                dismiss();
                // The cancel image posts a DialogShouChongCancelBean, a different type from the
                // other image, so a subscriber can distinguish the two outcomes.
                EventBus.getDefault().post(new DialogShouChongCancelBean());
                break;
        }
    }
}
