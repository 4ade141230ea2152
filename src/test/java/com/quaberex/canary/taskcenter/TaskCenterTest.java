/*
 * Robolectric tests that drive the task centre screen against the stub server held in Main.state.
 * Each test makes a new account through main(0), opens the centre from the main screen, and waits
 * on row titles and button labels, because the lists fill only after server replies. Calls to
 * post() change the server behind the screen's back (taking tasks, setting sign-in days, recording
 * task events, signing in), so that a refresh or reload has to show the change. Checks then read
 * the list views, dialogs found by their fragment tags, the Intent a tap starts, and the account's
 * score in Main.state.
 */
package com.quaberex.canary.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.ProfitList.TicketListActivity;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.base.webview.wanshanziliao.Activity_wanshanziliao;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.circle.PostingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Main;

public class TaskCenterTest extends TaskRun {
    /**
     * Opens the centre by tapping the ll_taskcenter entry on the main screen; open returns the
     * activity that the tap starts.
     */
    private static TaskCenterActivity centre(MainActivity2 main) {
        return open(main, main.findViewById(R.id.ll_taskcenter));
    }

    /**
     * Position 0 of the centre's list is the sign-in header, so id names a view inside that
     * header.
     */
    private static String header(TaskCenterActivity a, int id) {
        return text(item(a, 0), id);
    }

