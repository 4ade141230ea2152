/*
 * Exercises the points mall and its detail list against the stub server's accounts. mall() opens
 * the mall from the home tab and waits for its four goods. exchange() drives the voucher dialog
 * and returns the result text. The tests then compare the shown score with the account score held
 * in Main.state. The detail test posts a sign-in and an exchange straight to the server, then
 * filters the list by type and month and checks that a recreated screen keeps both filters.
 */
package com.quaberex.canary.scores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.scores.view.MyScoresActivity;
import com.quaberex.canary.scores.view.ScoresDetailActivity;
import com.quaberex.canary.taskcenter.TaskRun;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Main;
import stubserver.State;

public class ScoresTest extends TaskRun {
    /** The points mall from the home tab, once its goods show. */
    private static MyScoresActivity mall(MainActivity2 main) {
        MyScoresActivity a = open(main, main.findViewById(R.id.ll_score));
        // The mall is handed back only once all four goods from the server are in the adapter.
        waitFor("goods", () -> ((RecyclerView) a.findViewById(R.id.rv_scores_gift)).getAdapter().getItemCount() == 4);
        return a;
    }

    private static View goods(MyScoresActivity a, int position) {
        return item((RecyclerView) a.findViewById(R.id.rv_scores_gift), position);
    }

    /** Exchanges count pieces of the goods at position in the dialog of the mall; the result dialog's text. */
    private static String exchange(MyScoresActivity a, int position, int count) {
        goods(a, position).performClick();
        Dialog d = dialog(a, "ExchangeVoucherDialog");
        // taps a moment apart: ButterKnife drops a tap that follows another before the main loop runs
        for (int i = 1; i < count; i++) {
            pump(100, () -> false);
            d.findViewById(R.id.tv_add).performClick();
        }
        pump(100, () -> false);
        d.findViewById(R.id.btn_confirm).performClick();
        // The result dialog's message is the only outcome that callers assert on.
        return message(dialog(a, "ExchangeDialogFragment"));
    }

    private static String score(MyScoresActivity a) {
        return text(a, R.id.tv_score_amount);
    }

    @Test
    public void mallOpensFromHomeMeAndJumpWithPointsRankDiscountAndGoods() {
        MainActivity2 main = main(300);
        MyScoresActivity a = mall(main);
        waitFor("points", () -> "300.00".equals(score(a)));
        int lower = 0;
        // The rank is the share of all accounts scoring strictly below 300, in whole percent by
        // integer division: 1 of 3 accounts gives 33.
        for (State.Account x : Main.state.accounts) if (x.score < 300) lower++;
        assertEquals("击败了" + lower * 100 / Main.state.accounts.size() + "%的用户", text(a, R.id.tv_ranking));
        // At 8.5 the 100-point voucher costs 85, the two prices shown on goods 0.
        assertEquals("8.5折", text(a, R.id.tv_discount));
        assertEquals("$1代金券", text(goods(a, 0), R.id.tv_goods_name));
        assertEquals("85.00积分", text(goods(a, 0), R.id.tv_goods_score));
        assertEquals("100.00积分", text(goods(a, 0), R.id.tv_goods_old_score));
        assertEquals("品牌雨伞", text(goods(a, 3), R.id.tv_goods_name));

        tab(main, 4).performClick();
        assertTrue(open(main, main.findViewById(R.id.tv_score)) instanceof MyScoresActivity);
        // The jump builder with these values must also lead to the mall.
        assertEquals(MyScoresActivity.class.getName(), started(main, () ->
                new JumpDistributionUtils.Builder(main).setWebUrl("1").setOrigin("7").build()).getComponent().getClassName());
    }

    @Test
    public void rulesLinkOpensThePointsRulesPage() {
        MyScoresActivity a = mall(main(0));
        assertEquals("积分规则", text(a, R.id.tv_subTitle));
        CommonActivity rules = open(a, a.findViewById(R.id.tv_subTitle));
        assertEquals("http://static.scores.example/help/pages/xsxt/zh-CN/score.html", rules.getIntent().getStringExtra("url"));
    }

    @Test
    public void exchangingVouchersSpendsTheirPoints() {
        MyScoresActivity a = mall(main(300));
        waitFor("points", () -> "300.00".equals(score(a)));
        // Two vouchers at 85 each: 300 - 170 leaves 130, both on screen and in the server account.
        assertEquals("兑换成功", exchange(a, 0, 2));
        waitFor("points spent", () -> "130.00".equals(score(a)));
        assertEquals(130, Main.state.account(mobile).score, 0);
    }

    @Test
    public void notEnoughPointsIsToldWithoutAnExchange() {
        MyScoresActivity a = mall(main(300));
        waitFor("points", () -> "300.00".equals(score(a)));
        // Position 2 costs more than the 300 held, so the exchange is refused and the score stays
        // unchanged.
        assertEquals("积分不足", exchange(a, 2, 1));
        assertEquals(300, Main.state.account(mobile).score, 0);
    }

    @Test
    public void detailListsTheMonthFilteredByTypeAndMonth() throws Exception {
        MyScoresActivity a = mall(main(300));
        // Posting one sign-in and one exchange gives the list two rows, with the later exchange
        // listed first.
        post("sign/sign", "userId=" + SPUtils.getInstance().getInt("mt4id"));
        post("score/exchange", "mt4id=" + SPUtils.getInstance().getInt("mt4id") + "&id=1&amount=1");
        ScoresDetailActivity d = open(a, a.findViewById(R.id.btn_score_detail));
        waitFor("rows", () -> rows(d).equals(Arrays.asList("兑换 -85.00", "签到 +5.00")));

        d.findViewById(R.id.fl_all).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // Item 5 of the type list is the exchange type. It leaves only the exchange row and sets
        // the type label.
        shadowOf(types).clickOnItem(5);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("type filtered", () -> rows(d).equals(Arrays.asList("兑换 -85.00")));
        assertEquals("兑换", text(d, R.id.itv_all));

        d.findViewById(R.id.itv_sort_mouth).performClick();
        AlertDialog months = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker year = find(months.getWindow().getDecorView(), NumberPicker.class);
        // The year before has no records, so the empty view must show.
        year.setValue(year.getValue() - 1);
        months.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("no data last year", () -> d.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertTrue(text(d, R.id.itv_sort_mouth).startsWith(String.valueOf(year.getValue())));

        // the screen made again (a turn of the device) keeps both choices, in its labels and its list
        String month = text(d, R.id.itv_sort_mouth);
        ScoresDetailActivity r = (ScoresDetailActivity) controller(d).recreate().get();
        waitFor("the kept choices' list", () -> r.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // The labels read together, type then month, must match the choices made before the screen
        // was recreated.
        assertEquals("兑换 " + month, text(r, R.id.itv_all) + " " + text(r, R.id.itv_sort_mouth));
    }

    /**
     * Reads only the laid-out children, which is enough for a list this short. Each row becomes
     * its type, a space, then its signed score.
     */
    private static List<String> rows(ScoresDetailActivity d) {
        RecyclerView list = d.findViewById(R.id.rv_scores);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            out.add(text(r, R.id.tv_detail_type) + " " + text(r, R.id.tv_detail_score));
        }
        return out;
    }
}
