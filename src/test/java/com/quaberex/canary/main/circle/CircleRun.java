package com.quaberex.canary.main.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.AppRun;
import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Takes the app from its start to the circle tab, and finds and works the views of its lists. */
final class CircleRun {
    /** A first start: SPUtils keeps its preferences in a static cache, which outlives a test. */
    static MainActivity2 main() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance("circle_number").clear();
        Activity guide = AppRun.next(AppRun.launch(), 20000);
        AppRun.passGuide(guide);
        return (MainActivity2) AppRun.next(guide, 5000);
    }

    /** Taps the circle tab and waits for the first page of posts. */
    static CircleFragment circle(MainActivity2 main) {
        ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildAt(3).performClick();
        CircleFragment f = null;
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof CircleFragment) f = (CircleFragment) x;
        }
        final CircleFragment circle = f;
        if (!AppRun.pump(10000, () -> posts(circle).getAdapter().getItemCount() > 0)) throw new AssertionError("no posts");
        return circle;
    }

    /** The list of posts (a list inside one section of the fragment's list). */
    static RecyclerView posts(CircleFragment f) {
        for (View v : all(f.getView(), R.id.recyclerView)) {
            if (((RecyclerView) v).getAdapter() instanceof CircleFragment.MyRecyclerAdapter_vertical) return (RecyclerView) v;
        }
        throw new AssertionError("no post list");
    }

    /** The rows of the posts, in order. */
    static List<View> rows(CircleFragment f) {
        RecyclerView list = posts(f);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(list.getLayoutManager().findViewByPosition(i));
        return out;
    }

    /** The row of the post whose text starts so, or null. */
    static View row(CircleFragment f, String start) {
        for (View r : rows(f)) {
            if (r != null && ((TextView) r.findViewById(R.id.tv_content)).getText().toString().startsWith(start)) return r;
        }
        return null;
    }

    /** Taps the post's row and starts the details screen it asks for; waits for the post to show there. */
    static Activity open(MainActivity2 main, CircleFragment f, String start) {
        row(f, start).findViewById(R.id.rl_circle).performClick();
        Activity details = start(started(main, CircleDetailsActivity.class));
        if (!AppRun.pump(15000, () -> ((TextView) details.findViewById(R.id.tv_content)).getText().toString().startsWith(start))) {
            throw new AssertionError("details of " + start + " not shown");
        }
        return details;
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the screen the intent names; closeAll() destroys it, or a frame of its window may run in a later test. */
    static Activity start(Intent intent) {
        try {
            ActivityController<?> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.add(c);
            return (Activity) c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void closeAll() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        screens.clear();
    }

    /** Scrolls the screen's list (recycler_circle) to its section at position and returns that section's view. */
    static View section(View screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_circle);
        list.scrollToPosition(position);
        AppRun.pump(200, () -> false);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A fling down to the end of the screen's list, as a user asks for more. */
    static void scrollToEnd(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_circle);
        list.smoothScrollBy(0, 100000);
        AppRun.pump(1000, () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Scrolls the screen's list (recycler_circle) to its top, and a finger pulls it down. */
    static void pull(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_circle);
        list.scrollToPosition(0);
        AppRun.pump(200, () -> false);
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float down = 100 * layout.getResources().getDisplayMetrics().density;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, 10 + 2 * down, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 10 + 2 * down, 0));
    }

    /** A finger on the first letter of the text. */
    static void tap(TextView v) {
        float x = v.getTotalPaddingLeft() + 5, y = v.getTotalPaddingTop() + 5;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.pump(100, () -> false);
    }

    /** Runs the service of this class that the app asked to start, as the system does. */
    static void runService(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                Robolectric.buildService(type, i).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The next activity of this class that from starts, skipping others. */
    static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        if (!AppRun.pump(15000, () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        })) throw new AssertionError(type.getSimpleName() + " not started");
        return found[0];
    }

    /** A button of the newest dialog with this text, or null. */
    static View dialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        for (View v : all(d.getWindow().getDecorView(), View.NO_ID)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        }
        return null;
    }

    /** Index among the views with id under root of the first visible one, or -1. */
    static int visible(View root, int id) {
        List<View> l = all(root, id);
        for (int i = 0; i < l.size(); i++) if (l.get(i).getVisibility() == View.VISIBLE) return i;
        return -1;
    }

    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** Every view under root with this id, in layout order. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
