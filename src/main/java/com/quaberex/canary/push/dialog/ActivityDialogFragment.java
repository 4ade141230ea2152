/*
 * Shows a push "activity" message as a centred, frameless dialog holding one image and a close
 * button. newInstance stores the message in the arguments, and onCreate reads it back.
 * onCreateView sizes the image view to a square of 74% of the display width, and onStart styles
 * the window and loads the image through Glide with both caches bypassed. When the bitmap arrives,
 * it is scaled to fit that square with its aspect ratio kept. Tapping the image passes the
 * message's next jump to the PushJumpHandler, while the close button only dismisses.
 */
package com.quaberex.canary.push.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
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

import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.GlideApp;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import fullydar2018.quaberex.com.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import unnamed.PushJumpHandler;
import com.bumptech.glide.request.target.SimpleTarget;

public class ActivityDialogFragment extends DialogFragment {

    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;

    private View rootView;
    private Context context;
    private PushDataBean pushData;
    private Unbinder unbinder;
    private int imageSize;
    private PushJumpHandler listener;
    /**
     * Fraction of the display width used for the square image bounds.
     */
    private final float scaleRatio = 0.74f;

    /**
     * The empty public constructor lets the system recreate the fragment; its data comes only from
     * the arguments bundle.
     */
    public ActivityDialogFragment() {
    }

    public static ActivityDialogFragment newInstance(PushDataBean pushData) {
        ActivityDialogFragment fragment = new ActivityDialogFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putParcelable("pushDataBean_activity", pushData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Style and theme take effect only when set before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        Bundle args = getArguments();
        if (args != null) {
            // pushData stays null without arguments, and the null checks in onStart and
            // onViewClicked then skip the image and pass a null jump.
            pushData = args.getParcelable("pushDataBean_activity");
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature is dropped while the dialog's content view is not yet set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        rootView = inflater.inflate(R.layout.dialogfragment_check_activity, container, false);
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.popwin_anim_style_chongzhi;
        }
        unbinder = ButterKnife.bind(this, rootView);
        //计算出最终展示的图片的宽高
        imageSize = (int) (ScreenUtil.getDisplayWidth() * scaleRatio);
        ViewGroup.LayoutParams layoutParams = ivActivity.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        ivActivity.setLayoutParams(layoutParams);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the Activity casts in onStart and onViewClicked.
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // Touches outside the dialog do not close it; only the close button or a jump handler
            // does.
            getDialog().setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // The image is requested on every onStart, so a dialog that is restarted loads it again.
        if (pushData != null && pushData.getActivityDialog() != null){
            loadImage(pushData.getActivityDialog().getUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the ButterKnife fields. The later null check in the image callback relies on this
        // to drop a bitmap that arrives late.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.iv_activity, R.id.iv_cancel})
    public void onViewClicked(View view) {
        Activity activity = (Activity) context;
        switch (view.getId()) {
            case R.id.iv_activity:
                if (listener != null) {
                    if (pushData != null && pushData.getActivityDialog() != null) {
                        // Dismissing is left to the handler here, unlike the close button, which
                        // dismisses itself.
                        listener.handleJump(activity, this, pushData.getActivityDialog().getNext());
                    } else {
                        listener.handleJump(activity, this, null);
                    }
                }
                break;
            case R.id.iv_cancel:
                // Closing skips the listener, so the message is not marked read.
                dismiss();
                break;
        }
    }

    private void loadImage(final String url) {
        // An empty URL or an unbound view skips the load.
        if (!TextUtils.isEmpty(url) && ivActivity != null) {
            GlideApp.with(AppConstans.context)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            showBitmap(resource, transition);
                        }

                        public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap is scaled so its longer side equals imageSize. A square
                            // image uses imageSize for both sides. Nothing is shown when both
                            // sides are zero or negative.
                            int imgWidth = resource.getWidth();
                            int imgHeight = resource.getHeight();
                            int newWidth;
                            int newHeight;

                            //按图片宽高比缩放到imageSize以内，宽高相等时直接使用imageSize
                            //宽高都无效时不处理
                            if ((imgWidth > 0 || imgHeight > 0)) {
                                float imgWidthAndHeightRatio = (float) imgWidth / imgHeight;
                                if (imgWidthAndHeightRatio > 1) {
                                    newWidth = imageSize;
                                    // Example: a 1000×500 image with imageSize 799 has ratio 2, so
                                    // it becomes 799 wide and 799 / 1000 × 500 = 399.5, truncated
                                    // to 399, high. A 500×1000 image becomes 399×799.
                                    newHeight = (int) (newWidth / (float) imgWidth * imgHeight);
                                } else if (imgWidthAndHeightRatio < 1) {
                                    newHeight = imageSize;
                                    newWidth = (int) (newHeight / (float) imgHeight * imgWidth);
                                } else {
                                    newWidth = imageSize;
                                    newHeight = imageSize;
                                }
                                // The view may have been unbound by onDestroy before the load
                                // finished.
                                if (ivActivity != null) {
                                    ivActivity.setImageBitmap(Bitmap.createScaledBitmap(resource, newWidth, newHeight, true));
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses Glide requests tied to this dialog when it stops, not those of its host screen.
        GlideApp.with(this).onStop();
    }

    public void setListener(PushJumpHandler listener) {
        // Must be set before the user taps the image; otherwise the tap does nothing.
        this.listener = listener;
    }
}
