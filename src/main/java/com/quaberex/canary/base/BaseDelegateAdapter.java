/*
 * A vlayout section adapter described entirely by its constructor: the LayoutHelper places the
 * section, count is the fixed number of items, and viewType is reported for each of them.
 * Subclasses fill rows by overriding bindItemViewHolder, which receives the quick-adapter
 * library's BaseViewHolder.
 */
package com.quaberex.canary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One vlayout section: count items of one view type, each inflated from layoutResId into a
 * BaseViewHolder.
 */
public class BaseDelegateAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int layoutResId;
    private final int count;
    private final int viewType;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutResId, int count, int viewType) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutResId = layoutResId;
        this.count = count;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored; this adapter only ever creates rows from layoutResId.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only BaseViewHolder instances.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * No-op by default, so a section whose layout needs no data can use this class directly.
     */
    public void bindItemViewHolder(BaseViewHolder helper, int position) {
    }

    @Override
    public int getItemCount() {
        // Fixed at construction, so a different count needs a new adapter.
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }
}
