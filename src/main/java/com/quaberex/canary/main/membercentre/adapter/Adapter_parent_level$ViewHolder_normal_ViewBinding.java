/*
 * Looks up the sixteen views of an Adapter_parent_level.ViewHolder_normal in its item view and
 * assigns them to the holder's fields. unbind clears the same sixteen fields again. Each lookup
 * goes through Utils.findRequiredViewAsType, which fails and names the quoted field if the id is
 * absent or the view is not of the given class. The card layout must therefore contain every
 * listed id. The constructor runs on the UI thread, and unbind may run only once after it.
 */
package com.quaberex.canary.main.membercentre.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaberex.canary.widget.CircleImageView;
import com.quaberex.canary.widget.IndicatorProgressBar;

import fullydar2018.quaberex.com.R;

public class Adapter_parent_level$ViewHolder_normal_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private Adapter_parent_level.ViewHolder_normal target;

    @UiThread
    public Adapter_parent_level$ViewHolder_normal_ViewBinding(Adapter_parent_level.ViewHolder_normal target, View source) {
        this.target = target;

        // ivHead is typed as the custom CircleImageView so that the adapter can set its border
        // colour by level.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvCurrentLevelHint = Utils.findRequiredViewAsType(source, R.id.tv_currentLevelHint, "field 'tvCurrentLevelHint'", TextView.class);
        target.llLevelDetails = Utils.findRequiredViewAsType(source, R.id.ll_levelDetails, "field 'llLevelDetails'", LinearLayout.class);
        // ipb is an IndicatorProgressBar. The adapter passes it the progress percent, the
        // formatted experience and the level.
        target.ipb = Utils.findRequiredViewAsType(source, R.id.ipb, "field 'ipb'", IndicatorProgressBar.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_nextLevel, "field 'tvNextLevel'", TextView.class);
        // Both nested RecyclerViews are bound here. Their layout managers are set afterwards in
        // the holder's own constructor, once these fields are filled.
        target.recyclerViewCurrentLevel = Utils.findRequiredViewAsType(source, R.id.recyclerView_currentLevel, "field 'recyclerViewCurrentLevel'", RecyclerView.class);
        target.tvAboutupgrade = Utils.findRequiredViewAsType(source, R.id.tv_aboutupgrade, "field 'tvAboutupgrade'", TextView.class);
        target.recyclerViewNextLevel = Utils.findRequiredViewAsType(source, R.id.recyclerView_nextLevel, "field 'recyclerViewNextLevel'", RecyclerView.class);
        target.tvAllprivilege = Utils.findRequiredViewAsType(source, R.id.tv_allprivilege, "field 'tvAllprivilege'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.llLevelv7 = Utils.findRequiredViewAsType(source, R.id.ll_levelv7, "field 'llLevelv7'", LinearLayout.class);
        target.tvHintV8 = Utils.findRequiredViewAsType(source, R.id.tv_hint_v8, "field 'tvHintV8'", TextView.class);
        target.tvNextTitle = Utils.findRequiredViewAsType(source, R.id.tv_nextTitle, "field 'tvNextTitle'", TextView.class);
        target.llMyPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_myPrivilege, "field 'llMyPrivilege'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Adapter_parent_level.ViewHolder_normal target = this.target;
        // target is cleared before the fields, so a repeated call throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the holder object outlive its views without keeping
        // them alive.
        target.ivHead = null;
        target.ivLevel = null;
        target.tvCurrentLevelHint = null;
        target.llLevelDetails = null;
        target.ipb = null;
        target.tvTips = null;
        target.tvNextLevel = null;
        target.recyclerViewCurrentLevel = null;
        target.tvAboutupgrade = null;
        target.recyclerViewNextLevel = null;
        target.tvAllprivilege = null;
        target.tvPercent = null;
        target.llLevelv7 = null;
        target.tvHintV8 = null;
        target.tvNextTitle = null;
        target.llMyPrivilege = null;
    }
}
