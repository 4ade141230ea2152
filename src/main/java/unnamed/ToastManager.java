/*
 * A process-wide Handler that keeps pending SuperToast objects in a priority queue and attaches or
 * removes their views on its looper thread. enqueue adds a toast and calls showNext, which polls
 * the head and, unless it is already on screen, posts message 293 so handleMessage attaches its
 * view to the container. Cancel calls detach views directly and offer the next queued toast; the
 * cancel-all calls also drop pending messages and clear the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Comparator;
import java.util.PriorityQueue;

class ToastManager extends Handler {

    private static ToastManager instance;
    private final PriorityQueue<SuperToast> queue = new PriorityQueue<>(10, new PriorityComparator());

    /**
     * The no-argument Handler constructor binds to the looper of the thread that first calls
     * getInstance, so that thread needs a Looper, such as the main thread.
     */
    private ToastManager() {

    }

    public static ToastManager getInstance() {
        if(instance == null) {
            synchronized (ToastManager.class) {
                if(instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {

        SuperToast toast = (SuperToast) msg.obj;

        switch (msg.what) {

            // hide toast
            case 292:

                cancelToast(toast);

                break;
            // show next queued toast
            case 291:
                showNext();
                break;
            // attach toast view
            case 293:
                showToastView(toast);
                break;

            default:

                super.handleMessage(msg);

                break;

        }

    }

    private void showToastView(SuperToast toast) {

        // Skips toasts already on screen or without a container, e.g. one built from a null
        // activity.
        if (!toast.isShowing() && toast.getContainer() != null) {

            try {
                toast.getContainer().addView(toast.getView());

            } catch (Exception e) {
                Log.e(getClass().getName(), e.toString());
            }


                         if(!queue.isEmpty()) {
                                          queue.poll();
                                  }

        }

    }

    public void enqueue(SuperToast toast) {

        queue.add(toast);

        showNext();
    }

    private void showNext() {

        if (!queue.isEmpty()) {

            SuperToast toast = queue.poll();

            // A head toast already on screen is still taken off the queue but not posted again.
            if (!toast.isShowing()) {

                //显示
                Message message = obtainMessage(293);
                message.obj = toast;
                sendMessage(message);

            }

        }
    }

    public void cancelToast(SuperToast toast) {


        // A toast not yet attached is only removed from the queue; an attached one has its view
        // removed and the next queued toast is offered.
        if (!toast.isShowing()) {

            queue.remove(toast);

        } else {
            toast.getContainer().removeView(toast.getView());
            showNext();
            queue.poll();
        }
    }

    public void cancelToastNow(SuperToast toast) {

        // Does not check whether the toast is showing; removeView on a view that is not a child
        // leaves the container unchanged.
        toast.getContainer().removeView(toast.getView());
        showNext();

        if (!queue.isEmpty()) {
            queue.poll();
        }

    }

    public void cancelAll() {

        // Dropping pending show-next, hide and attach messages first stops a posted attach from
        // re-adding a view after the queue is cleared.
        removeMessages(291);
        removeMessages(292);
        removeMessages(293);

        for (SuperToast toast : queue) {

            // Only queued toasts whose views are on screen are detached.
            if (toast.isShowing()) {
                try {
                    toast.getContainer().removeView(toast.getView());
                    toast.getContainer().invalidate();

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.toString());
                }
            }
        }

        queue.clear();
    }

    public void cancelAllNow() {

        removeMessages(291);
        removeMessages(292);
        removeMessages(293);

        for (SuperToast toast : queue) {

            // Unlike cancelAll, removal is tried for every queued toast whatever its state, with
            // failures logged.
            try {
                toast.getContainer().removeView(toast.getView());
                toast.getContainer().invalidate();

            } catch (Exception e) {
                Log.e(getClass().getName(), e.toString());
            }
        }

        queue.clear();
    }

    class PriorityComparator implements Comparator {

        private PriorityComparator() {
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return comparePriority((SuperToast) lhs, (SuperToast) rhs);
        }

        public int comparePriority(SuperToast lhs, SuperToast rhs) {
            // Toasts already showing and lower priority numbers sort first; among equal priorities
            // the earlier timestamp wins, e.g. timestamps 100 and 200 give -1 for (100, 200) and 1
            // for (200, 100).
            if (lhs.isShowing() || lhs.getPriority() < rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() > rhs.getPriority()) {
                return 1;
            } else if (lhs.getTimestamp() - rhs.getTimestamp() > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
