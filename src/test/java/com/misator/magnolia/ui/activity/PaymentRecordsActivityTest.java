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

    /** The payment records of house 111101, once listed. */
    static Activity records() {
        ChargeManageActivity dues = (ChargeManageActivity) dues();
        dues.tvPayment.performClick();
        Activity a = next();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("2685.00"));
        return a;
    }

    @Test
    public void recordsListTheHousePaymentsAndOpenOne() {
        Activity a = records();
        View root = a.getWindow().getDecorView();
        long id = server.charges.trades.keySet().iterator().next();
        assertTrue(texts(root), texts(root).contains("P20231218" + id + "\n2685.00\n2023-12-18 10:20:00\n微信支付\n"));
        tap(root, "2685.00");
        PaymentDetailActivity detail = (PaymentDetailActivity) next();
        assertEquals(id, detail.id);
    }

    @Test
    public void detailListsThePaidMonthsAndReprintsTheReceipt() {
        PayResultActivityTest.pairPrinter();
        SPUtils.put(RuntimeEnvironment.getApplication(), "BTAddress", PayResultActivityTest.PRINTER);
        Activity a = records();
        tap(a.getWindow().getDecorView(), "2685.00");
        PaymentDetailActivity detail = (PaymentDetailActivity) next();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("2023年01月") && detail.tvBtl.getText().toString().equals("蓝牙已连接")
                && (boolean) field(detail, "canPrint"));
        assertTrue(texts(root), texts(root).contains("2023年物业服务费\n账期：\n2023年01月\n费用：\n223.75\n"));
        assertEquals("2023-12-18 10:20:00", detail.tvTime.getText().toString());

        detail.print.performClick();
        waitFor(() -> HPRTPrinterHelper.PRINTED.size() == 4);
        String receipt = String.join("", HPRTPrinterHelper.PRINTED);
        assertTrue(receipt, receipt.contains("0,0: 2023年物业服务费") && receipt.contains("收款方式：微信支付") && receipt.contains("大写： 贰仟陆佰捌拾伍元整"));
    }
}
