/*
 * Tests what a user does on the circle tab, with the app started by main and answers coming from
 * the stub server. Most tests sign in a seeded account through signedIn before the tab is opened.
 * They drive views with performClick and CircleRun's helpers, then pump until the server's answer
 * shows. Results are read from view texts, text colours, toasts, started intents and the stored
 * nickname. One test adds an account to the stub's shared Main.state, holding its lock while it
 * does so.
 */
package com.quaberex.canary.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import stubserver.Main;

/** What a signed-in user does on the circle tab: likes, deletes, posts, and the nickname he needs first. */
public class CircleUserTest extends CircleRun {
    /**
     * The login comes before the tab opens, so the feed is loaded already knowing the user. All
     * accounts here share one password.
     */
    private static CircleFragment signedIn(MainActivity2 main, String mobile) {
        login(mobile, "abc123");
        return circle(main);
    }

    @Test
    public void aLikeInTheFeedTogglesTheUsersLikeAndItsCount() {
        MainActivity2 main = main();
        CircleFragment f = signedIn(main, "13800000000");
        View row = row(f, "#现货黄金# 今天冲高回落");
        TextView count = row.findViewById(R.id.tv_zan_number);
        // The post starts out liked by this user: the count reads 3 and is red.
        int red = f.getResources().getColor(R.color._red);
        assertEquals("3", count.getText().toString());
        assertEquals(red, count.getCurrentTextColor());
        // Three taps toggle unliked, liked, unliked, taking 3 to 2, then 3, then 2. The count is
        // red only when it reads 3, that is, while liked.
        for (String expected : new String[]{"2", "3", "2"}) {
            row.findViewById(R.id.iv_zan).performClick();
            // Each tap waits up to 15 s for the server's answer to reach the count.
            assertTrue(pump(15000, () -> count.getText().toString().equals(expected)));
            assertEquals(expected.equals("3"), count.getCurrentTextColor() == red);
            // the +1 animation holds the button until it ends
            pump(15000, () -> row.findViewById(R.id.iv_add).getVisibility() == View.GONE);
        }
        // After an odd number of taps the post is unliked, so the freshly loaded details screen
        // must show 2, not in red.
        Activity details = open(main, f, "#现货黄金# 今天冲高回落");
        // Section 0 of the details list is the post itself.
        TextView shown = section(details.findViewById(android.R.id.content), 0).findViewById(R.id.tv_zan_number);
        assertEquals("2", shown.getText().toString());
        assertFalse(red == shown.getCurrentTextColor());
    }

