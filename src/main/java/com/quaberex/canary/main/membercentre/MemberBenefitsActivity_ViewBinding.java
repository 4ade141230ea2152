/*
 * Binds the two views of a MemberBenefitsActivity and releases them again. The constructor looks
 * up the RecyclerView and SmartRefreshLayout by id inside the source view and stores them on the
 * activity's fields. unbind clears them, and it may run only once after the constructor.
 */
package com.quaberex.canary.main.membercentre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fullydar2018.quaberex.com.R;

public class MemberBenefitsActivity_ViewBinding implements Unbinder {
    private MemberBenefitsActivity target;

    @UiThread
    public MemberBenefitsActivity_ViewBinding(MemberBenefitsActivity target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberBenefitsActivity target = this.target;
        // The first call sets target to null, so a second call fails here instead of clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.refreshlayout = null;
    }
}
