/*
 * Supplies the common RecyclerView adapter plumbing for a list of T items. RecyclerView callbacks
 * forward to overridable hooks (createItemViewHolder, bindItem, getViewType), and clicks and long
 * clicks are turned into data positions before they reach the registered listeners. In this class
 * the item list and the data helper are each created on first read through their getters. The view
 * type from getViewType is passed on as the layout id that ViewHolder.create inflates. Subclasses
 * must implement getViewType and may override bindItem or onBindItem to fill views.
 */
package com.quaberex.canary.main.gendan.treeRecyclerView.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.SimpleTreeDataHelper;
import unnamed.TreeDataHelper;

/**
 * 从{@link RecyclerView.Adapter}派生
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * 内置的数据源帮助类
     */
    protected TreeDataHelper<T> dataSource;
    private List<T> items;
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    /**
     * Not set in this class; whatever a subclass stores here is handed to ViewHolder.create for
     * every new holder.
     */
    protected Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always returns this package's ViewHolder.
        bindItem((ViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 创建一个view holder
     * <p>
     * 你可以重写此方法来自定义不同的view holder
     *
     * @param parent   list
     * @param viewType view type
     * @return view holder
     */
    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType doubles as the layout resource id to inflate, since getItemViewType returns
        // getViewType.
        ViewHolder viewHolder = ViewHolder.create(parent, viewType, context);

        // set listeners
        setItemListeners(viewHolder, viewHolder.itemView);

        return viewHolder;
    }

    /**
     * 绑定item view
     *
     * @param holder   holder
     * @param position position
     */
    public void bindItem(@NonNull  final ViewHolder holder, final int position) {
        // getItem gives null for a negative position, so onBindItem must accept a null item.
        T item = getItem(position);
        onBindItem(holder, item, position);
    }

    /**
     * 添加item监听器
     * <p>
     * 你可以重写此方法来自定义它们
     *
     * @param viewHolder view holder
     * @param itemView   itemView
     */
    public void setItemListeners(@NonNull final ViewHolder viewHolder, View itemView) {
        // A click handler already on the view is kept; one is added only when there is none.
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because a recycled holder shows different
                    // items over time. It is then mapped through the data helper before the
                    // listener sees it.
                    int viewPosition = viewHolder.getLayoutPosition();
                    int dataPosition=getDataSource().applyForwardOffset(viewPosition);
                    // The field is read on each click, so a listener set after holders exist still
                    // works; with none set the click does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(viewHolder, dataPosition);
                    }
                }
            });
        }
        if (!itemView.isLongClickable()) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int viewPosition = viewHolder.getLayoutPosition();
                    int dataPosition=getDataSource().applyForwardOffset(viewPosition);
                    // Returning false without a listener leaves the long click unconsumed.
                    return onItemLongClickListener != null ?
                            onItemLongClickListener.onItemLongClick(viewHolder, dataPosition)
                            : false;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public abstract int getViewType(int position);

    public void onBindItem(@NonNull ViewHolder holder, T item, int position) {
    }

    /**
     * 主要spanSize，返回0表示未指定
     */
    @Deprecated
    public int getSpanSize(int position) {
        // 0 makes the span lookup fall back to resolveSpanSize.
        return 0;
    }

    /**
     * 主要spanSize为0时使用的spanSize，默认为spanCount
     */
    public int resolveSpanSize(int position, int spanCount) {
        return spanCount;
    }

    /**
     * @return 所有数据
     */
    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Nullable
    public T getItem(int position) {
        // A position at or past the end still reaches List.get, which throws on the default
        // ArrayList.
        return position >= 0 ? getItems().get(position) : null;
    }

    public TreeDataHelper<T> getDataSource() {
        if (dataSource == null) {
            // Built with this adapter so the helper can refer back to it.
            dataSource = new SimpleTreeDataHelper<>(this);
        }
        return dataSource;
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(@NonNull ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public int toDataPosition(int position) {
        return getDataSource().applyForwardOffset(position);
    }

}
