/*
 * A dialog with no view setup of its own that passes every view click from BaseDialog to an
 * optional listener.
 */
package unnamed;

import android.view.View;

public class ClickDialog extends BaseDialog<ClickDialog> {
    private ClickListener clickListener;

    public ClickDialog() {

    }

    @Override
    protected void setupViews() {

    }

    public static ClickDialog create() {
        return new ClickDialog();
    }

    @Override
    protected void onViewClicked(View view) {
        // Clicks are dropped while no listener is set.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Returns this so the call can be chained after create().
     */
    public ClickDialog setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface ClickListener {
        void onClick(View view);
    }
}
