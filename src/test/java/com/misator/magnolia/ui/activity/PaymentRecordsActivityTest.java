/*
 * Opens a house's payment records from its dues screen and checks the list and the payment detail.
 * records() opens the dues for the given room, goes to its payment records and waits until the
 * expected amount is listed. The second test pairs the printer itself, since this class has no
 * setup method, and checks the reprinted receipt's rows.
 */
package com.misator.magnolia.ui.activity;

import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.dues;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.field;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.util.SPUtils;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PaymentRecordsActivityTest extends AppTestBase {

    /** The payment records of the house, once they list the amount. */
    static Activity records(String room, String amount) {
        ChargeManageActivity dues = (ChargeManageActivity) dues(room);
        dues.tvPayment.performClick();
        Activity a = next();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(amount));
        return a;
    }

    @Test
    public void recordsListTheHousePaymentsAndOpenOne() {
        Activity a = records("101室", "2685.00");
        View root = a.getWindow().getDecorView();
        // Takes the first trade id in the server's map; its row shows the order number, amount,
        // time and payment method.
        long id = server.charges.trades.keySet().iterator().next();
        assertTrue(texts(root), texts(root).contains("P20231218" + id + "\n2685.00\n2023-12-18 10:20:00\n微信支付\n"));
        tap(root, "2685.00");
        PaymentDetailActivity detail = (PaymentDetailActivity) next();
        // Opening the row passes the trade's id to the detail screen.
        assertEquals(id, detail.id);
    }

    @Test
    public void detailListsThePaidMonthsAndReprintsTheReceiptWithEachYearsRowsBelowTheLast() {
        // Pairs the printer and remembers its address so the detail connects by itself.
        PayResultActivityTest.pairPrinter();
        SPUtils.put(RuntimeEnvironment.getApplication(), "BTAddress", PayResultActivityTest.PRINTER);
        Activity a = records("102室", "4027.50");
        tap(a.getWindow().getDecorView(), "4027.50");
        PaymentDetailActivity detail = (PaymentDetailActivity) next();
        View root = detail.getWindow().getDecorView();
        // Waits for the month list, the connection and the private canPrint flag together before
        // printing.
        waitFor(() -> texts(root).contains("2024年01月") && detail.tvBtl.getText().toString().equals("蓝牙已连接")
                && (boolean) field(detail, "canPrint"));
        assertTrue(texts(root), texts(root).contains("2024年物业服务费\n账期：\n2024年01月\n费用：\n223.75\n"));
        assertEquals("2024-01-05 09:00:00", detail.tvTime.getText().toString());

        detail.print.performClick();
        waitFor(() -> HPRTPrinterHelper.PRINTED.size() == 4);
        String receipt = String.join("", HPRTPrinterHelper.PRINTED);
        // The two years' items print at y 0 and 30, and the amount in words matches the listed
        // amount.
        assertTrue(receipt, receipt.contains("0,0: 2024年物业服务费") && receipt.contains("0,30: 2025年物业服务费")
                && receipt.contains("收款方式：现金支付") && receipt.contains("大写： 肆仟零贰拾柒元伍角"));
        // Only two item rows are expected: one for each year.
        PayResultActivityTest.assertRowsApart(2);
    }
}
