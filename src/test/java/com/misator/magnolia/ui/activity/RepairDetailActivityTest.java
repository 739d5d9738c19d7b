/*
 * Checks that months of one charge item can be ticked one by one or all together, with the count
 * and sum updating, and that collecting one month marks that bill paid on the test server. The
 * flow goes from the dues screen to the item's month list, then the payment code screen, cash
 * payment and the result screen.
 */
package com.misator.magnolia.ui.activity;

import static com.misator.magnolia.ui.activity.ChargeManageActivityTest.tick;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.dues;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;

import org.junit.Test;

public class RepairDetailActivityTest extends AppTestBase {

    @Test
    public void monthsOfOneItemAreTickedSummedAndCollected() {
        Activity dues = dues();
        waitFor(() -> find(dues.getWindow().getDecorView(), "物业服务费") != null);
        tap(dues.getWindow().getDecorView(), "物业服务费");
        RepairDetailActivity a = (RepairDetailActivity) next();
        View root = a.getWindow().getDecorView();
        // The month rows load after the screen opens, so the test waits for the first one.
        waitFor(() -> texts(root).contains("2024年01月待缴"));
        assertEquals("2024物业服务费", a.tvItemName.getText().toString());
        // Twelve months at 223.75 each give 2685.00; one month is the unit price 2.50 times the
        // area 89.50.
        assertEquals("2685.00", a.tvTotalFee.getText().toString());
        assertTrue(texts(root), texts(root).contains("2024年01月待缴\n223.75\n应收：\n223.75\n实收：\n0.00\n优惠：\n0.00\n计费时间：\n2024-01-01-2024-01-31\n单价：\n2.50\n面积：\n89.50\n"));

        a.tvGathering.performClick();
        // Collecting with nothing ticked only warns.
        waitForToast("请选择要收费的条目");
        a.rlAll.performClick();
        // Select-all ticks all 12 months and sums them to 2685.00.
        assertEquals("已选12条", a.tvCount.getText().toString());
        assertEquals("￥2685.00", a.tvAmount.getText().toString());
        pause();
        // A second tap on select-all clears every tick.
        a.rlAll.performClick();
        assertEquals("已选0条", a.tvCount.getText().toString());
        tick(root, "2024年01月待缴", R.id.rl_all);
        assertEquals("已选1条", a.tvCount.getText().toString());
        assertEquals("￥223.75", a.tvAmount.getText().toString());

        pause();
        a.tvGathering.performClick();
        GatheringCodeActivity code = (GatheringCodeActivity) next();
        assertEquals("￥223.75", code.tvFee.getText().toString());
        code.llCash.performClick();
        PayResultActivity result = (PayResultActivity) next();
        waitFor(() -> result.tvAmount.getText().toString().equals("￥223.75"));
        // With one month collected, the trade's billIds holds a single bill id, read as a number.
        long bill = server.charges.trades.get(result.trade_no).get("billIds").getAsLong();
        // That bill must be the 2024-01 month and be marked paid.
        assertTrue(server.charges.bills.stream().anyMatch(b -> b.get("id").getAsLong() == bill && b.get("billMonth").getAsString().equals("2024-01")
                && b.get("paid").getAsBoolean()));
    }
}
