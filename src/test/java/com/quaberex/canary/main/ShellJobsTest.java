/*
 * Drives the main screen through its background jobs against the stub server: visitor sessions,
 * login gates, the IM service, pushed dialogs, polled message counts, notifications and the novice
 * order tutorial. Each test starts from main() or a launch intent and steps the app with taps and
 * dialog helpers. It then waits through pump on SPUtils values, sticky EventBus events or stub
 * state. Main.state is the stub server's shared state, which the tests read and change directly,
 * both to set up conditions and to check what the app sent.
 */
package com.quaberex.canary.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.quaberex.canary.AppRun;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DBManager;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.push.MyPushService;
import com.quaberex.canary.qiyucustomer.view.NotificationCheckDialog;
import com.quaberex.canary.service.SocketService;
import com.quaberex.canary.taskcenter.TaskCenterActivity;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Main;
import stubserver.State;

public class ShellJobsTest extends AppRun {
    @Test
    public void visitorGetsTabsGatesServiceChatAndPrompts() {
        // With notifications turned off, the main screen must add its NotificationCheckDialog,
        // which is checked below.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        // each service agent has written to this device before
        for (com.google.gson.JsonElement agent : Main.state.seed("csAgents")) {
            // One incoming text per seeded agent leaves each chat with one unread message; the
            // loop at the end clears them so they do not carry into other tests.
            NIMClient.getService(MsgService.class).receive(MessageBuilder.createTextMessage(
                    agent.getAsJsonObject().get("serviceId").getAsString(), SessionTypeEnum.P2P, "您好"));
        }
        MainActivity2 main = main();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(NotificationCheckDialog.class.getSimpleName()) != null);
        // The tab layout holds five tabs; the steps below use indices 1 to 4.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildCount());
        service(MyPushService.class);
        service(SocketService.class);

        // visitor identity from yunxin/generateTemporaryId, logged in to the IM service
        assertTrue(pump(15000, () -> SPUtils.getInstance().getString("tempsessionid").equals(NimUIKit.getAccount())));
        assertTrue(NimUIKit.getAccount().startsWith("visitor"));
        // the unread notice of the agent's chat
        assertTrue(pump(15000, () -> main.findViewById(R.id.tv_msg_count) != null));
        assertEquals("1", text(main, R.id.tv_msg_count));
        main.findViewById(R.id.tv_subTitle).performClick();
        Intent chat = started(main);
        // The subtitle opens the chat of the visitor's service session, whose account is the
        // stored tempCustomersessionid.
        assertEquals(SPUtils.getInstance().getString("tempCustomersessionid"), chat.getStringExtra("account"));

        // the withdrawal prompts of admin/withdrawal/withdrawalPrompt in the local database
        try (Cursor c = DBManager.getInstance().getReadableDatabase().rawQuery("select content from profile order by id", null)) {
            // One database row per seeded prompt shows that every prompt was stored and none was
            // doubled.
            assertEquals(Main.state.seed("withdrawalPrompts").size(), c.getCount());
        }

        // deal tab and recharge need a login; the deal tab stays unselected
        tab(main, 2).performClick();
        assertTrue(dialog().contains(main.getString(R.string.login_hint2)));
        assertEquals(0, main.vpContent.getCurrentItem());
        tapDialog(main.getString(R.string.determine));
        // Confirming starts the login screen. The recharge button raises the same prompt, and this
        // time it is dismissed with cancel.
        assertEquals(LoginActivity_new.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.tv_subTitle_left).performClick();
        assertTrue(dialog().contains(main.getString(R.string.login_hint2)));
        tapDialog(main.getString(R.string.cancel));

