/*
 * A DialogFragment base that waits until the fragment's view exists before setting it up.
 * onViewCreated runs the superclass first and then setupViews, so subclasses can find their
 * widgets there.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * T is the concrete dialog, so subclass setters can return it for chaining.
 */
public abstract class BaseDialog<T> extends DialogFragment {

    protected abstract void setupViews();

    protected abstract void onViewClicked(View view);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }
}
