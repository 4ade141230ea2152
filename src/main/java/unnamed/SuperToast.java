/*
 * Builds a notification view inflated from dialog_msg_notify for an Activity's content frame and
 * hands it to the ToastManager singleton for display. show() copies the message, size, gravity,
 * bottom margin and click listener from its ToastConfig onto the view, enqueues it, then emits an
 * accessibility event. The cancel methods delegate to the manager, which reads the container,
 * view, priority and timestamp back through the getters to attach, order and remove the toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import fullydar2018.quaberex.com.R;

public class SuperToast {

    private ToastConfig config;
    private ViewGroup container;
    private Context context;
    private View view;
    private View.OnClickListener clickListener;
    private TextView messageView;

    public SuperToast(Activity activity) {
        // With a null activity nothing is set up and every field stays null.
        if (null != activity) {
            this.context = activity;

            config = new ToastConfig();

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = createView(activity, inflater);
            // Found once here and reused by every later show().
            messageView = view.findViewById(R.id.tv_msg_count);
            container = activity.findViewById(android.R.id.content);
        }
    }

    private View createView(@NonNull Context context, LayoutInflater inflater) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("SuperActivityToast Context must be an Activity.");
        }

        // Inflating against the content frame with attachToRoot false gives the view
        // FrameLayout-compatible parameters without attaching it; the manager adds it later.
        return inflater.inflate(R.layout.dialog_msg_notify, (ViewGroup) ((Activity) context).findViewById(android.R.id.content), false);
    }


    private void prepareShow() {
        this.messageView.setText(config.getMessage());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(config.getWidth(),
                config.getHeight());

        // With the default config, the view sits bottom-centred, 70dp above the container's bottom
        // edge.
        layoutParams.gravity = config.getGravity();

        layoutParams.bottomMargin = config.getBottomMargin();

        if (null != clickListener) {
            view.setOnClickListener(clickListener);
        }

        Log.d("onPrepareShow", "onPrepareShow: " + view.getClass().getSimpleName());

        view.setLayoutParams(layoutParams);

    }

    public void show() {
        // Text and layout are applied before enqueueing, so the view is ready when the manager's
        // posted attach message runs.
        prepareShow();
        ToastManager.getInstance().enqueue(this);
        AccessibilityUtils.sendAccessibilityEventIfEnabled(view);
    }

    public void cancel() {
        ToastManager.getInstance().cancelToast(this);
    }

    public void cancelNow() {
        ToastManager.getInstance().cancelToastNow(this);
    }

    public void cancelAll() {
        ToastManager.getInstance().cancelAll();
    }

    public void cancelAllNow() {
        ToastManager.getInstance().cancelAllNow();
    }


    public boolean isShowing() {
        // True only while the view is attached and visible on screen; the manager relies on this
        // to avoid attaching a view twice.
        return view != null && view.isShown();
    }


    public ViewGroup getContainer() {
        return this.container;
    }

    public View getView() {
        return this.view;
    }

    /**
     * The config's creation time in milliseconds. The comparator uses it to order equal
     * priorities.
     */
    public long getTimestamp() {
        return config.getTimestamp();
    }

    public int getPriority() {
        return config.getPriority();
    }

    public void setMessage(CharSequence  message) {
           config.setMessage(message);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
