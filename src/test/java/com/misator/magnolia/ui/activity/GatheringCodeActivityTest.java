/*
 * Tests the collection screen, which takes payment for the bills picked on a house's dues list,
 * against the stub server's charges records. dues() and collect() come from sibling tests and open
 * that screen. qr() reads back the shown QR image with ZXing. lastTrade() finds the newest trade
 * awaiting payment. scanPayerCode() plays the scanner and the camera by hand. The tests cover cash
 * paid once only, polling a shown code until the stub marks it paid, paying from a scanned payer
 * code, switching back to show mode, and a work order's remark carried into the trade.
 */
package com.misator.magnolia.ui.activity;

import static com.misator.magnolia.ui.activity.ChargeManageActivityTest.collect;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.dues;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.misator.magnolia.util.Utils;
import com.misator.magnolia.util.zxinglibrary.android.CaptureActivity;
import com.misator.magnolia.util.zxinglibrary.encode.CodeCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Charges;

public class GatheringCodeActivityTest extends AppTestBase {

    /** Collects house 111101's 2024 item in cash and opens the result. */
    static PayResultActivity cash(String item) {
        collect(dues(), item).llCash.performClick();
        return (PayResultActivity) next();
    }

    @Test
    public void cashPaysExactlyTheChosenBillsAtOnceAndOnlyOnce() {
        GatheringCodeActivity code = collect(dues(), "公共能耗费");
        code.llCash.performClick();
        PayResultActivity result = (PayResultActivity) next();
        waitFor(() -> result.tvAmount.getText().toString().equals("￥360.00"));
        int paid = 0;
        int unpaid = 0;
        // Only bills of house 111101 from 2024 on are checked. A bill counts as paid exactly when
        // its tradeId is this trade, and that must hold exactly for item 2 in 2024: twelve bills
        // paid and the other twenty-four left open.
        for (JsonObject bill : server.charges.bills) {
            if (bill.get("houseId").getAsLong() == 111101 && bill.get("year").getAsInt() >= 2024) {
                boolean now = bill.get("tradeId") != null && bill.get("tradeId").getAsLong() == result.trade_no;
                assertEquals(now, bill.get("paid").getAsBoolean());
                assertEquals(now, bill.get("itemId").getAsInt() == 2 && bill.get("year").getAsInt() == 2024);
                paid += now ? 1 : 0;
                unpaid += now ? 0 : 1;
            }
        }
        assertEquals(12, paid);
        assertEquals(24, unpaid);
        assertEquals("现金支付", result.payType.getText().toString());
        pause();
        // The code screen is still open, so a second cash tap is made; it must be refused because
        // the bills are already paid. The count then proves that only one completed cash trade
        // (channel 1) exists for the house.
        code.llCash.performClick();
        waitForToast("账单不存在或已缴清");
        assertEquals(1, server.charges.trades.values().stream().filter(t -> t.get("done").getAsBoolean()
                && t.get("channel").getAsInt() == 1 && t.get("houseId").getAsLong() == 111101).count());
    }

