/*
 * Shows a frameless, untitled pop-up with two image buttons. One button closes it and the other
 * opens the payment screen; each logs analytics events and then dismisses. onCreate fixes the
 * style, onCreateView inflates the layout and binds both views through ButterKnife, and onStart
 * makes the window a centred, wrap-content box on a transparent background. onResume and onPause
 * bracket an analytics page view, and the Context saved in onAttach is shared by onStart and the
 * click handler.
 */
package com.quaberex.canary.main.me;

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

import com.quaberex.canary.common.Utils;
import com.umeng.analytics.MobclickAgent;

import fullydar2018.quaberex.com.R;

public class DialogFragment_profit_first extends DialogFragment {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_chongzhi)
    ImageView ivChongzhi;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Host context from onAttach; onStart casts it to Activity, so this fragment must be attached
     * to an Activity.
     */
    private Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and theme take effect only when set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is used as an embedded view instead of being shown
        // as a dialog, hence the checks; the title feature must be requested before content is
        // set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(R.layout.dialogfragment_profit_first, container, false);

        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.popwin_anim_style_chongzhi;
        }
        // The Unbinder is kept so onDestroy can clear the bound views and click listeners.
        unbinder = ButterKnife.bind(this, rootView);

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
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A touch outside no longer closes the pop-up; only the two buttons or a normal dialog
        // cancel can.
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Wrap-content sizing with centre gravity lets the inflated layout decide the box size.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause passes the same page name to onPageEnd, so each resume and pause form one page
        // view.
        MobclickAgent.onPageStart("CustomerWeChatDialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CustomerWeChatDialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding throws IllegalStateException if unbound twice, so this must run once per
        // bind in onCreateView.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_cancel, R.id.iv_chongzhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                MobclickAgent.onEvent(context, "profitablepop-up_cancel");
                MobclickAgent.onEvent(context, "Manualclosing_profitablepop-up");
                dismiss();
                break;
            case R.id.iv_chongzhi:
                MobclickAgent.onEvent(context, "profitablepop-up_Top-upvouchers");
                // The pay screen is started first, then the pop-up is dismissed so it is gone when
                // the user returns.
                Utils.goToPayActivity(context);
                dismiss();
                break;
        }
    }
}
