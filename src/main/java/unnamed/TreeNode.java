/*
 * Abstract base for a row in the tree list: subclasses supply the layout resource and bind data to
 * a ViewHolder, and TreeParentNode uses the TreeDataHelper set through setHelper to insert and
 * remove its children's rows.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quaberex.canary.main.gendan.treeRecyclerView.adapter.ViewHolder;

@SuppressWarnings({"deprecation", "WeakerAccess", "unused"})
public abstract class TreeNode<D> {

    private TreeParentNode parent;
    protected TreeDataHelper helper;
    private int level; /**< 第几层*/

    public TreeNode() {
    }

    @Nullable
    public TreeParentNode getParent() {
        return parent;
    }

    @Deprecated
    public int getDepth() {
        return 0;
    }

    public int getSpanCount(int column) {
        return level;
    }

    public abstract void bindViewHolder(@NonNull ViewHolder holder);

    public abstract int getLayoutRes();

    public TreeDataHelper getHelper() {
        return helper;
    }

    public void setHelper(TreeDataHelper helper) {
        this.helper = helper;
    }

    // Does nothing by default; subclasses override it to react to taps.
    public void onClick(ViewHolder holder) {

    }
}
