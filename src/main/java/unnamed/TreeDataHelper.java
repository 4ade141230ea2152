/*
 * Base for the objects that change a tree list's items: it holds the adapter that owns the rows,
 * an expanded flag, and an optional chain of offset listeners that translate positions. Subclasses
 * define how items are inserted, removed and found, as SimpleTreeDataHelper does against the
 * adapter's list.
 */
package unnamed;

import com.quaberex.canary.main.gendan.treeRecyclerView.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 树，列表 修改
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class TreeDataHelper<T> {

    private BaseRecyclerAdapter<T> adapter;
    // Starts true, and no method here changes it.
    private boolean expanded = true;

    public TreeDataHelper(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * 当前数据是否是展开状态的
     */
    public boolean isExpanded() {
        return expanded;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    private ArrayList<TreeOffsetListener> offsets;


    // Passes pos through each listener in list order, each taking the previous result; with no
    // listeners, pos comes back as is, so 5 stays 5.
    public int applyForwardOffset(int pos) {
        int ret = pos;
        if (offsets != null) {
            for (TreeOffsetListener listener : offsets) {
                ret = listener.adjustForward(ret);
            }
        }
        return ret;
    }

    public int applyBackwardOffset(int pos) {
        int ret = pos;
        if (offsets != null) {
            for (TreeOffsetListener listener : offsets) {
                ret = listener.adjustBackward(ret);
            }
        }
        return ret;
    }

    /**
     * 抽象一个树的偏移
     */
    public interface TreeOffsetListener {
        int adjustForward(int pos);

        int adjustBackward(int pos);
    }

    /**
     * 在指定位置插入数据
     */
    public abstract void insertItems(int pos, List<T> items);


    /**
     * 删除一批数据
     */
    public abstract void removeItems(List<T> children);


    public abstract int indexOf(T t);
}
