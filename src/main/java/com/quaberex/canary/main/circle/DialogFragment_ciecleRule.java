/*
 * A dialog without a title and with a transparent window background; it binds a title, two content
 * texts and a button. The button dismisses the dialog and then posts a CircleRuleDimissMessage on
 * the default EventBus for any subscriber. Bindings are released in onDestroyView.
 */
package com.quaberex.canary.main.circle;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quaberex.canary.bean.CircleRuleDimissMessage;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The circle rules, shown by MainActivity2 on the first visit to the circle tab. Closing it lets
 * the feed show its hint.
 */
public class DialogFragment_ciecleRule extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.iv_know)
    Button ivKnow;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Skipped when no dialog exists, that is, when the fragment is not shown as a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(R.layout.dialogfragment_cieclerule, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so they are not held after the view is destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_know)
    public void onViewClicked() {
        dismiss();
        // The message is posted only from the button, so a dialog closed with the back key sends
        // no message.
        EventBus.getDefault().post(new CircleRuleDimissMessage());
    }
}