        // the quotes tab shows the app bar with its title
        tab(main, 1).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.appbarlayout).getVisibility());
        assertEquals(main.getString(R.string.QuoteList), text(main, R.id.tv_base_title));

        // circle rules on the first visit only
        tab(main, 3).performClick();
        // A condition that never holds makes pump wait its full 300 ms, which gives the tab time
        // to add its dialog.
        pump(300, () -> false);
        Fragment rules = main.getSupportFragmentManager().findFragmentByTag("dialogFragment_ciecleRule");
        assertNotNull(rules);
        ((android.support.v4.app.DialogFragment) rules).dismiss();
        tab(main, 4).performClick();
        tab(main, 3).performClick();
        pump(300, () -> false);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialogFragment_ciecleRule"));
        assertTrue(AppConstans.isShowRule);

        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Unread counts are cleared so the seeded agents' messages do not carry into other tests.
        for (com.google.gson.JsonElement agent : Main.state.seed("csAgents")) {
            NIMClient.getService(MsgService.class).clearUnread(agent.getAsJsonObject().get("serviceId").getAsString());
        }
    }

    /** A new user of the server, with the welcome dialog of data.json waiting. */
    private static String user(String mobile) {
        // Every account made here has the password pw1234, which the tests use to log in.
        Main.state.createAccount(mobile, "pw1234");
        return mobile;
    }

    @Test
    public void restartLogsInSilentlyShowsPushesLivePushesAndPolls() throws Exception {
        String mobile = user("13700000001");
        State.Account account = Main.state.account(mobile);
        MainActivity2 first = main();
        service(MyPushService.class);
        // an interactive login: the waiting welcome dialog shows over the main screen, not on the closing login screen
        loggingIn(mobile, "pw1234");
        assertTrue(texts(fragment(first, "SystemFragmentDialog").getView()).contains("欢迎"));
        // The token of the interactive login is kept to prove that the restart gets a new one.
        String token = SPUtils.getInstance().getString("token");
        // stopApp ends the running screens while the stored SPUtils login stays, and the silent
        // login below relies on that.
        stopApp();
        // a new process: no IM session until the Application restores it
        NimUIKit.logout();
        RuntimeEnvironment.getApplication().onCreate();

        MainActivity2 main = (MainActivity2) next(launch());
        // loginNew with the stored password: a new session
        assertTrue(pump(15000, () -> !token.equals(SPUtils.getInstance().getString("token"))));
        assertEquals(account, Main.state.byToken(SPUtils.getInstance().getString("token")));
        // the push service, created only after the push list came, still gets it
        assertTrue(pump(15000, () -> EventBus.getDefault().getStickyEvent(unnamed.PushDataResult.class) != null));
        service(MyPushService.class);

        // link/afterLogin: the waiting welcome dialog; confirming it is link/messageNotify
        View notice = fragment(main, "SystemFragmentDialog").getView();
        assertTrue(texts(notice).contains("欢迎"));
        notice.findViewById(R.id.btn_right).performClick();
        // The inbox emptying on the stub server proves that the confirm request reached it.
        assertTrue(pump(15000, () -> account.inbox.isEmpty()));

        // the live channel: a dialog pushed now shows at once and its tap opens its target
        assertTrue(pump(15000, () -> Main.state.push.online(mobile)));
        // The push goes through the stub's admin/push endpoint, which must answer true; the tap on
        // its picture must then start TaskCenterActivity.
        assertTrue(post("admin/push", "mobile=" + mobile + "&type=2&url=img/a.png&skip=1&jumpType=13").contains("true"));
        fragment(main, "ActivityDialogFragment").getView().findViewById(R.id.iv_activity).performClick();
        assertEquals(TaskCenterActivity.class.getName(), started(main).getComponent().getClassName());
        // one without its picture part closes on a tap; closed dialogs leave the main screen's pictures loading
        com.google.gson.JsonObject bare = new com.google.gson.JsonObject();
        // This type 2 push has no other fields and is sent directly through Main.state.push, so it
        // carries no picture and no jump.
        bare.addProperty("type", 2);
        Main.state.push.push(mobile, bare);
        fragment(main, "ActivityDialogFragment").getView().findViewById(R.id.iv_activity).performClick();
        assertTrue(pump(15000, () -> main.getSupportFragmentManager().findFragmentByTag("ActivityDialogFragment") == null));
        assertFalse(com.quaberex.canary.common.GlideApp.with(main).isPaused());
        // A type 3 push with ms=2000 shows a bottom dialog; moving the main looper on two seconds
        // must remove it.
        post("admin/push", "mobile=" + mobile + "&type=3&content=" + java.net.URLEncoder.encode("限时活动", "UTF-8") + "&ms=2000");
        assertTrue(texts(fragment(main, "BottomDialogFragment").getView()).contains("限时活动"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("BottomDialogFragment"));

        // message counts every 30 s, less the ones read here; the me tab shows a dot
        assertTrue(pump(15000, () -> EventBus.getDefault().getStickyEvent(MessageCountBean.class) != null));
        // All starts at 2, and the second child of tab 4 is its dot.
        assertEquals(2, EventBus.getDefault().getStickyEvent(MessageCountBean.class).All);
        assertEquals(View.VISIBLE, ((ViewGroup) tab(main, 4)).getChildAt(1).getVisibility());
        // A copy of the first message with the new id 3 adds one more message on the server; 30 s
        // of looper time lets the next poll raise All to 3.
        com.google.gson.JsonObject m = Main.state.messages.get(0).deepCopy();
        m.addProperty("id", 3);
        Main.state.messages.add(m);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertTrue(pump(15000, () -> EventBus.getDefault().getStickyEvent(MessageCountBean.class).All == 3));

        // the stored user's IM session and the chat with the user's agent
        assertTrue(pump(15000, () -> mobile.equals(NimUIKit.getAccount())));
        main.findViewById(R.id.tv_subTitle).performClick();
        // Once logged in, the chat opens with the userSessionId account instead of the visitor's
        // tempCustomersessionid.
        assertEquals(SPUtils.getInstance().getString("userSessionId"), started(main).getStringExtra("account"));

        // the IM service kicks the session out: the stored user logs in again
        NimUIKit.logout();
        NIMClient.setStatus(StatusCode.KICKOUT);
        assertTrue(pump(15000, () -> mobile.equals(NimUIKit.getAccount())));

        // recharge entry of a logged-in user
        main.findViewById(R.id.tv_subTitle_left).performClick();
        // For a logged-in user, recharge opens PayActivity_2 directly, with no login prompt.
        assertEquals(com.quaberex.canary.base.webview.pay.PayActivity_2.class.getName(), started(main).getComponent().getClassName());

        // the server ends the session: the next poll gets HTTP 401, whose re-login wipes the session
        Main.state.logout(account);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertTrue(pump(15000, () -> dialog().contains(main.getString(R.string.reRegister))));
        tapDialog(main.getString(R.string.reRegister));
        assertEquals(LoginActivity_new.class.getName(), started(main).getComponent().getClassName());
        // The wiped session shows as mt4id back at -1 with isLoginOut set. The app must then leave
        // the live channel and get a new visitor id.
        assertEquals(-1, SPUtils.getInstance().getInt("mt4id"));
        assertTrue(SPUtils.getInstance().getBoolean("isLoginOut"));
        assertTrue(pump(15000, () -> !Main.state.push.online(mobile) && !SPUtils.getInstance().getString("tempsessionid").isEmpty()));
    }

    @Test
    public void notificationsOpenTheirPagesAndJumpsSwitchTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent carries a push_body whose custom JSON names activity 11, which the
        // app must route once the guide is passed.
        launch.putExtra("push_body", "{\"body\":{\"after_open\":\"go_custom\",\"custom\":\"{\\\"activity\\\":\\\"11\\\"}\"}}");
        Activity guide = next(start(launch));
        passGuide(guide);
        MainActivity2 main = (MainActivity2) next(guide);
        // the route of "11" is the circle tab of the running main screen
        Intent circle = started(main);
        // The routed intent targets the main screen with item 3, and handing it to onNewIntent
        // must switch the pager to page 3.
        assertEquals(3, circle.getIntExtra("item", 0));
        main.onNewIntent(circle);
        assertEquals(3, main.vpContent.getCurrentItem());

        // A go_url push with type_push 1220 must open CommonActivity with the push's url and
        // title, and it puts the pager back on page 0.
        Intent tap = new Intent(main, MainActivity2.class).putExtra("type_push", 1220)
                .putExtra("push_data", "{\"body\":{\"after_open\":\"go_url\",\"url\":\"http://example.org/news\",\"title\":\"News\"}}");
        main.onNewIntent(tap);
        Intent page = started(main);
        assertEquals(com.quaberex.canary.base.webview.CommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.org/news", page.getStringExtra("url"));
        assertEquals("News", page.getStringExtra("title"));
        assertEquals(0, main.vpContent.getCurrentItem());

        // an in-app message opens its page under its own title
        java.util.Map<String, String> inApp = new java.util.HashMap<>();
        inApp.put("title", "Offer");
        inApp.put("skip", "0");
        inApp.put("origin", "0");
        inApp.put("jump2Link", "http://example.org/offer");
        // The map posted on the EventBus raises DialogFragment_CheckActivity, and tapping its
        // picture must start a page titled Offer.
        EventBus.getDefault().post(inApp);
        fragment(main, "DialogFragment_CheckActivity").getView().findViewById(R.id.iv_activity).performClick();
        assertEquals("Offer", started(main).getStringExtra("title"));

        // a tapped IM notification opens its chat
        java.util.ArrayList<com.netease.nimlib.sdk.msg.model.IMMessage> im = new java.util.ArrayList<>();
        im.add(MessageBuilder.createTextMessage("cs_1002", SessionTypeEnum.P2P, "您好"));
        // The IM notification's messages travel in the NIM notify-content extra; the chat that
        // starts must be with the sender cs_1002.
        main.onNewIntent(new Intent(main, MainActivity2.class).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", im));
        assertEquals("cs_1002", started(main).getStringExtra("account"));
    }

    @Test
    public void newUserVoucherLeadsThroughTheTutorialToANoviceOrder() {
        // The two permissions the login screen asks for are granted before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity2 main = main();
        // Tab 2 asks for a login; confirming opens the login screen, whose register tab takes the
        // new number.
        tab(main, 2).performClick();
        tapDialog(main.getString(R.string.determine));
        android.support.v4.app.FragmentActivity login = (android.support.v4.app.FragmentActivity) next(main);
        View regist = fragment(login, com.quaberex.canary.login.login_new.RegistFragment_new.class).getView();
        ((android.widget.EditText) regist.findViewById(R.id.et_phonenumber)).setText("13700000002");
        regist.findViewById(R.id.btn_regist).performClick();
        android.support.v4.app.FragmentActivity pwd = (android.support.v4.app.FragmentActivity) next(login);
        type(pwd, R.id.et_pwd, "abc12345");
        pwd.findViewById(R.id.btn_login).performClick();

        // The voucher picture of the newbie dialog starts the tutorial, a DialogFragment_guide
        // whose pages are tapped in order.
        fragment(pwd, "dialogFragment_newbie2").getView().findViewById(R.id.iv_tiyanjin).performClick();
        for (int id : new int[]{R.id.guide_xiadan_one, R.id.guide_xiadan_two, R.id.guide_xiadan_three,
                R.id.guide_xiadan_four, R.id.guide_xiadan_five}) {
            // Each short pump gives the guide time to show its next page before that page is
            // tapped.
            pump(200, () -> false);
            fragment(pwd, "DialogFragment_guide").getView().findViewById(id).performClick();
        }
        // the last page's symbol comes while the app is in the background
        pump(200, () -> false);
        View six = fragment(pwd, "DialogFragment_guide").getView().findViewById(R.id.guide_xiadan_six);
        // The tap, the pause and the stop all happen under one lock on Main.state, so stub code
        // that takes the same lock waits until the app is in the background.
        synchronized (Main.state) {
            six.performClick();
            controller(pwd).pause().stop();
        }
        // The guide must close while the activity is stopped; starting and resuming it afterwards
        // shows the order dialog.
        waitFor("the guide closed", () -> pwd.getSupportFragmentManager().findFragmentByTag("DialogFragment_guide") == null);
        controller(pwd).start().resume();
        // The order dialog's arguments must match noviceOrder of the stub data: the symbol, the
        // volume, the direction as type, and isNovice set.
        android.os.Bundle order = fragment(pwd, "dialogFragment_order2").getArguments();
        com.google.gson.JsonObject novice = Main.state.data.getAsJsonObject("noviceOrder");
        assertEquals(novice.get("symbol").getAsString(), order.getString("symbol"));
        assertEquals(novice.get("volume").getAsDouble(), order.getDouble("volume"), 0);
        assertEquals(novice.get("direction").getAsString(), order.getString("type"));
        assertTrue(order.getBoolean("isNovice"));
    }
}
