/*
 * Adapts a flattened tree of TreeNode items: each node picks its own layout, binds its own views
 * and gets the adapter's data helper on first bind. A click maps the layout position to a data
 * index and lets the parent node claim it. Otherwise it toggles a parent's expansion unless
 * treeType is SHOW_ALL, then reports to the listener or to the node. The data helper is
 * TreeDataSource, which flattens nodes by treeType before inserting or removing. On a grid,
 * TreeSpanSizeLookup sizes cells from node depth, then from the node's own span count.
 */
package com.quaberex.canary.main.gendan.treeRecyclerView.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaberex.canary.main.gendan.treeRecyclerView.type.TreeRecyclerType;

import java.util.List;

import unnamed.SimpleTreeDataHelper;
import unnamed.TreeDataHelper;
import unnamed.TreeFlattener;
import unnamed.TreeNode;
import unnamed.TreeParentNode;

/**
 * 从{@link BaseRecyclerAdapter}派生
 */
public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeNode> {

    /**
     * Read on every click and by every insert or removal through TreeDataSource, so a change
     * applies from the next such call on.
     */
    public TreeRecyclerType treeType;

    private TreeDataHelper<TreeNode> treeDataSource;
    private RecyclerView recyclerView;
    /**
     * Must be set before the adapter is attached, since onAttachedToRecyclerView is where it gets
     * added.
     */
    RecyclerView.ItemDecoration itemDecoration;

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);
    }
    /**
     * 添加item监听器
     * <p>
     * 你可以重写此方法来自定义它们
     *
     * @param viewHolder view holder
     * @param itemView   itemView
     */
    @Override
    public void setItemListeners(@NonNull final ViewHolder viewHolder, View itemView) {
        // The holder gets this adapter's recyclerView field as it stands when the holder is
        // created.
        viewHolder.setRecyclerView(recyclerView);

        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int viewPosition = viewHolder.getLayoutPosition();
                    int dataPosition=toDataPosition(viewPosition);
                    // getItem receives the converted data index, not the layout position.
                    TreeNode node = getItem(dataPosition);
                    TreeParentNode parentNode = node.getParent();
                    // 已经接受点击事件
                    if (parentNode != null && parentNode.acceptsChild(node)) {
                        // A parent that accepts this child has handled the click, so neither
                        // expansion nor any listener runs.
                        return;
                    }

                    // In SHOW_ALL every descendant is already listed, so clicks never toggle
                    // expansion there.
                    if (node instanceof TreeParentNode && treeType != TreeRecyclerType.SHOW_ALL) {
                        TreeParentNode treeParentNode = (TreeParentNode) node;
                        // Expansion flips before the listener runs, so a collapsed parent is
                        // already expanded when onItemClick is called.
                        treeParentNode.setExpanded(!treeParentNode.isExpanded());
                    }

                    // 默认点击响应
                    if (onItemClickListener != null) {
                        // A registered listener replaces the node's own onClick rather than
                        // running with it.
                        onItemClickListener.onItemClick(viewHolder, dataPosition);
                    } else {
                        node.onClick(viewHolder);
                    }
                }
            });
        }
        // Unlike the base class, this always replaces the long-click listener, even on views that
        // were already long-clickable.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int viewPosition = viewHolder.getLayoutPosition();
                int dataPosition=toDataPosition(viewPosition);
                return onItemLongClickListener != null ?
                        onItemLongClickListener.onItemLongClick(viewHolder, dataPosition)
                        : false;
            }
        });
    }

    @Override
    public TreeDataHelper<TreeNode> getDataSource() {
        if (treeDataSource == null) {
            // Swapping in TreeDataSource routes offsets, inserts and removals for this adapter
            // through it.
            treeDataSource = new TreeDataSource(this);
        }
        return treeDataSource;
    }

    @Override
    public int getViewType(int position) {
        TreeNode treeNode = getItem(position);
        // The node's layout resource id becomes the view type that createItemViewHolder inflates;
        // a missing node gives 0.
        return treeNode != null ? treeNode.getLayoutRes() : 0;
    }

    @Override
    public void bindItem(@NonNull ViewHolder holder, int position) {
        // onBindItem is not called here; a null item leaves the recycled views as they were.
        TreeNode treeNode = getItem(position);
        if (treeNode != null) {
            attachDataSource(treeNode);

            // bind view.
            treeNode.bindViewHolder(holder);
        }
    }

    /**
     * 查看treeNode的DataHelper实例是否被设置
     */
    private void attachDataSource(TreeNode treeNode) {
        // A node keeps the first helper it was given; only unset ones get this adapter's.
        if (treeNode.getHelper() == null) {
            treeNode.setHelper(getDataSource());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The decoration is removed before being added again so attaching twice does not stack it.
        super.onAttachedToRecyclerView(recyclerView);
        // 移除分割线
        recyclerView.removeItemDecoration(itemDecoration);
        // 添加分割线
        if (itemDecoration != null) recyclerView.addItemDecoration(itemDecoration);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get the lookup, and spanCount is read once here, so a later change to
        // the grid's span count is not seen by it.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new TreeSpanSizeLookup(this, spanCount));
        }
    }

    @Override
    @Deprecated
    public int getSpanSize(int position) {
        TreeNode treeNode = getItem(position);
        // Depth is used as the span size whenever nonzero: with spanCount 4 a node at depth 2
        // takes 2 cells and its getSpanCount is never asked.
        return treeNode == null ? 0 : treeNode.getDepth();
    }

    /**
     * 由节点决定spanSize<p>
     * {@link TreeNode#getSpanCount(int)}
     */
    @Override
    public int resolveSpanSize(int position, int spanCount) {
        TreeNode treeNode = getItem(position);
        // Reached only when depth is 0; a missing node takes the full row.
        return treeNode != null ? treeNode.getSpanCount(spanCount) : spanCount;
    }

    /**
     * 提供更准确的GridLayoutManager SpanSizeLookup
     */
    public static final class TreeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final BaseRecyclerAdapter adapter;
        private final int spanCount;

        public TreeSpanSizeLookup(BaseRecyclerAdapter adapter, int spanCount) {
            this.adapter = adapter;
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            // Order of fallbacks: adapter.getSpanSize, then resolveSpanSize, then the full spanCount. For
            // example, with spanCount 4, depth 0 and resolveSpanSize 0, the item gets 4.
            int itemCount = adapter.getItemCount();

            // An empty adapter, or a mapped position outside the list, gets a full row instead of
            // reaching getItem.
            if (itemCount == 0) {
                return spanCount;
            }
            // 转换成正向的数据
            position = adapter.getDataSource().applyForwardOffset(position);
            if (position < 0 || position >= itemCount) {
                return spanCount;
            }

            int spanSize = adapter.getSpanSize(position);
            if (spanSize == 0) {
                spanSize = adapter.resolveSpanSize(position, spanCount);
                if (spanSize == 0) {
                    spanSize = spanCount;
                }
            }

            return spanSize;
        }
    }

    class TreeDataSource extends SimpleTreeDataHelper<TreeNode> {

        TreeDataSource(BaseRecyclerAdapter<TreeNode> adapter) {
            super(adapter);
        }

        @Override
        public void insertItems(int position, List<TreeNode> items) {
            // treeType comes from the enclosing adapter at each call, so flattening follows the
            // current display mode.
            items = TreeFlattener.flattenNodes(items, treeType);
            super.insertItems(position, items);
        }

        @Override
        public void removeItems(List<TreeNode> items) {
            // Removal flattens the same way as insertion, using the treeType current at removal
            // time.
            items = TreeFlattener.flattenNodes(items, treeType);
            super.removeItems(items);
        }
    }

}
