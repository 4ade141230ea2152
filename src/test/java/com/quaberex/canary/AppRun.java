/*
 * Gives the test classes a running app and a server to talk to. startServer starts the in-process
 * server once and puts its three ports into system properties; start and its helpers build
 * activities through Robolectric and record their controllers; the started-intent helpers read
 * what a screen launched so a test can follow it, as main() does from the launcher through the
 * guide to the main screen. The view helpers find, read and tap by shown text. After every test
 * end() idles the looper, stopApp takes down the recorded screens and services, and the static
 * state of the app and its libraries is reset, so each test begins as a first start.
 */
package com.quaberex.canary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.common.ACache;
import com.quaberex.canary.common.ActivityManager;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.guide.GuideActivity;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.homepage.HomepageFragment2;

import fullydar2018.quaberex.com.R;

import butterknife.internal.DebouncingOnClickListener;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.Main;
import stubserver.State;

/**
 * Base of the app's test classes (they inherit the runner): runs the server stand-in in-process for the class, follows
 * the app from screen to screen under Robolectric as a user does, and after each test takes down what the test started.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /** The app's preference files: SPUtils keeps them in a static cache, which outlives a test. */
    private static final String[] PREFERENCES = {"", "allMarket", "circle_number", "flag", "flag_xiadan", "isShowDealFragment", "userName"};
    /**
     * Controllers of the activities start() built, oldest first; stopApp walks them backwards, and
     * login removes the one it destroys itself.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Controllers of the services service() built, destroyed in stopApp.
     */
    private static final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Ports returned by Main.start, in the order the properties below use them; null while no
     * server runs, which startServer checks and stopServer restores.
     */
    public static int[] ports;

    @BeforeClass
    public static void startServer() throws IOException {
        // A second call while a server runs leaves the server and the properties as they are.
        if (ports != null) {
            return;
        }
        ports = Main.start(0, 0, 0);
        // The API property is a base URL ending in a slash, so post() appends a path with no
        // leading slash; push and quotes are host:port pairs.
        System.setProperty("canary.api", "http://127.0.0.1:" + ports[0] + "/");
        System.setProperty("canary.push", "127.0.0.1:" + ports[1]);
        System.setProperty("canary.quotes", "127.0.0.1:" + ports[2]);
    }

    @AfterClass
    public static void stopServer() throws IOException {
        // ports goes back to null so that the next class's startServer starts a new server.
        Main.stop();
        ports = null;
    }

    /** A phone's screen is in touch mode, where a clickable row takes no focus and no list scrolls to one. */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * After each test the app's process ends and what it keeps in statics goes (stored data, cache, default event bus,
     * ButterKnife's one-click-a-round switch), so that the next test is a first start that no screen of this one hears.
     */
    @After
    public void end() throws ReflectiveOperationException {
        // Runs what the test left queued on the main looper before the screens come down.
        shadowOf(Looper.getMainLooper()).idle();
        stopApp();
        // Each named preference is cleared through SPUtils's own instance, so the cached instance
        // the next test gets is empty too.
        for (String file : PREFERENCES) {
            SPUtils.getInstance(file).clear();
        }
        // loggingIn waits for mt4Users to be non-null, so a value left from this test would let
        // the next test's login wait end early.
        AppConstans.mt4Users = null;
        HomepageFragment2.linkInfo = null;
        // With defaultInstance null, the next EventBus.getDefault() builds a new bus, so no
        // subscriber of this test's screens hears the next test's events.
        reset(EventBus.class, "defaultInstance", null);
        reset(ACache.class, "instance", null);
        // A click whose re-enabling had not run by now would leave this false and drop the next
        // test's first bound click.
        reset(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Sets a static field by name, private ones included; the null receiver limits it to static
     * fields, and a renamed field fails with NoSuchFieldException.
     */
    private static void reset(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Takes down the screens and services the test started, as the system does when the app's process ends. */
    public static void stopApp() {
        // Newest first, so each screen goes before the one it was started from, as a back stack
        // unwinds; a controller whose activity is already past these steps may throw, which is
        // ignored.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        for (ServiceController<?> c : services) {
            c.destroy();
        }
        // Emptied so the next test's stopApp and controller() see only that test's screens.
        screens.clear();
        services.clear();
        ActivityManager.getInstance().exitApp(RuntimeEnvironment.getApplication());
        // Intents this test started are dropped, so the next test's started() can't pick them up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Sticky events are removed from the bus still in use; end() then replaces the bus itself.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Runs the main looper, its clock 50 ms on per round, while real time passes for the network threads. */
    public static boolean pump(long ms, BooleanSupplier done) {
        // Each round advances the looper clock 50 ms, checks done, then sleeps 20 ms of real time;
        // pump(200, () -> false) makes at most ten rounds, so posted work due within about 500 ms
        // of looper time can run while about 200 ms really pass.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts; with ms 0 this is the only check.
        return done.getAsBoolean();
    }

    /** Waits up to 15 s until done holds; fails naming what did not come. */
    public static void waitFor(String what, BooleanSupplier done) {
        // The 15 s are real time; the looper clock moves further, since pump advances it faster.
        if (!pump(15000, done)) {
            throw new AssertionError("no " + what);
        }
    }

    /** The manifest's launcher intent. */
    public static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and start() then fails on it.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static Activity launch() {
        return start(launcher());
    }

    /** Starts the screen the intent names, as the system does; what earlier screens started is past then. */
    public static Activity start(Intent intent) {
        // Intents that earlier screens started are dropped, so later started() calls see only what
        // this screen and the ones after it start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            // The intent must name a component; setup() takes the activity through create, start,
            // resume and visible, as a launch does.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // Recorded so that controller(), login and stopApp can reach it.
            screens.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The controller of a screen that start() started. */
    public static ActivityController<?> controller(Activity a) {
        // Matched by identity, so only an activity that start() built is found.
        for (ActivityController<?> c : screens) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new AssertionError(a + " not started here");
    }

    public static boolean isPermissionRequest(Intent i) {
        return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction());
    }

    /** The newest intent started within ms that is wanted (started intents are kept app-wide, newest first; others pass by), or null. */
    private static Intent started(Activity from, long ms, Predicate<Intent> wanted) {
        // A one-element array holds the match, since the lambda can't assign a local.
        Intent[] found = new Intent[1];
        pump(ms, () -> {
            // Each getNextStartedActivity call takes an intent off the list, so an unwanted one is
            // used up here and no later call sees it.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    // The assignment is never null here, so this stores the match and ends pump.
                    return (found[0] = i) != null;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next intent started within 20 s that is wanted, or fails so. */
    private static Intent started(Activity from, Predicate<Intent> wanted, String failure) {
        // The wait is 20 s of real time; a miss fails with the caller's message instead of
        // returning null.
        Intent i = started(from, 20000, wanted);
        if (i == null) {
            throw new AssertionError(failure);
        }
        return i;
    }

    /** The next intent started, permission requests passed by. */
    public static Intent started(Activity from) {
        // Permission request intents are passed by, so a screen that asks for permissions as it
        // starts still yields the screen it opens.
        return started(from, x -> !isPermissionRequest(x), from.getClass().getSimpleName() + " started nothing");
    }

    /** The next intent that starts this screen, others passed by. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        // Intents with no component, such as implicit ones, never match.
        return started(from, x -> x.getComponent() != null && x.getComponent().getClassName().equals(screen.getName()),
                screen.getSimpleName() + " not started");
    }

    /** The class name of the screen of the app started within a moment (other intents pass by), "" if none. */
    public static String opened(Activity from) {
        // Only 100 ms are waited, so this suits checking that a step opened no screen, which gives
        // the empty string.
        Intent i = started(from, 100, x -> x.getComponent() != null);
        return i == null ? "" : i.getComponent().getClassName();
    }

    /** Waits until the activity starts a screen of the app (other intents pass by), and starts that one. */
    public static Activity next(Activity from) {
        // Any intent without a component is passed by; the matched screen is started through
        // start() and so recorded.
        return start(started(from, x -> x.getComponent() != null, from.getClass().getSimpleName() + " started no activity"));
    }

    /** The intent that the action starts, permission requests passed by (what was started before it is past). */
    public static Intent started(Activity from, Runnable action) {
        // Cleared before the action runs, so an intent that an earlier step started is not taken
        // for the action's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        action.run();
        return started(from);
    }

    /** Taps the view and starts the screen of the app that the tap starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, View view) {
        // The cast is unchecked, so a caller expecting the wrong class gets a ClassCastException
        // where it assigns the result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return (T) next(from);
    }

    /** Pages the guide to its last page and taps its button, as a user does on the first start. */
    public static void passGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Jumps straight to the last page, whose index is count - 1.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.tv_tiyan).performClick();
    }

    /** The app from its start: launcher, the guide when it shows, main screen. */
    public static MainActivity2 main() {
        // The launcher screen starts the next one itself; a GuideActivity comes first on a first
        // start, and a final screen other than MainActivity2 fails the cast.
        Activity screen = next(launch());
        if (screen instanceof GuideActivity) {
            passGuide(screen);
            screen = next(screen);
        }
        return (MainActivity2) screen;
    }

    /** The main screen's tab at index (0 home, 1 quotes, 2 deal, 3 circle, 4 me). */
    public static View tab(Activity main, int index) {
        // The tabs are the layout's children in order, so the index is a child position.
        return ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildAt(index);
    }

    /**
     * Logs in with the password on the login screen, as a user does; returns once the screen has closed (it is then
     * destroyed as the system does) and the session of this user is stored.
     */
    public static void login(String mobile, String password) {
        // The screen is destroyed here and dropped from screens, so stopApp won't take it down a
        // second time.
        ActivityController<?> c = controller(loggingIn(mobile, password));
        c.pause().stop().destroy();
        screens.remove(c);
        // What the login screen started as it closed is dropped, so the test's next started() sees
        // only its own steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** As login, but returns the login screen while it is finishing, before the system destroys it. */
    public static Activity loggingIn(String mobile, String password) {
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity_new.class));
        type(screen, R.id.et_phonenumber, mobile);
        TextView button = screen.findViewById(R.id.btn_login);
        // The screen has two forms; when the button doesn't read the login string, the other form
        // is showing and tv_switchLayout switches it.
        if (!button.getText().toString().equals(screen.getString(R.string.login))) {
            screen.findViewById(R.id.tv_switchLayout).performClick();
        }
        type(screen, R.id.et_pwd, password);
        button.performClick();
        // Done once the screen is finishing, mt4Users is set and the server's account for the
        // stored mt4id is owned by this mobile, so an account stored by an earlier login in the
        // same test doesn't end the wait.
        waitFor("the session of " + mobile, () -> {
            State.Mt4 m = Main.state.mt4(mt4id());
            return screen.isFinishing() && AppConstans.mt4Users != null && m != null && m.owner.mobile.equals(mobile);
        });
        return screen;
    }

    public static int mt4id() {
        // The default -1 comes back while no mt4id is stored, as before any login.
        return SPUtils.getInstance().getInt("mt4id", -1);
    }

    /** Creates the next started service of that class, as the system does after startService. */
    public static <T extends Service> T service(Class<T> type) {
        // Each started service intent of another class taken off the list is used up; the matching
        // one is created and given one start command, as startService does.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                ServiceController<T> c = Robolectric.buildService(type, i).create().startCommand(0, 1);
                services.add(c);
                return c.get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** What the same user does elsewhere (another device, a system outside the app): a form POST with the app's session; the answer. */
    public static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("canary.api") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The session token the app stored goes as a Bearer header, so the server takes the
        // request as that user's.
        c.setRequestProperty("Authorization", "Bearer " + SPUtils.getInstance().getString("token"));
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test, naming the path.
        if (c.getResponseCode() != 200) {
            throw new AssertionError(path + ": HTTP " + c.getResponseCode());
        }
        // The \A delimiter makes the whole body one token; an empty body makes next() throw
        // NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The fragment of that class, which must be there. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // isInstance also matches subclasses; the first match in the manager's list wins.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager(), type);
    }

    /** The fragment added under the tag, once it runs (a dialog fragment's dialog shows then). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity a, String tag) {
        Fragment[] f = new Fragment[1];
        // Being found is not enough: the fragment counts once resumed, when a dialog fragment's
        // dialog is showing.
        waitFor(tag, () -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].isResumed());
        return (T) f[0];
    }

    /** The dialog of the dialog fragment added under the tag, once it shows. */
    public static Dialog dialog(FragmentActivity a, String tag) {
        return ((DialogFragment) fragment(a, tag)).getDialog();
    }

    /** The texts of the latest dialog, "" when none shows. */
    public static String dialog() {
        // Only the latest dialog is looked at; one dismissed or hidden gives the empty string.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Waits for a shown dialog whose texts contain the text, the first shown of them. */
    public static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("dialog with " + text, () -> {
            // Dialogs are looked at in the order they were shown; one no longer showing is passed
            // by even when it holds the text.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                    return (found[0] = d) != null;
                }
            }
            return false;
        });
        return found[0];
    }

    public static String message(Dialog d) {
        // Works for dialogs whose layout has android.R.id.message, as alert dialogs have;
        // elsewhere findViewById gives null.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the text in the shown dialog that holds it. */
    public static void tapDialog(String text) {
        tap(dialog(text), text);
    }

    public static void tap(Dialog d, String text) {
        tap(d.getWindow().getDecorView(), text);
    }

    /** Taps the text view with this text, then gives the main looper a moment (bound clicks take one click a round). */
    public static void tap(View root, String text) {
        // The match is exact, not a substring; a miss lists every text under root.
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        v.performClick();
        // The condition never holds, so this always waits the full 200 ms.
        pump(200, () -> false);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Always waits the full 100 ms after the click.
        pump(100, () -> false);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The texts of the shown text views under v, each followed by '|'. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Only the view's own visibility is checked, so a shown text inside a hidden group still
        // counts; buttons are TextViews, so a message A with a button OK gives A|OK|.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first text view under v with exactly this text, or null. */
    public static View find(View v, String text) {
        // contentEquals compares characters, so styled text matches its plain string.
        return find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
    }

    /** The first view under v of this type, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        // Gives null when nothing matches, which type.cast lets through.
        return type.cast(find(v, type::isInstance));
    }

    private static View find(View v, Predicate<View> wanted) {
        // Depth-first with the view itself first, so the match earliest in layout order wins.
        if (wanted.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), wanted);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Every view under root with this id, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // root itself counts when it carries the id.
        if (root.getId() == id) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The item at this position of the list, scrolled into view. */
    public static View item(RecyclerView list, int position) {
        // Scrolls again each round until the list has laid out a holder at that position; layout
        // runs as pump idles the looper.
        waitFor("item " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts that show on the activity's screen, one line each. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden view, or one outside the window, ends the walk for its whole subtree, unlike
        // texts().
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id print an empty name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            out.append("  ").append(view.getClass().getSimpleName()).append(' ').append(id).append(": ")
                    .append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    public static void writePng(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's current size, which is zero before layout, where createBitmap
        // throws; PNG is lossless, so the quality 100 is ignored.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
