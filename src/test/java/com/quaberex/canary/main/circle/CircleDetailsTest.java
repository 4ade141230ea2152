/*
 * Drives the circle post details screen, reached from the feed, against the stub server. It covers
 * paging and refreshing all comments, a comment and a reply, the nickname prompt for an account
 * without one, likes on the post and on comments, the author's delete, and the feed refresh on
 * close. Each test opens the screen through open. open builds the main screen, logs in if asked
 * and keeps main and feed in fields, so later checks can look back at the post's feed row.
 */
package com.quaberex.canary.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Main;

/** A post's details screen, opened from the circle tab: its comments, likes, replies, delete and close. */
public class CircleDetailsTest extends CircleRun {
    /**
     * Positions of the sections in the details list. comments() returns the hot recycler for HOT
     * and the all-comments recycler for any other position. Position 3 is the load-more footer.
     */
    private static final int CONTENT = 0, HOT = 1, ALL = 2;
    private MainActivity2 main;
    private CircleFragment feed;

    /**
     * true logs in a fixed account; false opens the details as a guest.
     */
    private Activity open(boolean signedIn, String post) {
        return open(signedIn ? "13800000000" : null, post);
    }

    /**
     * The login comes before the circle tab opens, so both the feed and the details load as that
     * user.
     */
    private Activity open(String mobile, String post) {
        main = main();
        if (mobile != null) login(mobile, "abc123");
        feed = circle(main);
        return open(main, feed, post);
    }

    private static View section(Activity details, int position) {
        return section(details.findViewById(android.R.id.content), position);
    }

    /**
     * Each recycler is looked up fresh from its section, because reloads can replace the views and
     * adapters that an earlier lookup returned.
     */
    private static RecyclerView comments(Activity details, int position) {
        return section(details, position).findViewById(position == HOT ? R.id.recyclerview_comment_hot : R.id.recyclerview_comment_all);
    }

    @Test
    public void theDetailsShowThePostItsHotCommentsAndPagesOfAllComments() {
        Activity d = open(false, "#现货黄金# 今天冲高回落");
        View content = section(d, CONTENT);
        // As a guest, the post shows level V5 and 3 likes, and iv_more is hidden.
        assertEquals("V5", texts(content, R.id.tv_level).get(0));
        assertEquals("3", texts(content, R.id.tv_zan_number).get(0));
        assertEquals(View.VISIBLE, content.findViewById(R.id.image_person3).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.iv_more).getVisibility());
        // texts counts every matching view in the list. The content, name and like-count lists
        // differ in length because not every hot row carries a name or a count.
        assertEquals(Arrays.asList("我看还会回踩", "同意", "学习了"), texts(comments(d, HOT), R.id.tv_content));
        assertEquals(Arrays.asList("金手指："), texts(comments(d, HOT), R.id.tv_name));
        assertEquals(Arrays.asList("2", "1"), texts(comments(d, HOT), R.id.tv_zan_number));
        // The first page holds 10 comments. Scrolling to the end loads the remaining 3, the next
        // scroll finds no more, and the footer says NoMoreData while the count stays 13.
        assertEquals(10, comments(d, ALL).getAdapter().getItemCount());

        scrollToEnd(d.findViewById(android.R.id.content));
        pump(15000, () -> comments(d, ALL).getAdapter().getItemCount() == 13);
        assertEquals(13, comments(d, ALL).getAdapter().getItemCount());
        scrollToEnd(d.findViewById(android.R.id.content));
        pump(15000, () -> d.getString(R.string.NoMoreData).equals(texts(section(d, 3), R.id.tv_loadmore).get(0)));
        assertEquals(d.getString(R.string.NoMoreData), texts(section(d, 3), R.id.tv_loadmore).get(0));
        assertEquals(13, comments(d, ALL).getAdapter().getItemCount());