    @Test
    public void onlyOwnPostsOfferDeleteAndADeletedPostIsGone() {
        CircleFragment f = signedIn(main(), "13800000000");
        List<View> rows = rows(f);
        // A row's delete button is visible exactly when the row's nickname is the signed-in
        // user's.
        for (View row : rows) {
            boolean own = text(row, R.id.tv_nickname).equals("Trader01");
            assertEquals(own, row.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        }
        row(f, "第一次在圈子发帖").findViewById(R.id.iv_delete).performClick();
        // The pump only waits for the success toast. The assert after it is what fails if the
        // toast never came.
        pump(15000, () -> f.getString(R.string.del_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(f.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        // The list drops the post right away: one fewer than the rows counted before.
        assertEquals(rows.size() - 1, posts(f).getAdapter().getItemCount());
        // A pull reloads the feed from the server. The post must still be gone, which shows the
        // delete reached the server and not just the list.
        pull(f.getView());
        PullRefreshLayout pull = f.getView().findViewById(R.id.pullrefreshLayout2);
        pump(15000, () -> !pull.isRefreshing());
        assertEquals(null, row(f, "第一次在圈子发帖"));
    }

    @Test
    public void aWrittenPostComesFirstAfterThePinnedOne() {
        MainActivity2 main = main();
        CircleFragment f = signedIn(main, "13800000000");
        // The post button's intent is turned into a running PostingActivity by hand.
        f.getView().findViewById(R.id.tv_postmessage).performClick();
        Activity posting = start(started(main, PostingActivity.class));
        // Sending with empty content only shows the enter_content toast.
        posting.findViewById(R.id.tv_send).performClick();
        assertEquals(posting.getString(R.string.enter_content), ShadowToast.getTextOfLatestToast());
        ((EditText) posting.findViewById(R.id.et_content)).setText("看多 #美原油# 跟 @油哥 一起");
        posting.findViewById(R.id.tv_send).performClick();
        // After a successful send, the posting screen finishes itself.
        assertTrue(pump(15000, posting::isFinishing));
        // Index 1, not 0, because the pinned post keeps the top. The wait lasts until the
        // refreshed list holds the new text there.
        assertTrue(pump(15000, () -> texts(posts(f), R.id.tv_content).indexOf("看多 #美原油# 跟 @油哥 一起") == 1));
        // The new post belongs to the user, so it offers delete.
        assertEquals(View.VISIBLE, row(f, "看多").findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void aPostOfMoreThanSixLinesShowsCutWithItsTopicStillALink() throws IOException {
        MainActivity2 main = main();
        CircleFragment f = signedIn(main, "13800000000");
        // The post goes straight to the server through post, so the feed has it only after the
        // pull. URLEncoder turns the newlines and the topic's # into percent escapes, and the
        // content has seven lines.
        post("circle/addCircle", "content=" + URLEncoder.encode("#美原油# 1\n2\n3\n4\n5\n6\n7", "UTF-8"));
        pull(f.getView());
        // The row is looked up afresh on each check until the refreshed row exists and its cut
        // text ends in an ellipsis.
        assertTrue(pump(15000, () -> row(f, "#美原油# 1") != null && text(row(f, "#美原油# 1"), R.id.tv_content).endsWith("...")));
        // tap touches the first character, which lies inside the topic, so this checks that the
        // topic link survives the cut.
        tap((TextView) row(f, "#美原油# 1").findViewById(R.id.tv_content));
        // The topic link starts ProductActivity with a MarketDataBean whose symbol is WTI.
        assertEquals("WTI", ((MarketDataBean) started(main, ProductActivity.class).getSerializableExtra("marketDataBean")).getSymbol());
    }

    @Test
    public void likingAndPostingNeedALoginAndThenANickname() {
        MainActivity2 main = main();
        // No login here, so the circle opens logged out.
        CircleFragment f = circle(main);
        // A like while logged out asks for a login. Confirming the dialog starts the login screen.
        rows(f).get(0).findViewById(R.id.iv_zan).performClick();
        tapDialog(main.getString(R.string.determine));
        started(main, LoginActivity_new.class);

        // The new account goes into the stub's shared state under the same lock the other tests
        // take on Main.state.
        synchronized (Main.state) {
            Main.state.createAccount("13700000077", "abc123");
        }
        login("13700000077", "abc123");
        // the feed was loaded logged out: the name goes to the server all the same
        f.getView().findViewById(R.id.tv_postmessage).performClick();
        // With no nickname set, posting shows the change-nickname dialog instead of
        // PostingActivity.
        DialogFragment ask = fragment(main, "dialogFragment_changeNickName");
        ((EditText) ask.getView().findViewById(R.id.et_nickname)).setText("Trader01");
        // The chosen nickname is already taken, so the server refuses it. The fail toast is
        // formatted with the server's reason, and the fragment's nickName stays empty.
        ask.getView().findViewById(R.id.tv_confirm).performClick();
        String taken = main.getString(R.string.nickname_set_fail_str, "昵称已被使用");
        pump(15000, () -> taken.equals(ShadowToast.getTextOfLatestToast()) && f.nickName.isEmpty());
        assertEquals(taken, ShadowToast.getTextOfLatestToast());
        // The back-to-top button also asks for a nickname. This time the dialog is cancelled, and
        // 200 ms pass for it to close.
        f.getView().findViewById(R.id.iv_backtotop).performClick();
        ask = fragment(main, "dialogFragment_changeNickName");
        ask.getView().findViewById(R.id.tv_cancle).performClick();
        pump(200, () -> false);

        // A like, too, now asks for a nickname first.
        rows(f).get(0).findViewById(R.id.iv_zan).performClick();
        ask = fragment(main, "dialogFragment_changeNickName");
        ((EditText) ask.getView().findViewById(R.id.et_nickname)).setText("新来的");
        ask.getView().findViewById(R.id.tv_confirm).performClick();
        // Success shows the toast and stores the name in SPUtils under the key nickName. The wait
        // lasts until both have happened.
        pump(15000, () -> main.getString(R.string.nickname_set_success).equals(ShadowToast.getTextOfLatestToast())
                && "新来的".equals(SPUtils.getInstance().getString("nickName")));
        assertEquals(main.getString(R.string.nickname_set_success), ShadowToast.getTextOfLatestToast());
        assertEquals("新来的", SPUtils.getInstance().getString("nickName"));
        // With a nickname stored, the post button goes straight to PostingActivity.
        f.getView().findViewById(R.id.tv_postmessage).performClick();
        started(main, PostingActivity.class);
    }
}
