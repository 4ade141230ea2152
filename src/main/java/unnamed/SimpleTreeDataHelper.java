/*
 * Applies tree row inserts and removals directly to the adapter's item list, then tells the
 * adapter what changed.
 */
package unnamed;

import com.quaberex.canary.main.gendan.treeRecyclerView.adapter.BaseRecyclerAdapter;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SimpleTreeDataHelper<T> extends TreeDataHelper<T> {

    public SimpleTreeDataHelper(BaseRecyclerAdapter<T> adapter) {
        super(adapter);
    }

    @Override
    public void insertItems(int pos, List<T> list) {

        getItems().addAll(pos, list);

        // While expanded, only the inserted range is announced, at pos passed through the backward
        // offsets; otherwise the whole list refreshes.
        if (isExpanded()) {
            getAdapter().notifyItemRangeInserted(applyBackwardOffset(pos), list.size());
        } else {
            notifyDataChanged();
        }
    }

    @Override
    public void removeItems(List<T> list) {
        // removeAll drops every occurrence of each listed item, so duplicates go too.
        getItems().removeAll(list);
        notifyDataChanged();
    }

    protected List<T> getItems() {
        return getAdapter().getItems();
    }

    @Override
    public int indexOf(T t) {
        return getItems().indexOf(t);
    }

}
