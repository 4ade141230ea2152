/*
 * Checks app-wide rules against the stub server held in Main.state. It covers which main screen
 * the launcher opens, where JumpDistributionUtils sends each web-url kind and origin, and which
 * texts ApiErrorMessages and NetworkErrors give for result codes, HTTP statuses and throwables. It
 * also covers how ResultObserver handles a 401 apart from every other outcome, and how
 * MessageSQLiteOpenHelper upgrades a version 1 message database. The tests run on AppRun's
 * helpers, which launch activities, run the looper with pump, and read dialogs and started
 * intents. Shared server state that a test changes is put back in a finally block.
 */
package com.quaberex.canary.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.quaberex.canary.AppRun;
import com.quaberex.canary.ProfitList.ProfitListActivity;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.DBManager;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.common.MessageSQLiteOpenHelper;
import com.quaberex.canary.main.me.Message.view.MessageDetailActivity;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.service.SocketService;
import com.quaberex.canary.taskcenter.TaskCenterActivity;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;
import retrofit2.Response;
import stubserver.Main;
import unnamed.ApiErrorMessages;
import unnamed.NetworkErrors;
import unnamed.ResultObserver;

public class ShellRulesTest extends AppRun {
    @Test
    public void launcherSkipsTheGuideWhileTradingIsOffAndAfterTheMainScreenWasSeen() throws Exception {
        // The entry is added to the server's inReview list for the first launch only, which the
        // test name ties to trading being off; the finally block drops it again whatever the
        // launch does.
        JsonArray review = Main.state.data.getAsJsonArray("inReview");
        review.add("Android_xm_store_001/1.0");
        MainActivity2 main;
        try {
            // The cast checks that the launcher went straight to MainActivity2 and did not open
            // the guide.
            main = (MainActivity2) next(launch());
        } finally {
            // Removing the last element undoes the add above, which appended there.
            review.remove(review.size() - 1);
        }
        // With the review entry present the tab bar has 3 tabs; the relaunch below, without it,
        // shows 5.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildCount());
        // Stopping the app has to stop SocketService as well. The loop drains the shadow
        // application's record of stopped services one at a time until getNextStoppedService
        // returns null.
        stopApp();
        List<String> stopped = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(SocketService.class.getName()));
        // The main screen was seen on the first launch, so this launch goes straight to it again,
        // now with all 5 tabs.
        main = (MainActivity2) next(launch());
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildCount());
    }

    /**
     * Runs one jump and returns the intent it started, or null if it started none. Params are
     * passed only when url is non-null, so routes without a url get a null map. isRecharge goes in
     * as the string TRUE, and the web route turns it into the boolean extra checked below.
     */
    private static Intent route(Activity from, String webUrl, String origin, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("isRecharge", "TRUE");
        new JumpDistributionUtils.Builder(from).setWebUrl(webUrl).setOrigin(origin).setParams(url == null ? null : params).build();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Gives null both when nothing started and when the intent has no component, so an assertNull
     * here means the route opened no screen.
     */
    private static String target(Activity from, String webUrl, String origin, String url) {
        Intent i = route(from, webUrl, origin, url);
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void jumpRoutesOpenTheirScreens() {
        MainActivity2 main = main();
        // As asserted below, kind 0 opens the url in CommonActivity and kind 2 with a recharge url
        // opens PayActivity_2. Kind 1 picks an in-app screen by origin code (13, 6, 10, 5), and
        // kind 3 opens a message, or a product when the origin names a topic.
        Intent web = route(main, "0", "", "http://example.org/page");
        assertEquals(CommonActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("isRecharge", false));
        assertEquals(PayActivity_2.class.getName(), target(main, "2", "", "http://example.org/recharge/x"));
        assertEquals(TaskCenterActivity.class.getName(), target(main, "1", "13", null));
        assertEquals(ProfitListActivity.class.getName(), target(main, "1", "6", null));
        // Origin 10 returns to MainActivity2 with item and item_deal both 2; because getIntExtra
        // defaults to 0, a missing extra fails the check.
        Intent deal = route(main, "1", "10", null);
        assertEquals(MainActivity2.class.getName(), deal.getComponent().getClassName());
        assertEquals(2, deal.getIntExtra("item", 0));
        assertEquals(2, deal.getIntExtra("item_deal", 0));
        assertEquals(MessageDetailActivity.class.getName(), target(main, "3", "", null));
        // The topic text given as origin resolves to a product whose MarketDataBean carries symbol
        // WTI.
        Intent product = route(main, "3", "美原油", null);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("WTI", ((MarketDataBean) product.getSerializableExtra("marketDataBean")).getSymbol());
        // Kind 7 is not a route, so nothing starts.
        assertNull(target(main, "7", "13", null));

        // customer service: the login check asks a logged-out user to log in; without it the chat opens
        assertNull(target(main, "1", "5", null));
        // For a guest the route starts no activity and shows the login dialog instead, so the
        // dialog text is what gets checked.
        assertTrue(dialog().contains(main.getString(R.string.login_hint2)));
        // The guest session id arrives in the background. Once it is non-empty, openCustomer skips
        // the login check and passes that id as the account extra.
        assertTrue(pump(15000, () -> !SPUtils.getInstance().getString("tempCustomersessionid").isEmpty()));
        JumpDistributionUtils.openCustomer(main);
        assertEquals(SPUtils.getInstance().getString("tempCustomersessionid"), started(main).getStringExtra("account"));
    }

    /**
     * Parses the JSON with Gson the way a response body would be parsed. dataObject is fixed to d
     * so that a success shows up as "ok d". The message is pasted into the JSON unescaped, so it
     * must hold no double quote or backslash.
     */
    private static HttpResult<String> result(int code, String message) {
        return new Gson().fromJson("{\"code\":" + code + ",\"message\":\"" + message + "\",\"dataObject\":\"d\"}",
                new com.google.gson.reflect.TypeToken<HttpResult<String>>() { }.getType());
    }

    @Test
    public void errorTextsFollowTheResultCodeTheHttpStatusAndTheFailure() {
        // fromResult uses the server's message for code 100 when it is non-empty and the normal
        // text when it is empty. Codes 106 and 107 get their own strings whatever the message, and
        // an unknown code such as 999 falls back to normal. fromHttpCode maps 401 and 502 to their
        // own strings and other statuses such as 500 to normal. fromThrowable sorts timeouts, JSON
        // parse errors and SSL handshake failures into their texts and anything else into
        // Exception_other.
        Context c = RuntimeEnvironment.getApplication();
        String normal = c.getString(R.string.error_jsoncode_normal);
        assertEquals("余额不足", ApiErrorMessages.fromResult(result(100, "余额不足")));
        assertEquals(normal, ApiErrorMessages.fromResult(result(100, "")));
        assertEquals(c.getString(R.string.error_jsoncode_107), ApiErrorMessages.fromResult(result(107, "x")));
        assertEquals(c.getString(R.string.error_jsoncode_106), ApiErrorMessages.fromResult(result(106, "x")));
        assertEquals(normal, ApiErrorMessages.fromResult(result(999, "x")));
        assertEquals(c.getString(R.string.error_httpcode_401), ApiErrorMessages.fromHttpCode(401));
        assertEquals(c.getString(R.string.error_httpcode_502), ApiErrorMessages.fromHttpCode(502));
        assertEquals(normal, ApiErrorMessages.fromHttpCode(500));
        assertEquals(c.getString(R.string.Exception_http_connect), NetworkErrors.fromThrowable(new SocketTimeoutException()));
        assertEquals(c.getString(R.string.Exception_server), NetworkErrors.fromThrowable(new JsonSyntaxException("x")));
        assertEquals(c.getString(R.string.Exception_SSL), NetworkErrors.fromThrowable(new SSLHandshakeException("x")));
        assertEquals(c.getString(R.string.Exception_other), NetworkErrors.fromThrowable(new IllegalStateException()));
    }

    @Test
    public void http401AsksForANewLoginWhileOtherFailuresReachTheCaller() {
        // A bare Activity with no routing of its own, so the MainActivity2 start seen later can
        // only come from the observer.
        Activity screen = Robolectric.setupActivity(Activity.class);
        List<String> got = new ArrayList<>();
        // Both callbacks only append to got, so one list records, in order, every outcome that
        // reached the caller.
        ResultObserver<Response<HttpResult<String>>> observer = new ResultObserver<Response<HttpResult<String>>>(screen, null) {
            @Override
            public void onResult(HttpResult<?> result) {
                got.add("ok " + result.getDataObject());
            }

            @Override
            public void onFailure(String error) {
                got.add(error);
            }
        };
        // This stored mt4id is read again after the relogin prompt to show that the 401 path
        // leaves it in place.
        SPUtils.getInstance().put("mt4id", 600001);
        // A 401 reaches neither callback. The observer shows a dialog with the 401 text instead,
        // and closing that dialog starts MainActivity2.
        observer.onNext(Response.error(401, ResponseBody.create(null, "")));
        assertTrue(got.isEmpty());
        assertTrue(dialog().contains(screen.getString(R.string.error_httpcode_401)));
        tapDialog(screen.getString(R.string.close));
        assertEquals(MainActivity2.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(600001, SPUtils.getInstance().getInt("mt4id"));

        // From here each call adds exactly one entry. 502 gives its HTTP text, code 0 calls
        // onResult with d, and code 107 gives its result text. A null body gives
        // error_jsoncode_result_null, and the timeout passed to onError gives the connect text.
        observer.onNext(Response.error(502, ResponseBody.create(null, "")));
        observer.onNext(Response.success(result(0, "")));
        observer.onNext(Response.success(result(107, "")));
        observer.onNext(Response.success((HttpResult<String>) null));
        observer.onError(new SocketTimeoutException());
        assertArrayEquals(new String[]{screen.getString(R.string.error_httpcode_502), "ok d", screen.getString(R.string.error_jsoncode_107),
                screen.getString(R.string.error_jsoncode_result_null), screen.getString(R.string.Exception_http_connect)}, got.toArray());
    }

    @Test
    public void aVersionOneDatabaseGainsTheProfileTableAndKeepsItsReadMessages() {
        Context c = RuntimeEnvironment.getApplication();
        // Opening the same file name at version 1 lays down the old schema, with user and message
        // but no profile table, so MessageSQLiteOpenHelper later meets oldVersion 1.
        SQLiteOpenHelper v1 = new SQLiteOpenHelper(c, "message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table user(_id integer, u_id integer not null unique, primary key(_id))");
                db.execSQL("create table message(_id integer, message_id integer not null, user_id integer not null,"
                        + " message_type varchar(10) not null, message_from integer not null, primary key(_id))");
            }

            // Left empty because this helper is opened at version 1 alone.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase old = v1.getWritableDatabase();
        // User 7 gets two SYMBOL rows and one SYSTEM row, which gives the expected counts {2, 1}.
        // The single row for user 8 shows that the counts are filtered by user.
        for (Object[] row : new Object[][]{{1, 7, "SYMBOL"}, {2, 7, "SYMBOL"}, {3, 7, "SYSTEM"}, {4, 8, "SYSTEM"}}) {
            old.execSQL("insert into message(message_id, user_id, message_type, message_from) values (?, ?, ?, 0)", row);
        }
        // Closing releases the file before the newer helper opens it.
        v1.close();

        // Opening at the current version runs the upgrade from 1. The version becomes 2 and
        // profile exists but is empty, while the old message rows stay.
        SQLiteDatabase db = new MessageSQLiteOpenHelper(c).getWritableDatabase();
        assertEquals(2, db.getVersion());
        try (Cursor profile = db.rawQuery("select id, parent, child, content from profile", null)) {
            assertEquals(0, profile.getCount());
        }
        assertArrayEquals(new int[]{2, 1}, DBManager.queryAllReadMessageCount(db, 7, "SYMBOL", "SYSTEM"));
        // The user table starts empty and ends with one row after two calls for id 7, so the first
        // call adds the user and the second adds no duplicate.
        DBManager.queryUser(db, 7);
        DBManager.queryUser(db, 7);
        try (Cursor users = db.rawQuery("select u_id from user", null)) {
            assertEquals(1, users.getCount());
        }
        db.close();
    }
}
