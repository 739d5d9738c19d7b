/*
 * Checks the payment result screen and its Bluetooth receipt printing. Before each test,
 * pairPrinter() grants permissions, enables the adapter, pairs one named device, closes the
 * printer port and empties HPRTPrinterHelper.PRINTED, the list of printed entries. A printer
 * address saved under BTAddress lets a screen connect by itself; without one the user picks the
 * device from a list and the choice is saved. A full receipt is four print entries, and
 * assertRowsApart() checks that the item rows on the second entry each get their own position. The
 * same layout is checked for a reprint from the payment detail screen.
 */
package com.misator.magnolia.ui.activity;

import static com.misator.magnolia.ui.activity.ChargeManageActivityTest.collect;
import static com.misator.magnolia.ui.activity.ChargeManageActivityTest.tick;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.dues;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.field;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.tap;
import static com.misator.magnolia.ui.activity.GatheringCodeActivityTest.cash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

public class PayResultActivityTest extends AppTestBase {

    /**
     * Address of the one paired device, also saved under BTAddress by the tests that need a
     * remembered printer.
     */
    static final String PRINTER = "00:11:22:33:44:55";

    /** Permissions granted, Bluetooth on, the HPRT printer paired, its port closed. */
    @Before
    public void printer() {
        pairPrinter();
    }

