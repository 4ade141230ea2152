/*
 * Shows a centered, wrap-content dialog with two choices that the user can close only through its
 * own buttons, because the back key is consumed and outside touches are ignored. Tapping the image
 * stores true under "flag_xiadan", opens DialogFragment_guide through the host activity's fragment
 * manager and dismisses this dialog. Tapping cancel raises a confirmation prompt. Confirming it
 * dismisses this dialog, finishes whichever activities were handed in through the two setters, and
 * stores false under the same key. ButterKnife binds the views in onCreateView and releases them
 * in onDestroyView, and onAttach supplies the context every other method relies on.
 */
package com.quaberex.canary.main;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.login.login_new.PwdSettingActivity;
import com.umeng.analytics.MobclickAgent;

import fullydar2018.quaberex.com.R;

import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.DialogInstance;
import unnamed.LemonHelloIcons;
import unnamed.LemonHelloItem;

public class DialogFragment_Newbie2 extends DialogFragment {

    /**
     * Assigned by ButterKnife.bind and cleared by unbind, so it is only non-null while the view
     * exists.
     */
    @BindView(R.id.iv_tiyanjin)
    ImageView ivTiyanjin;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    private View rootView;
    /**
     * Kept so onDestroyView can clear the bindings made in onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Set in onAttach. onStart and the image click cast it to FragmentActivity, so a host of any
     * other type makes them throw ClassCastException.
     */
    private Context context;

    /**
     * Both activities stay null unless a caller uses the setters, and they are only finished when
     * the user confirms the cancel prompt.
     */
    private LoginActivity_new loginActivity;
    private PwdSettingActivity pwdSettingActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        // getDialog() is null when the fragment is not shown as a dialog, so window changes are
        // skipped in that case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(R.layout.dialogfragment_newbie2, container, false);
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.popwin_anim_style;
        }
        // Must run after inflation, because the binding looks up both ids inside rootView and
        // throws if either one is missing.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog and its window exist, so getDialog() is used here without a null
        // check.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R
                .color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics
                (dm);

        // Together with the key listener below, this leaves the two buttons as the only way to
        // close the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;  //宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);

        // Returning true consumes BACK for both the down and up events, because the action is not
        // checked. Any other key returns false and keeps its default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported as one page view.
        MobclickAgent.onPageStart("DialogFragment_Newbie2");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DialogFragment_Newbie2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs once per created view, which matches the binding's rule that a second
        // unbind throws.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_tiyanjin, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tiyanjin:
                MobclickAgent.onEvent(context, "ordering_pop_up_window_horse_order");
                // Both branches write this same preference key: true after the image tap, false
                // after a confirmed cancel.
                SPUtils.getInstance("flag_xiadan").put("flag_xiadan", true);
                DialogFragment_guide fragment = new DialogFragment_guide();
                // The guide is added without a container, so it appears as its own dialog.
                // commitAllowingStateLoss keeps the commit from throwing after the activity has
                // saved its state, but the transaction can then be lost on restore.
                FragmentTransaction transaction = ((FragmentActivity) context)
                        .getSupportFragmentManager().beginTransaction();
                transaction.add(fragment, "DialogFragment_guide");
                transaction.commitAllowingStateLoss();
                // Dismissal comes after the guide's transaction is committed, so the guide does
                // not depend on this fragment still being attached.
                dismiss();
                break;
            case R.id.tv_cancle:
                MobclickAgent.onEvent(context, "register_order_cancel");
                // The first action only hides the prompt and leaves this dialog open. The second
                // action, shown in gray, performs the real cancel.
                LemonHelloIcons.createPersonIcon("", "机会仅有一次哦！\n确定取消领取新手券吗？").setContentTextSize(14).addActions
                        (new LemonHelloItem[]{new LemonHelloItem(context.getString(R.string
                                .cancel), new DialogButtonListener() {
                            @Override
                            public void onClick(DialogHandle handle,
                                                DialogInstance instance,
                                                LemonHelloItem item) {
                                handle.hide();
                            }
                        })}).addActions(new LemonHelloItem[]{new LemonHelloItem(context.getString(R.string
                        .determine), Color.GRAY, new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle handle,
                                        DialogInstance instance, LemonHelloItem item) {
                        // The prompt is hidden only if it is still showing, and this dialog is
                        // dismissed in either case.
                        if (handle.isShowing()) {
                            handle.hide();
                        }
                        dismiss();
                        // The null checks let callers set one activity, both, or neither.
                        if (loginActivity != null) {
                            loginActivity.finish();
                        }
                        if (pwdSettingActivity != null) {
                            pwdSettingActivity.finish();
                        }
                        //新用户登录 没有领取体验券
                        SPUtils.getInstance("flag_xiadan").put("flag_xiadan", false);

                    }
                })}).show(context);
                break;
        }
    }

    /**
     * Must be called before the user confirms cancel, or this activity is not finished. The
     * fragment keeps a strong reference to it.
     */
    public void setPwdSettingActivity(PwdSettingActivity pwdSettingActivity) {
        this.pwdSettingActivity = pwdSettingActivity;
    }

    public void setLoginActivity(LoginActivity_new loginActivity) {
        this.loginActivity = loginActivity;
    }
}
