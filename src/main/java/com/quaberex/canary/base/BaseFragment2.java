/*
 * Splits a fragment's life into hooks that subclasses override. onViewCreated runs initArguments,
 * initViews, onViewReady and onCreateData in that order, and loadWhenVisible then calls loadData
 * only when the view exists, the page is visible and this view has not loaded yet. The viewReady
 * and dataLoaded flags tie setUserVisibleHint, which a ViewPager may call before the view exists,
 * to that single load. One LoadingDialog is kept and built on first use.
 */
package com.quaberex.canary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.LoadingDialog;

/**
 * Subclasses name their hooks differently, so each name is offered. The view comes from the
 * first of createContentView, initView, onCreateView(LayoutInflater), createView that returns
 * one; after it every after-view hook runs, and loadData() runs once per view as soon as the page
 * is visible.
 */
public abstract class BaseFragment2 extends Fragment {

    public Context context;
    protected Context mContext;
    /**
     * Starts true, so a fragment never given a visibility hint loads as soon as its view exists.
     */
    protected boolean isUserVisible = true;
    private boolean viewReady;
    private boolean dataLoaded;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The one-parameter onCreateView below is a different method from this framework override;
        // if all four return null the fragment has no view, and then onViewCreated and loadData
        // never run.
        View view = createContentView(inflater);
        if (view == null) {
            view = initView(inflater);
        }
        if (view == null) {
            view = onCreateView(inflater);
        }
        if (view == null) {
            view = createView(inflater);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments(getArguments());
        initViews(savedInstanceState);
        onViewReady(savedInstanceState);
        onCreateData(savedInstanceState);
        // Set only after all setup hooks, so loadData never sees a half-built view.
        viewReady = true;
        // Reset for each new view, so a view rebuilt after onDestroyView loads its data again.
        dataLoaded = false;
        loadWhenVisible();
    }

    @Override
    public void onDestroyView() {
        // Stops a later visibility change from calling loadData while no view exists; the dialog
        // is dismissed together with the view.
        viewReady = false;
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // If the view is not ready yet this does nothing, and onViewCreated performs the load
        // instead.
        loadWhenVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResumeData runs on every resume of a visible page, unlike loadData, which runs once
        // per view.
        if (isUserVisible) {
            onResumeData();
        }
    }

    private void loadWhenVisible() {
        if (viewReady && isUserVisible && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    protected View createContentView(LayoutInflater inflater) {
        return null;
    }

    protected View initView(LayoutInflater inflater) {
        return null;
    }

    protected View onCreateView(LayoutInflater inflater) {
        return null;
    }

    protected View createView(LayoutInflater inflater) {
        return null;
    }

    protected void initArguments(Bundle args) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void onViewReady(Bundle savedInstanceState) {
    }

    protected void onCreateData(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    protected void onResumeData() {
    }

    public void showLoading() {
        // Built lazily from the attach context and shown only if not already showing, so repeated
        // calls never stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }
}
