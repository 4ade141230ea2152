// Part of the refresh-layout stand-ins (SmartRefreshLayout, PullRefreshLayout): a FrameLayout around its content; pulling the content down past a threshold while it is at its top calls onPulled.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public abstract class PullDownFrame extends FrameLayout {
    protected boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullDownFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The content was pulled down far enough to refresh. */
    protected abstract void onPulled();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && getChildCount() > 0
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(0).canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0 || refreshing) {
            return false;
        }
        View content = getChildAt(0);
        // Unlike the real refresh layouts, no header shows: the content only trails the finger at
        // half its travel (a 100px pull moves it 50px), and only that halved offset is measured
        // against 64dp.
        float offset = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.animate().translationY(0);
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > 64 * getResources().getDisplayMetrics().density) {
                    onPulled();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