    /** The text of the QR code the screen shows, or null. */
    static String qr(GatheringCodeActivity code) {
        // A missing bitmap means the code has not loaded yet; null lets waitFor keep polling.
        if (!(code.ivCode.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) code.ivCode.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // The pixels are copied with a stride equal to the width, one row after another, as
        // RGBLuminanceSource expects. HybridBinarizer thresholds them locally before decoding.
        // NotFoundException means no code was found and also gives null.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** The newest trade the payment providers wait on. */
    long lastTrade() {
        // The keys are walked under the map's own lock. The last key visited counts as newest,
        // which relies on the map keeping insertion or ascending order; 0 means there is no trade
        // yet.
        synchronized (server.charges.payStatus) {
            long last = 0;
            for (long id : server.charges.payStatus.keySet()) {
                last = id;
            }
            return last;
        }
    }

    @Test
    public void qrCodeIsPolledUntilPaidThenTheDuesReloadWithoutThePaidBills() {
        Activity dues = dues();
        GatheringCodeActivity code = collect(dues, "公共能耗费");
        waitFor(() -> qr(code) != null);
        // The screen starts by showing an Alipay code for the trade it just created.
        assertEquals("alipay://stub-pay/" + lastTrade(), qr(code));
        code.llWXPay.performClick();
        // Switching to WeChat creates a new trade, so lastTrade() is read only after the code
        // changes.
        waitFor(() -> qr(code).startsWith("weixin"));
        long trade = lastTrade();
        assertEquals("weixin://stub-pay/" + trade, qr(code));
        // Type "4" marks a code the screen shows, as against "5" for a scanned payer code in the
        // tests below.
        assertEquals("4", server.charges.trades.get(trade).get("type").getAsString());
        pause();
        // While the trade is unpaid, polling keeps the screen open.
        assertFalse(code.isFinishing());

        // Once the stub reports the trade paid, the screen's poll finds it, shows the success
        // toast, opens the result for that trade and finishes itself.
        server.charges.payStatus.put(trade, Charges.PAID);
        PayResultActivity result = (PayResultActivity) next();
        assertEquals("收款成功！", toast());
        assertTrue(code.isFinishing());
        assertEquals(trade, result.trade_no);
        waitFor(() -> result.payType.getText().toString().equals("微信支付"));
        View root = dues.getWindow().getDecorView();
        // The reloaded dues list must show 2024 with only the property fee of 2685.00 left before
        // 2025, so the paid item is gone.
        waitFor(() -> texts(root).contains("2024\n2685.00\n物业服务费\n￥2685.00\n2025\n"));
    }

    /** Scans the payer's code 284512345678901234 in a camera picture for Alipay. */
    static void scanPayerCode(GatheringCodeActivity code) throws IOException {
        // Scan mode must reveal the scan options; the Alipay option then starts the scanner for a
        // result.
        code.checkScan.performClick();
        assertEquals(View.VISIBLE, code.scan.getVisibility());
        code.scanAli.performClick();
        Intent scan = shadowOf(code).getNextStartedActivityForResult().intent;
        // Robolectric does not launch started activities, so the scanner is built by hand from the
        // intent it was given.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written where the scanner reads it before the camera result is delivered,
        // so the scanner decodes it and finishes.
        try (FileOutputStream out = new FileOutputStream(new File(Utils.getImageFile(), "scan.jpg"))) {
            CodeCreator.createQRCode("284512345678901234", 600, 600, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(capture.isFinishing());
        // The scanner's result code and intent are passed back to the collection screen as its
        // activity result.
        shadowOf(code).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void payerCodeInACameraPictureCollects() throws IOException {
        GatheringCodeActivity code = collect(dues(), "公共能耗费");
        scanPayerCode(code);
        waitFor(() -> qr(code) != null && qr(code).equals("alipay://stub-pay/" + lastTrade()));
        JsonObject trade = server.charges.trades.get(lastTrade());
        assertEquals("284512345678901234", trade.get("authCode").getAsString());
        assertEquals("5", trade.get("type").getAsString());
        // Empties the queue of started activities left over from the scan.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the scanner's and the camera's starts were answered above
        }
        server.charges.payStatus.put(lastTrade(), Charges.PAID);
        PayResultActivity result = (PayResultActivity) next();
        waitFor(() -> result.payType.getText().toString().equals("支付宝支付"));
    }

    @Test
    public void showModeAfterAScanAsksForANewCode() throws IOException {
        GatheringCodeActivity code = collect(dues(), "公共能耗费");
        waitFor(() -> qr(code) != null);
        long shown = lastTrade();
        scanPayerCode(code);
        // The scan must create a trade of its own rather than reuse the one behind the shown code.
        waitFor(() -> lastTrade() != shown);
        long scanned = lastTrade();
        assertEquals("5", server.charges.trades.get(scanned).get("type").getAsString());
        // Going back to show mode must create a new type "4" trade with no authCode, not reuse the
        // scanned one.
        code.checkShow.performClick();
        waitFor(() -> lastTrade() != scanned);
        JsonObject trade = server.charges.trades.get(lastTrade());
        assertEquals("4", trade.get("type").getAsString());
        assertTrue(trade.get("authCode").isJsonNull());
    }

    @Test
    public void firstCodeCarriesTheWorkOrdersRemark() {
        ChargeWorkActivity c = ChargeWorkActivityTest.charge();
        c.tvRemark.performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("更换合页");
        remark.findViewById(R.id.tv_confirm).performClick();
        c.amount.setText("50");
        c.llPay.performClick();
        GatheringCodeActivity code = (GatheringCodeActivity) next();
        waitFor(() -> qr(code) != null);
        // The remark typed in the work order's dialog must reach the first trade the code screen
        // creates.
        assertEquals("更换合页", server.charges.trades.get(lastTrade()).get("remarks").getAsString());
    }
}