    @Test
    public void centreOpensFromHomeMeAndJumpWithItsGroupsAndHeader() {
        MainActivity2 main = main(0);
        TaskCenterActivity home = centre(main);
        // Waiting for the 每日签到 row makes sure the list has loaded before the groups are read in
        // one pass below.
        row(home, "每日签到");
        List<String> groups = new ArrayList<>(), rows = new ArrayList<>();
        // Positions 1 to 4 are the four groups under the header; only the child rows that each
        // nested list has laid out are collected.
        for (int p = 1; p < 5; p++) {
            View group = item(home, p);
            groups.add(text(group, R.id.tv_title_parent_item));
            ViewGroup list = group.findViewById(R.id.recyclerview_child);
            for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i), R.id.tv_itemtitle));
        }
        assertEquals(Arrays.asList("新手任务", "每日任务", "每周任务", "随机任务"), groups);
        assertEquals(Arrays.asList("完善资料", "首次入金", "首次发帖", "每日签到", "每日交易", "学习课堂",
                "每周交易", "观看直播", "每周发帖", "逛逛课堂"), rows);
        // The header's reward text arrives later than the rows, so it is awaited first; before
        // signing, it shows the day's reward, "+5".
        waitFor("the sign-in header", () -> header(home, R.id.tv_jifen).equals("+5"));
        assertEquals("签到", header(home, R.id.tv_checkin));
        assertEquals("+5", header(home, R.id.tv_jifen));
        View tutorial = row(home, "完善资料").findViewById(R.id.tv_jiaocheng);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertEquals("任务教程", text(tutorial, R.id.tv_jiaocheng));
        // Of these two rows, only 完善资料 shows the tutorial link.
        assertEquals(View.GONE, row(home, "每日签到").findViewById(R.id.tv_jiaocheng).getVisibility());

        // Two more ways in must reach the same screen: the rl_taskcenter entry on tab 4, and a
        // jump built with web URL "1" and origin "13".
        tab(main, 4).performClick();
        assertTrue(open(main, main.findViewById(R.id.rl_taskcenter)) instanceof TaskCenterActivity);
        assertEquals(TaskCenterActivity.class.getName(), started(main, () ->
                new JumpDistributionUtils.Builder(main).setWebUrl("1").setOrigin("13").build()).getComponent().getClassName());
    }

    @Test
    public void pullToRefreshShowsATaskTakenElsewhereAndEnds() throws Exception {
        TaskCenterActivity a = centre(main(0));
        // The task is still untaken here, then it is taken on the server directly, so only a
        // refresh can turn this row to 去完成.
        button(a, "每日交易", "领取任务");
        post("task/addTask", "userId=" + AppConstans.mt4Users.getId() + "&taskId=11");
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshlayout);
        // autoRefresh returns true only when a refresh actually starts; the wait below needs a
        // second call to succeed, which can only happen once the first refresh has ended.
        assertTrue(refresh.autoRefresh());
        button(a, "每日交易", "去完成");
        waitFor("refresh and loading end", () -> a.findViewById(R.id.fl_base_loading).getVisibility() == View.GONE && refresh.autoRefresh());
    }

    @Test
    public void headerSignInShowsTheRewardThenSignedInAndThePoints() {
        TaskCenterActivity a = centre(main(0));
        row(a, "每日签到");
        item(a, 0).findViewById(R.id.tv_checkin).performClick();
        assertEquals("恭喜获得5积分", message(dialog(a, "SignInSuccessDialogFragment")));
        // After signing, the header shows the balance instead of the reward: 0 starting points
        // plus 5 gives 当前积分5.00.
        waitFor("points shown", () -> header(a, R.id.tv_jifen).equals("当前积分5.00"));
        assertEquals("已签到", header(a, R.id.tv_checkin));
        waitFor("loading hidden", () -> a.findViewById(R.id.fl_base_loading).getVisibility() == View.GONE);
        // a later reload of the tasks keeps the day signed
        button(a, "每日交易", "领取任务").performClick();
        button(a, "每日交易", "去完成");
        waitFor("still signed in", () -> header(a, R.id.tv_checkin).equals("已签到") && header(a, R.id.tv_jifen).equals("当前积分5.00"));
    }

    /** Day 30 of the cycle gives the voucher, whose dialogs lead to the page that opens an account. */
    @Test
    public void theThirtiethDayGivesTheVoucherThatLeadsToTheAccountPage() throws Exception {
        MainActivity2 main = main(0);
        // 29 days already signed makes today the 30th, so the header offers the voucher instead of
        // points.
        post("admin/signDays", "mobile=" + mobile + "&days=29");
        TaskCenterActivity a = centre(main);
        row(a, "每日签到");
        waitFor("the day's reward", () -> header(a, R.id.tv_jifen).equals("$10代金券"));
        assertEquals("$10代金券", header(a, R.id.tv_jifen));
        // Confirming the win opens OpenVoucherDialog, and its btn_go_setting must start
        // Activity_wanshanziliao.
        item(a, 0).findViewById(R.id.tv_checkin).performClick();
        Dialog won = dialog(a, "SignInSuccessDialogFragment");
        assertEquals("恭喜获得$10代金券", message(won));
        ((AlertDialog) won).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Activity_wanshanziliao.class.getName(),
                started(a, dialog(a, "OpenVoucherDialog").findViewById(R.id.btn_go_setting)::performClick).getComponent().getClassName());
    }

    @Test
    public void signingInWhenSignedInElsewhereTodayIsRefused() throws Exception {
        TaskCenterActivity a = centre(main(0));
        row(a, "每日签到");
        // The server records today's sign-in using the mt4id from storage, so the tap below is a
        // second sign-in on the same day.
        post("sign/sign", "userId=" + SPUtils.getInstance().getInt("mt4id"));
        item(a, 0).findViewById(R.id.tv_checkin).performClick();
        waitFor("the refusal", () -> "您已签到".equals(ShadowToast.getTextOfLatestToast()));
        // The account started at 0, so a score of 5 means only the server-side sign-in was
        // rewarded.
        assertEquals(5, Main.state.account(mobile).score, 0);
    }

    /** 领取任务 -> 去完成 (the sign-in dialogs) -> 领取奖励 -> 已领取, after a restart (the user only in storage). */
    @Test
    public void theSignInTaskIsTakenDoneThroughTheDialogsAndRewarded() {
        MainActivity2 main = main(0);
        // With mt4Users null, each step below must work from the stored user alone.
        AppConstans.mt4Users = null;
        TaskCenterActivity a = centre(main);
        button(a, "每日签到", "领取任务").performClick();
        waitFor("taken", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        button(a, "每日签到", "去完成").performClick();
        Dialog prompt = dialog(a, "SignDialogFragment");
        assertEquals("今日签到可领取积分", message(prompt));
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("恭喜获得5积分", message(dialog(a, "SignInSuccessDialogFragment")));
        waitFor("header signed in", () -> header(a, R.id.tv_jifen).equals("当前积分5.00") && header(a, R.id.tv_checkin).equals("已签到"));
        button(a, "每日签到", "领取奖励").performClick();
        button(a, "每日签到", "已领取");
        // The score is 10: 5 from signing in through the dialogs plus 5 from claiming the task's
        // reward.
        assertEquals(10, Main.state.account(mobile).score, 0);
        waitFor("loading hidden", () -> a.findViewById(R.id.fl_base_loading).getVisibility() == View.GONE);
    }

    @Test
    public void doingATaskOpensTheScreenOfItsAction() throws Exception {
        MainActivity2 main = main(0);
        // All these tasks are taken on the server before the centre opens, so each listed row
        // already reads 去完成.
        for (int id : new int[]{1, 2, 3, 11, 12, 21, 30}) post("task/addTask", "userId=" + AppConstans.mt4Users.getId() + "&taskId=" + id);
        TaskCenterActivity a = centre(main);
        // Each pair gives a row title and the screen it must start; for MainActivity2 the "item"
        // extra is appended, for example " 3" for 每日交易.
        String[][] screens = {{"首次入金", PayActivity_2.class.getName()}, {"首次发帖", PostingActivity.class.getName()},
                {"每日交易", MainActivity2.class.getName() + " 3"}, {"学习课堂", MainActivity2.class.getName() + " 1"},
                {"完善资料", Activity_wanshanziliao.class.getName()}, {"观看直播", MainActivity2.class.getName() + " 1"}};
        for (String[] s : screens) {
            Intent i = started(a, button(a, s[0], "去完成")::performClick);
            // The row title is the failure message, so a mismatch names the row that started the
            // wrong screen.
            assertEquals(s[0], s[1], i.getComponent().getClassName() + (i.hasExtra("item") ? " " + i.getIntExtra("item", 0) : ""));
            if (s[0].equals("完善资料")) {
                // The profile URL is built from the canary.api system property, the stored mt4id
                // and the stored token.
                assertEquals(System.getProperty("canary.api") + "h5/profile?mt4id=" + SPUtils.getInstance().getInt("mt4id")
                        + "&token=" + SPUtils.getInstance().getString("token"), i.getStringExtra("url"));
            }
        }
        // The last jump, to MainActivity2, finishes the centre, so a fresh centre is opened for
        // the next row.
        assertTrue(a.isFinishing());
        a = centre(main);
        assertEquals(1, started(a, button(a, "逛逛课堂", "去完成")::performClick).getIntExtra("item", 0));
        assertTrue(a.isFinishing());

        TaskCenterActivity c = centre(main);
        // The "more" link of group position 1 opens TaskDetailsActivity, which lists 查看体验券;
        // tapping its tutorial link hides the link.
        TaskDetailsActivity d = open(c, item(c, 1).findViewById(R.id.tv_to_more));
        View tutorial = row(d, "查看体验券").findViewById(R.id.tv_jiaocheng);
        tutorial.performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        button(d, "查看体验券", "领取任务").performClick();
        assertEquals(TicketListActivity.class.getName(), started(d, button(d, "查看体验券", "去完成")::performClick).getComponent().getClassName());
    }

    /** A row's holder bound again to another task, as a list does with a holder it recycles, shows that task alone. */
    @Test
    public void aRecycledRowShowsNoProgressOrPercentageOfItsLastTask() throws Exception {
        MainActivity2 main = main(0);
        for (int id : new int[]{11, 12}) post("task/addTask", "userId=" + AppConstans.mt4Users.getId() + "&taskId=" + id);
        // The tasks are taken and events are recorded before the centre opens, so 学习课堂 awaits 领取奖励
        // and 每日交易 shows a percentage in place of its tutorial link.
        for (String action : new String[]{"2", "5"}) post("admin/taskEvent", "mobile=" + mobile + "&action=" + action);
        TaskCenterActivity a = centre(main);
        button(a, "学习课堂", "领取奖励");
        View trade = row(a, "每日交易");
        assertEquals("已完成33.3%", text(trade, R.id.tv_jiaocheng));
        RecyclerView daily = item(a, 2).findViewById(R.id.recyclerview_child);
        // Rebinding the 每日交易 holder to position 2 of the same daily list must hide the progress
        // bar that the holder showed before.
        bind(trade, daily, 2);
        assertEquals(View.GONE, trade.findViewById(R.id.progressbar).getVisibility());
        bind(trade, daily, 1);
        // Binding the holder through the 新手任务 list's adapter at position 0 must restore the
        // tutorial text, with no percentage left over.
        bind(trade, item(a, 1).findViewById(R.id.recyclerview_child), 0);
        assertEquals("任务教程", text(trade, R.id.tv_jiaocheng));

        TaskDetailsActivity d = open(a, item(a, 2).findViewById(R.id.tv_to_more));
        View t = row(d, "每日交易");
        // The same rule holds in the details screen's single list, here at position 3.
        bind(t, d.findViewById(R.id.recyclerview), 3);
        assertEquals(View.GONE, t.findViewById(R.id.progressbar).getVisibility());
    }

    /** Binds the holder of the row through the list's adapter to the position, as the list does with a holder it recycles. */
    @SuppressWarnings("unchecked")
    private static void bind(View row, RecyclerView list, int position) {
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(((RecyclerView) row.getParent()).getChildViewHolder(row), position);
    }

    @Test
    public void moreOfTheDailyGroupShowsTheBoxThatOpensOnceAllAreDone() throws Exception {
        TaskCenterActivity c = centre(main(0));
        TaskDetailsActivity d = open(c, item(c, 2).findViewById(R.id.tv_to_more));
        // The details screen opened from group position 2 names the daily group.
        assertTrue(describe(d).contains(": 每日任务\n"));
        for (String t : new String[]{"每日签到", "每日交易", "学习课堂"}) button(d, t, "领取任务").performClick();
        button(d, "学习课堂", "去完成");
        // Three tasks are taken but none is done, so the head shows 0/3 and asks for three more.
        waitFor("the progress of the taken tasks", () -> text(item(d, 0), R.id.tv_progress).equals("0/3"));
        View head = item(d, 0);
        assertEquals("0/3", text(head, R.id.tv_progress));
        assertEquals("再完成3个任务即可开启宝箱", text(head, R.id.tV_progress_hint));
        // Task events are recorded and the sign-in is done through its dialog, to finish all three
        // taken tasks.
        for (String action : new String[]{"2", "2", "2", "5"}) post("admin/taskEvent", "mobile=" + mobile + "&action=" + action);
        button(d, "每日签到", "去完成").performClick();
        ((AlertDialog) dialog(d, "SignDialogFragment")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        button(d, "每日交易", "领取奖励");
        // The box button appears only once every daily task is done.
        waitFor("the box to open", () -> item(d, 0).findViewById(R.id.tv_open_box).getVisibility() == View.VISIBLE);
        View box = item(d, 0).findViewById(R.id.tv_open_box);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        assertEquals("赠送1张$5代金券\n赠送20积分", message(dialog(d, "dialogFragment_order2")));
        waitFor("box taken", () -> "已领取".equals(text(item(d, 0), R.id.tv_open_box)));
        // The score is 25: 5 from signing in plus 20 from the box; no task reward was claimed.
        assertEquals(25, Main.state.account(mobile).score, 0);
    }
}
