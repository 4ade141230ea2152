/*
 * Turns a tree of TreeNode objects into the flat, depth-first row order a list shows, with each
 * parent followed by its descendants. SHOW_ALL includes every descendant, while SHOW_EXPAND
 * descends only into expanded parents; TreeParentNode uses SHOW_EXPAND to find the rows that its
 * expand and collapse add or remove.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quaberex.canary.main.gendan.treeRecyclerView.type.TreeRecyclerType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class TreeFlattener {

    @NonNull
    public static ArrayList<TreeNode> flattenNode(@Nullable TreeParentNode rootNode, @NonNull TreeRecyclerType type) {
        if (rootNode == null) return new ArrayList<>();
        // The root itself is left out, and only its descendants are returned.
        return flattenNodes(rootNode.getChildren(), type);
    }

    @NonNull
    public static ArrayList<TreeNode> flattenNodes(@Nullable List<TreeNode> children, @NonNull TreeRecyclerType type) {
        ArrayList<TreeNode> output = new ArrayList<>();

        int childrenCount;

        if (children != null) {
            childrenCount = children.size();
        } else {
            return output;
        }

        // For example, children A, expanded with child a1, and B, collapsed with child b1, give A,
        // a1, B under SHOW_EXPAND and A, a1, B, b1 under SHOW_ALL.
        for (int i = 0; i < childrenCount; i++) {
            TreeNode node = children.get(i);
            output.add(node);
            if (node instanceof TreeParentNode) {
                List<TreeNode> childList = null;
                switch (type) {
                    case SHOW_ALL:
                        childList = flattenNode((TreeParentNode) node, type);
                        break;
                    case SHOW_EXPAND:
                        if (((TreeParentNode) node).isExpanded()) {
                            childList = flattenNode((TreeParentNode) node, type);
                        }
                        break;
                }

                if (childList != null && childList.size() > 0) {
                    output.addAll(childList);
                }
            }
        }

        return output;
    }

}