    static void pairPrinter() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(printer).setName("HM-A300");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // Closing the port and clearing the record makes each test connect by itself and count
        // printed entries from zero.
        HPRTPrinterHelper.PortClose();
        HPRTPrinterHelper.PRINTED.clear();
    }

    @Test
    public void resultShowsThePaymentAndPrintsTheReceiptOnTheRememberedPrinter() {
        // Saving the address before the payment lets the result screen connect without a pick.
        SPUtils.put(RuntimeEnvironment.getApplication(), "BTAddress", PRINTER);
        PayResultActivity r = cash("公共能耗费");
        // canPrint is a private flag read through field(), because a connected label alone does
        // not mean printing is ready.
        waitFor(() -> r.tvAmount.getText().toString().equals("￥360.00") && r.tvBtl.getText().toString().equals("蓝牙已连接")
                && (boolean) field(r, "canPrint"));
        String page = texts(r.getWindow().getDecorView());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The order number is P, today's date as digits only, then the trade number; the
        // collection date follows in dashed form.
        assertTrue(page, page.contains("单号：\nP" + today.replace("-", "") + r.trade_no + "\n收款日期：\n" + today));
        assertTrue(page, page.contains("房号：\n1幢1单元101室\n收款方式：\n现金支付\n收款单位：\n木兰物业服务有限公司\n开票人：\n张伟\n"));

        r.print.performClick();
        // One receipt is sent as four entries, so waiting for the fourth means it is complete.
        waitFor(() -> HPRTPrinterHelper.PRINTED.size() == 4);
        String receipt = String.join("", HPRTPrinterHelper.PRINTED);
        for (String line : new String[]{"玉兰花园缴费凭证", "请妥善保管", "开票日期：" + today.replace("-", "/"), "1幢1单元101室",
                "0,0: 2024年公共能耗费", "0,0: 360.00", "合计：", "收款金额：RMB 360.00", "大写： 叁佰陆拾元整", "收款方式：现金支付",
                "开票人：张伟", "QR invoice:P", "IMAGE 120x120", "收款单位:", "木兰物业服务有限公司"}) {
            assertTrue(receipt, receipt.contains(line));
        }
    }

    /** Each item row of the receipt's detail label (its second) lies at its own y. */
    static void assertRowsApart(int rows) {
        // Item lines carry their place between "] " and ": ", so a line holding "] 0,30: item"
        // yields "0,30".
        String label = HPRTPrinterHelper.PRINTED.get(1);
        Set<String> places = new HashSet<>();
        for (String line : label.split("\n")) {
            if (line.startsWith("[LEFT")) {
                // add returns false for a place already seen, so two rows at one position fail
                // here.
                assertTrue(label, places.add(line.substring(line.indexOf("] ") + 2, line.indexOf(": "))));
            }
        }
        // The count of distinct places must equal the number of item rows expected.
        assertEquals(label, rows, places.size());
    }

    @Test
    public void pickedPrinterIsConnectedAndRememberedAndPrintsEachYearsRowsBelowTheLast() {
        Activity dues = dues();
        waitFor(() -> find(dues.getWindow().getDecorView(), "2025") != null);
        tap(dues.getWindow().getDecorView(), "2025");
        collect(dues, "公共能耗费").llCash.performClick();
        PayResultActivity r = (PayResultActivity) next();
        waitFor(() -> r.tvAmount.getText().toString().equals("￥1882.50"));
        r.print.performClick();
        // No printer is remembered here, so printing is refused.
        waitForToast("暂时无法打印!");

        r.llBtl.performClick();
        // The device list is launched for a result, so it is built from the same intent and its
        // result fed back by hand.
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        Activity_DeviceList list = Robolectric.buildActivity(Activity_DeviceList.class, pick).setup().get();
        assertEquals("HM-A300\n" + PRINTER + "\n", texts(list.listView));
        shadowOf(list.listView).performItemClick(0);
        assertTrue(list.isFinishing());
        // Passing the picker's result back connects the chosen device and saves it as BTAddress.
        shadowOf(r).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("蓝牙已连接", r.tvBtl.getText().toString());
        assertEquals(PRINTER, SPUtils.getString(r, "BTAddress"));

        waitFor(() -> (boolean) field(r, "canPrint"));
        pause();
        r.print.performClick();
        waitFor(() -> HPRTPrinterHelper.PRINTED.size() == 4);
        // The ticked items give three rows, each below the last.
        assertRowsApart(3);
    }

    @Test
    public void resultOfAnOrgWithoutAStampShowsButIsNotPrinted() {
        // An organisation flagged without a stamp still shows the payment, but printing is
        // blocked.
        server.accounts.org.addProperty("noStamp", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "BTAddress", PRINTER);
        PayResultActivity r = cash("公共能耗费");
        // The waits run inside noCrash so that no error raised while the screen loads escapes
        // unnoticed.
        noCrash(() -> {
            waitFor(() -> r.tvAmount.getText().toString().equals("￥360.00") && r.tvBtl.getText().toString().equals("蓝牙已连接"));
            pause();
            waitFor(() -> true);
        });
        r.print.performClick();
        // This refusal's toast lacks the exclamation mark shown when no printer is connected, so
        // the two cases are told apart.
        assertEquals("暂时无法打印", toast());
        assertTrue(HPRTPrinterHelper.PRINTED.isEmpty());
    }

    @Test
    public void receiptAreaHoldsEveryRowWhenAnEarlierYearHasMoreItemsAndSoDoesTheReprint() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "BTAddress", PRINTER);
        ChargeManageActivity dues = (ChargeManageActivity) dues();
        View root = dues.getWindow().getDecorView();
        waitFor(() -> find(root, "2025") != null);
        tap(root, "2024");
        // The dues are taken from two years at once: the tapped 2024 items plus one ticked 2025
        // item.
        tick(row(dues.recyclerView, "2025"), "公共能耗费");
        dues.tvGathering.performClick();
        ((GatheringCodeActivity) next()).llCash.performClick();
        PayResultActivity r = (PayResultActivity) next();
        waitFor(() -> r.tvAmount.getText().toString().equals("￥3225.00") && r.tvBtl.getText().toString().equals("蓝牙已连接")
                && (boolean) field(r, "canPrint"));
        r.print.performClick();
        waitFor(() -> HPRTPrinterHelper.PRINTED.size() == 4);
        assertRowsApart(3);

        // Clearing the record lets the reprint be counted from zero.
        HPRTPrinterHelper.PRINTED.clear();
        dues.tvPayment.performClick();
        View records = next().getWindow().getDecorView();
        waitFor(() -> texts(records).contains("3225.00"));
        tap(records, "3225.00");
        PaymentDetailActivity detail = (PaymentDetailActivity) next();
        // The payment detail connects to the saved printer by itself, like the result screen.
        waitFor(() -> detail.tvBtl.getText().toString().equals("蓝牙已连接") && (boolean) field(detail, "canPrint"));
        detail.print.performClick();
        waitFor(() -> HPRTPrinterHelper.PRINTED.size() == 4);
        assertRowsApart(3);
    }
}