        // A pull loads from the first page again, so the count falls back to 10.
        pull(d.findViewById(android.R.id.content));
        pump(15000, () -> comments(d, ALL).getAdapter().getItemCount() == 10);
        assertEquals(10, comments(d, ALL).getAdapter().getItemCount());
    }

    @Test
    public void aCommentAndAReplyToItShowUnderThePost() {
        Activity d = open(true, "#美原油# 库存数据");
        EditText input = d.findViewById(R.id.et_revert);
        // Sending with the field empty is refused with the enter_content toast.
        d.findViewById(R.id.tv_send).performClick();
        assertEquals(d.getString(R.string.enter_content), ShadowToast.getTextOfLatestToast());
        // ButterKnife takes no second click before the looper has run
        pump(100, () -> false);
        input.setText("说得对");
        d.findViewById(R.id.tv_send).performClick();
        pump(15000, () -> d.getString(R.string.comment_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(d.getString(R.string.comment_successful), ShadowToast.getTextOfLatestToast());
        pump(15000, () -> comments(d, ALL).getAdapter().getItemCount() == 1);
        assertEquals(1, comments(d, ALL).getAdapter().getItemCount());
        // The new comment is the only one on this post and carries the logged-in user's nickname,
        // Trader01.
        assertEquals(Arrays.asList("Trader01"), texts(comments(d, ALL), R.id.tv_nickname));

        // Tapping a comment's text turns the input into a reply to that comment's author, shown as
        // the hint.
        comments(d, ALL).findViewById(R.id.tv_content).performClick();
        assertEquals(d.getString(R.string.reply_str, "Trader01"), input.getHint().toString());
        input.setText("同感");
        // Clears the earlier toasts, so that no toast left over from the first send can be read
        // after the reply.
        ShadowToast.reset();
        d.findViewById(R.id.tv_send).performClick();
        // The reply appears under the comment, headed by the author's name and a colon. Both texts
        // then show in order, comment first.
        assertTrue(pump(15000, () -> texts(comments(d, ALL), R.id.tv_name).contains("Trader01：")));
        assertEquals(Arrays.asList("说得对", "同感"), texts(comments(d, ALL), R.id.tv_content));
        // The feed row, still held from before the details opened, also counts the new comment.
        assertTrue(pump(15000, () -> texts(row(feed, "#美原油# 库存数据"), R.id.tv_comment_number).contains("1")));
    }

    @Test
    public void aUserWithoutNicknameNamesHimselfBeforeHisFirstCommentAndGoesOn() {
        // Main.state is shared with the stub server, so accounts are created under its lock.
        synchronized (Main.state) {
            Main.state.createAccount("13700000078", "abc123");
        }
        Activity d = open("13700000078", "#现货黄金# 今天冲高回落");
        ((EditText) d.findViewById(R.id.et_revert)).setText("第一次评论");
        // This account has no nickname yet, so the send opens the nickname dialog instead of
        // posting.
        d.findViewById(R.id.tv_send).performClick();
        View ask = fragment((FragmentActivity) d, "dialogFragment_changeNickName").getView();
        ((EditText) ask.findViewById(R.id.et_nickname)).setText("路人甲");
        ask.findViewById(R.id.tv_confirm).performClick();
        pump(15000, () -> d.getString(R.string.nickname_set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(d.getString(R.string.nickname_set_success), ShadowToast.getTextOfLatestToast());
        // the screen's own answer to the nickname event comes within the second
        pump(1000, () -> false);

        // Paging to 13 after the nickname is set shows the list still pages after the screen's
        // reload.
        scrollToEnd(d.findViewById(android.R.id.content));
        pump(15000, () -> comments(d, ALL).getAdapter().getItemCount() == 13);
        assertEquals(13, comments(d, ALL).getAdapter().getItemCount());
        // The second send posts the text still left in the field.
        d.findViewById(R.id.tv_send).performClick();
        pump(15000, () -> d.getString(R.string.comment_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(d.getString(R.string.comment_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeOnAHotOrAnyCommentTogglesTheUsersLike() {
        Activity d = open(true, "#现货黄金# 今天冲高回落");
        // a like reloads the post and its first page of comments once its +1 animation ends
        RecyclerView.Adapter<?> shown = comments(d, ALL).getAdapter();
        // The hot like counts start at 2 and 1 and read 2 and 2 after the tap, so the tapped
        // comment went from 1 to 2.
        comments(d, HOT).getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_zan).performClick();
        // The test waits on adapter identity, because the reload puts in a new adapter.
        assertTrue(pump(15000, () -> comments(d, ALL).getAdapter() != shown));
        assertEquals(Arrays.asList("2", "2"), texts(comments(d, HOT), R.id.tv_zan_number));

        RecyclerView.Adapter<?> before = comments(d, ALL).getAdapter();
        // Position 3 in the all-comments list is the first-floor comment, which starts with no
        // likes.
        View floor = comments(d, ALL).getLayoutManager().findViewByPosition(3);
        assertEquals("第1楼", texts(floor, R.id.tv_content).get(0));
        floor.findViewById(R.id.iv_zan).performClick();
        assertTrue(pump(15000, () -> comments(d, ALL).getAdapter() != before));
        assertEquals(Arrays.asList("1"), texts(comments(d, ALL).getLayoutManager().findViewByPosition(3), R.id.tv_zan_number));
        // A second tap on the same row takes the like back, and its count returns to 0.
        comments(d, ALL).getLayoutManager().findViewByPosition(3).findViewById(R.id.iv_zan).performClick();
        assertTrue(pump(15000, () -> texts(comments(d, ALL).getLayoutManager().findViewByPosition(3), R.id.tv_zan_number).contains("0")));
    }

    @Test
    public void aLikeOnThePostTogglesTheUsersLikeAndItsCount() {
        // The post starts at 3 likes and drops to 2 on the first tap, so this user had already
        // liked it. The second tap brings it back to 3, with the count in _red.
        Activity d = open(true, "#现货黄金# 今天冲高回落");
        TextView count = section(d, CONTENT).findViewById(R.id.tv_zan_number);
        assertEquals("3", count.getText().toString());
        section(d, CONTENT).findViewById(R.id.iv_zan).performClick();
        assertTrue(pump(15000, () -> count.getText().toString().equals("2")));
        section(d, CONTENT).findViewById(R.id.iv_zan).performClick();
        // The count is looked up again here, because after the reload the view held in count may
        // no longer be the one shown.
        assertTrue(pump(15000, () -> texts(section(d, CONTENT), R.id.tv_zan_number).get(0).equals("3")));
        assertEquals(d.getResources().getColor(R.color._red),
                ((TextView) section(d, CONTENT).findViewById(R.id.tv_zan_number)).getCurrentTextColor());
    }

    @Test
    public void theAuthorAloneDeletesHisPostFromItsDetails() {
        // A post by someone else hides iv_more even for a logged-in user. Back returns to the
        // feed, where the user's own post is opened next.
        Activity other = open(true, "#现货黄金# 今天冲高回落");
        assertEquals(View.GONE, other.findViewById(R.id.iv_more).getVisibility());
        other.findViewById(R.id.iv_back).performClick();

        Activity d = open(main, feed, "第一次在圈子发帖");
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_more).getVisibility());
        // iv_more opens a menu, and the short pump lets it show before tv_delete is clicked. The
        // delete then needs the determine confirmation.
        d.findViewById(R.id.iv_more).performClick();
        pump(100, () -> false);
        d.findViewById(R.id.tv_delete).performClick();
        tapDialog(d.getString(R.string.determine));
        // A successful delete finishes the screen with the del_success toast, and the post leaves
        // the feed.
        assertTrue(pump(15000, d::isFinishing));
        assertEquals(d.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pump(15000, () -> row(feed, "第一次在圈子发帖") == null));
    }

    @Test
    public void closingTheDetailsRefreshesTheFeed() {
        Activity d = open(true, "欢迎来到圈子");
        // The first tap brings this post's like count to 3.
        section(d, CONTENT).findViewById(R.id.iv_zan).performClick();
        assertTrue(pump(15000, () -> texts(section(d, CONTENT), R.id.tv_zan_number).get(0).equals("3")));
        // Back finishes the screen at once. The feed row only shows 3 if the feed reloads after
        // the details close.
        d.findViewById(R.id.iv_back).performClick();
        assertTrue(d.isFinishing());
        assertTrue(pump(15000, () -> texts(row(feed, "欢迎来到圈子"), R.id.tv_zan_number).contains("3")));
    }
}
