/*
 * Holds a data list and a LayoutInflater built from the given context. Subclasses turn a position
 * into a View through getView, usually by calling inflate. getItemCount reports the size and
 * treats a null list as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 列表布局Adapter基类
 * @param <T> 泛型
 */
public abstract class BaseListAdapter<T> {

    protected List<T> items;
    private LayoutInflater inflater;
    public final Context context;

    public BaseListAdapter(Context context, List<T> items) {

        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 获取item
     * @param position 下标
     */
    public abstract View getView(int position);

    /**
     * 获取列表大小
     * @return list大小
     */
    public int getItemCount() {

        // A null list counts as 0 items, so setItems(null) is allowed.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<T> items) {

        this.items = items;
    }

    /**
     * 获取布局
     * @param layoutId 布局ID
     */
    protected View inflate(int layoutId) {

        // With a null root the view gets no parent, so layout_ attributes on the layout's root
        // element are not applied.
        return inflater.inflate(layoutId, null);
    }

}
