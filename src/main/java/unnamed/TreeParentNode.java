package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quaberex.canary.main.gendan.treeRecyclerView.type.TreeRecyclerType;

import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess", "NullableProblems"})
public abstract class TreeParentNode<D> extends TreeNode<D> {
    private boolean expanded;


    public boolean isExpanded() {
        return expanded;
    }

    // If canExpand returns false, or the node is already in that state, the call changes nothing,
    // neither the flag nor the rows.
    public final void setExpanded(boolean expand) {
        if (canExpand() && expanded != expand) {
            expanded = expand;
            if (expand) {
                expandChildren();
            } else {
                collapseChildren();
            }
        }
    }

    /**
     * 展示子节点
     */
    protected void expandChildren() {
        TreeDataHelper helper = getHelper();
        if (helper != null) {
            List<TreeNode> children = getVisibleChildren();
            if (children.size() != 0) {
                // Children go directly after this node's row. For example, a parent at index 3
                // gets its first visible child at index 4. If the node is not found, indexOf
                // gives -1 and the children land at index 0.
                int index = helper.indexOf(this);
                index++;
                helper.insertItems(index, children);
            }
        }
    }

    /**
     * 隐藏子节点
     */
    protected void collapseChildren() {
        TreeDataHelper helper = getHelper();
        if (helper != null) {
            // Removes the same flattened set, including rows of expanded grandchildren. Nested
            // expanded flags are left untouched, so re-expanding shows those rows again.
            List<TreeNode> children = getVisibleChildren();
            if (children.size() != 0) {
                helper.removeItems(children);
            }
        }

    }

    /**
     * 决定是否可以展开
     */
    public boolean canExpand() {
        return true;
    }


    @NonNull
    public List<TreeNode> getVisibleChildren() {
        return TreeFlattener.flattenNode(this, TreeRecyclerType.SHOW_EXPAND);
    }

    @Nullable
    protected List<TreeNode> children;

    /**
     * 返回主节点的所有子节点
     */
    @Nullable
    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * Check which child nodes it receives.
     *
     * @param child Child node
     * @return If the passed child is acceptable
     */
    public boolean acceptsChild(TreeNode child

    ) {
        // Rejects every child by default.
        return false;
    }

}
