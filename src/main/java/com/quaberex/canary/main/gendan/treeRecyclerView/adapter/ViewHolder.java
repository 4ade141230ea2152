/*
 * Wraps an item view: create inflates a layout id into the parent, falling back to a blank View
 * when the resource is missing. The given Context goes into a static field that all holders share.
 */
package com.quaberex.canary.main.gendan.treeRecyclerView.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    private SparseArray<View> views = new SparseArray<>();
    /**
     * Static, so each create call overwrites it for every holder.
     */
    public static Context context;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder fromView(View view) {
        return new ViewHolder(view);
    }

    public static ViewHolder create(ViewGroup parent, int layoutId, Context context) {
        ViewHolder.context = context;
        View v;
        try {
            // attachToRoot is false because RecyclerView adds the view itself.
            v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        } catch (Resources.NotFoundException e) {
            // 如果没有布局文件，创建一个空布局
            v = new View(parent.getContext());
        }
        return ViewHolder.fromView(v);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

}
