/*
 * Drives the circle tab of the running app by hand. circle opens the tab and waits for posts.
 * posts finds the inner post list by the class of its adapter. rows, row and open then walk from
 * that list to one post and on to its details screen. section, scrollToEnd and pull work the outer
 * recycler_circle list of any screen, by scrolling it or by sending raw MotionEvents to its
 * parent. tap, visible and texts touch or read single views, and every helper rests on AppRun's
 * tab, fragment, all, text, start, started, pump and waitFor.
 */
package com.quaberex.canary.main.circle;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

/** Takes the app from its start to the circle tab, and finds and works the views of its lists. */
abstract class CircleRun extends AppRun {
    /** Taps the circle tab and waits for the first page of posts. */
    static CircleFragment circle(MainActivity2 main) {
        // Tab index 3 is the circle tab. The fragment is fetched after the click, then waited on
        // until its post adapter holds at least one item, because the first page loads
        // asynchronously.
        tab(main, 3).performClick();
        CircleFragment circle = fragment(main, CircleFragment.class);
        waitFor("posts", () -> posts(circle).getAdapter().getItemCount() > 0);
        return circle;
    }

    /** The list of posts (a list inside one section of the fragment's list). */
    static RecyclerView posts(CircleFragment f) {
        // Several views carry the id recyclerView, so each is told apart by its adapter's class.
        // The first with the vertical post adapter is returned, and if none has it the test fails.
        for (View v : all(f.getView(), R.id.recyclerView)) {
            if (((RecyclerView) v).getAdapter() instanceof CircleFragment.MyRecyclerAdapter_vertical) return (RecyclerView) v;
        }
        throw new AssertionError("no post list");
    }

    /** The rows of the posts, in order. */
    static List<View> rows(CircleFragment f) {
        RecyclerView list = posts(f);
        List<View> out = new ArrayList<>();
        // findViewByPosition gives null for a position that is not laid out. The list therefore
        // holds nulls for rows off screen, and its size always equals the adapter's count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(list.getLayoutManager().findViewByPosition(i));
        return out;
    }

    /** The row of the post whose text starts so, or null. */
    static View row(CircleFragment f, String start) {
        for (View r : rows(f)) {
            // Null entries, meaning rows not laid out, are skipped, so a post below the screen
            // reads as absent. The first match in list order wins.
            if (r != null && text(r, R.id.tv_content).startsWith(start)) return r;
        }
        return null;
    }

    /** Taps the post's row and starts the details screen it asks for; waits for the post to show there. */
    static Activity open(MainActivity2 main, CircleFragment f, String start) {
        // The tap goes to rl_circle inside the row, not to the row itself. If row returns null
        // this throws a NullPointerException, so the post must be laid out.
        row(f, start).findViewById(R.id.rl_circle).performClick();
        // started picks up the intent for CircleDetailsActivity that the tap asked for, and start
        // brings that activity up.
        Activity details = start(started(main, CircleDetailsActivity.class));
        waitFor("details of " + start, () -> text(details, R.id.tv_content).startsWith(start));
        return details;
    }

    /** Scrolls the screen's list (recycler_circle) to its section at position and returns that section's view. */
    static View section(View screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_circle);
        // scrollToPosition only requests a layout. The pump's condition never holds, so the full
        // 200 ms pass and the section gets laid out. A position past the end still yields null.
        list.scrollToPosition(position);
        pump(200, () -> false);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A fling down to the end of the screen's list, as a user asks for more. */
    static void scrollToEnd(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_circle);
        // 100000 px is far more than any list height, so the scroll runs to the end. Up to 1000 ms
        // then pass until the list is idle.
        list.smoothScrollBy(0, 100000);
        pump(1000, () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Scrolls the screen's list (recycler_circle) to its top, and a finger pulls it down. */
    static void pull(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_circle);
        // Scrolling to the top first lets the pull-to-refresh parent take the drag instead of the
        // list.
        list.scrollToPosition(0);
        pump(200, () -> false);
        // The touches go to the list's parent, the layout that reacts to a pull.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The drag unit is 100 dp in pixels, for example 200 px at density 2.
        float down = 100 * layout.getResources().getDisplayMetrics().density;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 40, 0));
        // The move ends 2 * down below the start, for example 10 + 400 = 410 px at density 2, a
        // 200 dp drag. Event times rise by 20 ms at each step.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, 10 + 2 * down, 0));
        // Lifting at the same point releases the pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 10 + 2 * down, 0));
    }

    /** A finger on the first letter of the text. */
    static void tap(TextView v) {
        // The total padding puts the point 5 px inside the top left of the text area, on the first
        // character.
        float x = v.getTotalPaddingLeft() + 5, y = v.getTotalPaddingTop() + 5;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at one point make a tap, and then 100 ms pass so the click
        // is handled.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump(100, () -> false);
    }

    /** Index among the views with id under root of the first visible one, or -1. */
    static int visible(View root, int id) {
        List<View> l = all(root, id);
        // The index counts every view with the id, hidden ones too: GONE, VISIBLE, VISIBLE gives
        // 1.
        for (int i = 0; i < l.size(); i++) if (l.get(i).getVisibility() == View.VISIBLE) return i;
        return -1;
    }

    /**
     * Texts of all views with the id under root, in the order all returns them. Each view must be
     * a TextView or the cast fails.
     */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }
}
