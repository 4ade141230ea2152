/*
 * Gives every screen built on it one skeleton: onCreate registers the activity with
 * ActivityManager, inflates activity_base, reads the intent, sets up or hides the toolbar through
 * overridable hooks, and finally asks the subclass for its content. Because the hooks run in a
 * fixed order inside onCreate, a subclass can rely on handleIntent having run before getTitleText
 * and createCustomView. The class also owns a loading overlay and a lazily built unread-count
 * toast that subclasses share.
 */
package com.quaberex.canary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberex.canary.common.ActivityManager;

import fullydar2018.quaberex.com.R;

import unnamed.SuperToast;

/**
 * Screen with the app bar of layout activity_base. handleIntent(getIntent()) runs first, so titles
 * may come from the intent; subclasses supply their content through createCustomView. The own Toolbar becomes the
 * support action bar, so subclasses need a NoActionBar theme.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    protected Context context;
    protected String serviceAccountId;
    protected View appBarLayout;
    protected UnreadAlertView unreadAlertView;
    private TextView titleView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Added here and removed in onDestroy, so ActivityManager holds this activity only while
        // it is alive.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_base);
        LinearLayout root = findViewById(R.id.ll_base_content);
        appBarLayout = findViewById(R.id.appbarlayout);
        titleView = findViewById(R.id.tv_base_title);
        loadingView = findViewById(R.id.fl_base_loading);
        // Created before any hook runs, so subclasses may use it from handleIntent or
        // createCustomView; its toast is built only on first use.
        unreadAlertView = new UnreadAlertView();
        handleIntent(getIntent());
        if (showToolbar()) {
            Toolbar toolbar = findViewById(R.id.tb_base);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Boolean.TRUE.equals treats a null from an override as no back button.
            if (Boolean.TRUE.equals(isShowBackButton())) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The navigation arrow follows the same path as the system Back key.
                toolbar.setNavigationOnClickListener(v -> onBackPressed());
            }
            // Subclasses get the activity label as defaultTitle and may return another;
            // initToolbar writes it into tv_base_title because the built-in title is turned off
            // above.
            initToolbar(getTitleText(String.valueOf(getTitle())));
        } else {
            // Without a toolbar the whole app bar is hidden, not only the title.
            appBarLayout.setVisibility(View.GONE);
        }
        // Called after the toolbar is set up; a null return adds nothing to root.
        View content = createCustomView(root);
        if (content != null) {
            // Height 0 with weight 1 makes the content fill whatever height root has left after
            // the app bar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        // menu_base is inflated for every screen; subclasses take out what they do not need in
        // hideMenuItems.
        hideMenuItems(menu);
        return true;
    }

    /**
     * root holds the app bar (appbarlayout, tv_subTitle ...); the returned view is added below it.
     */
    protected abstract View createCustomView(LinearLayout root);

    protected void handleIntent(Intent intent) {
    }

    protected void hideMenuItems(Menu menu) {
    }

    protected boolean showToolbar() {
        return true;
    }

    protected Boolean isShowBackButton() {
        return false;
    }

    protected String getTitleText(String defaultTitle) {
        return defaultTitle;
    }

    protected void initToolbar(String title) {
        titleView.setText(title);
    }

    /**
     * Lets a subclass retitle later through the same path as the first title, including any
     * override of initToolbar.
     */
    protected void showTitle(String title) {
        initToolbar(title);
    }

    public void updateUnreadCount() {
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        hideLoadingView();
    }

    protected void showUnreadNotice(int count) {
        // Only updates the toast's text with the count; unreadAlertView.show() is what displays
        // it.
        unreadAlertView.toast().setMessage(String.valueOf(count));
    }

    /**
     * The unread count of the customer-service chat, shown as an in-activity toast.
     */
    public class UnreadAlertView {
        private SuperToast toast;

        /**
         * Built on first use with this activity as its context, then reused so hide and clear act
         * on the same toast.
         */
        private SuperToast toast() {
            if (toast == null) {
                toast = new SuperToast(BaseActivity2.this);
            }
            return toast;
        }

        public void show() {
            toast().show();
        }

        public void hide() {
            toast().cancel();
        }

        public void clear() {
            toast().cancelAll();
        }
    }
}
