/*
 * Submits the withdrawal form reached from the me tab, first for more than the live account's free
 * margin and then for an amount it allows. It checks the stub server's withdrawal records and the
 * account balance after each attempt.
 */
package com.quaberex.canary.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.me.MeFragment2;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Main;
import stubserver.MarketState;
import stubserver.PayRoutes;

public class WithdrawTest extends PayFlow {
    @Test
    public void withdrawalIsCheckedAgainstTheFreeMarginAndRecordedPending() {
        login(MOBILE, "abc123");
        // free is the stub market's free margin for the live account, and the first attempt asks
        // for one more than that.
        double balance = live().balance, free = Main.state.area(MarketState.class).freeMargin(live());
        List<Map<String, Object>> withdrawals = Main.state.area(PayRoutes.PayState.class).withdrawals;
        MainActivity2 main = main();
        tab(main, 4).performClick();
        pump(300, () -> false);
        // the me tab's account panel leads to the form
        Activity form = open(main, fragment(main, MeFragment2.class).getView().findViewById(R.id.tv_withdraw));
        ((EditText) form.findViewById(R.id.et_account_number)).setText("6222020200112233445");
        ((EditText) form.findViewById(R.id.et_account_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_bank_name)).setText("工商银行");
        ((EditText) form.findViewById(R.id.et_amount)).setText(String.valueOf(free + 1));
        form.findViewById(R.id.btn_withdraw).performClick();
        // Over the free margin, the error 113 toast appears and no withdrawal is recorded.
        assertTrue(pump(15000, () -> form.getString(R.string.error_jsoncode_113).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(withdrawals.isEmpty());

        ((EditText) form.findViewById(R.id.et_amount)).setText("800");
        form.findViewById(R.id.btn_withdraw).performClick();
        // 800 is accepted: the form closes, and the request is stored PENDING with its amount as a
        // double.
        assertTrue(pump(15000, form::isFinishing));
        assertEquals(form.getString(R.string.withdraw_submitted), ShadowToast.getTextOfLatestToast());
        Map<String, Object> w = withdrawals.get(0);
        assertEquals("PENDING", w.get("status"));
        assertEquals(800.0, w.get("amount"));
        assertEquals("6222020200112233445", w.get("accountNumber"));
        // The balance is unchanged, so a withdrawal is only recorded here and not taken off the
        // balance.
        assertEquals(balance, live().balance, 0);
    }
}
