/*
 * Tests charging for a finished work order. charge() completes order 2 on its detail screen,
 * accepts the dialog's offer to collect and lands on ChargeWorkActivity with the order's address
 * and type filled in. The tests then bill an amount and open its payment code, take an amount in
 * cash after a confirmation, refuse an amount with no digit, and check that a confirm tapped twice
 * charges once. bills() filters the server's bills to problemId 2, so bills for other orders never
 * count.
 */
package com.misator.magnolia.ui.activity;

import static com.misator.magnolia.ui.activity.GatheringCodeActivityTest.qr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChargeWorkActivityTest extends AppTestBase {

    /** 张伟 finishes his order 卧室窗户关不严 (problem 2) and takes the offer to charge for it. */
    static ChargeWorkActivity charge() {
        WorkDetailActivity d = WorkDetailActivityTest.detail(WorkListActivityTest.workList(), 2, "处理中", "卧室窗户关不严");
        d.dealDetail.setText("已调整窗户合页");
        d.tvSuccess.performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否立即收款？"));
        // Drains every activity started so far, such as the list's reload, so that next() below
        // returns the charge screen and not an earlier start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the list's reload is not followed here
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_charge).performClick();
        ChargeWorkActivity c = (ChargeWorkActivity) next();
        assertEquals("玉兰花园 · 1幢2单元101室", c.communityName.getText().toString());
        assertEquals("门窗维修", c.problemTypeMsg.getText().toString());
        return c;
    }

    List<JsonObject> bills() {
        // has() is checked first because some bills carry no problemId, and get would then return
        // null.
        return server.charges.bills.stream().filter(b -> b.has("problemId") && b.get("problemId").getAsLong() == 2).collect(Collectors.toList());
    }

    @Test
    public void amountIsBilledThenShownAsPaymentCode() {
        ChargeWorkActivity c = charge();
        c.llAdd.performClick();
        waitForToast("请输入收费金额");
        c.amount.setText("50");
        // Waits out the click throttle; a second tap within a second would be dropped.
        pause();
        c.llAdd.performClick();
        waitForToast("账单已生成");
        // After the bill is made the app starts MainActivity, and next() takes it; the charge
        // screen stays open and is used below.
        assertTrue(next() instanceof MainActivity);
        assertEquals(1, bills().size());

        c.llPay.performClick();
        GatheringCodeActivity code = (GatheringCodeActivity) next();
        assertTrue(c.isFinishing());
        assertEquals("￥50.00", code.tvFee.getText().toString());
        assertEquals(1, bills().size());
        JsonObject bill = bills().get(0);
        // The typed 50 is stored in cents: 50 × 100 = 5000.
        assertEquals(5000, bill.get("originCent").getAsLong());
        assertEquals(bill.get("id").getAsLong(), (long) code.itemIds.get(0));
        // The QR text is set asynchronously, so the wait covers both its arrival and its
        // payment-link prefix.
        waitFor(() -> qr(code) != null && qr(code).startsWith("alipay://stub-pay/"));
    }

    @Test
    public void amountIsTakenInCashAfterConfirming() {
        ChargeWorkActivity c = charge();
        c.amount.setText("50.5");
        c.llCash.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog repeats the amount as typed (50.5), while the result screen formats it with
        // two decimals as ￥50.50.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("￥50.5"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        PayResultActivity result = (PayResultActivity) next();
        waitFor(() -> result.tvAmount.getText().toString().equals("￥50.50"));
        assertTrue(c.isFinishing());
        assertEquals("现金支付", result.payType.getText().toString());
        assertTrue(bills().get(0).get("paid").getAsBoolean());
    }

    @Test
    public void amountWithoutADigitAsksForAnAmount() {
        ChargeWorkActivity c = charge();
        // "." contains no digit; noCrash fails the test if the click raises an error that no
        // subscriber takes.
        c.amount.setText(".");
        noCrash(() -> c.llAdd.performClick());
        assertEquals("请输入收费金额", toast());
        assertTrue(bills().isEmpty());
    }

    @Test
    public void cashConfirmTappedTwiceChargesOnce() {
        ChargeWorkActivity c = charge();
        c.amount.setText("50");
        c.llCash.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The toast count is taken before the two taps; an equal count afterwards means neither
        // tap showed a toast.
        int toasts = ShadowToast.shownToastCount();
        confirm.findViewById(R.id.tv_confirm).performClick();
        confirm.findViewById(R.id.tv_confirm).performClick();
        PayResultActivity result = (PayResultActivity) next();
        waitFor(() -> result.tvAmount.getText().toString().equals("￥50.00"));
        pause();
        // Idles the main looper once more, so that work posted during the pause has run before the
        // checks.
        waitFor(() -> true);
        assertFalse(confirm.isShowing());
        assertEquals(toast(), toasts, ShadowToast.shownToastCount());
        // Only one trade for this house may reach the server, whatever the number of taps.
        assertEquals(1, server.charges.trades.values().stream().filter(t -> t.get("houseId").getAsLong() == c.houseId).count());
    }
}
