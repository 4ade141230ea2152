/*
 * Holds a context and an item list for the pages of a flipper; subclasses build each page's view
 * by position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Supplies the pages of a MyViewFlipper.
 */
public abstract class BaseFlipperAdapter<T> {
    protected Context context;
    protected List<T> items;

    public BaseFlipperAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected View inflate(int layoutRes) {
        // Inflating with no parent drops the layout root's own layout params, so the page is sized
        // by whatever container adds it.
        return LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    public int getCount() {
        // A null list counts as empty and gives zero pages.
        return items == null ? 0 : items.size();
    }

    public abstract View getView(int position);
}
