/*
 * Tests the dues screen of one house: the yearly groups with their sums, how ticking an item, a
 * year or everything changes the count and amount in the bottom bar, and how a completed payment
 * clears the selection. dues() and tap come from ChargeUnitActivityTest. tick finds a shown text,
 * climbs to the list item that holds it and clicks a view inside that item; collect chains this
 * into opening the collection screen.
 */
package com.misator.magnolia.ui.activity;

import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.dues;
import static com.misator.magnolia.ui.activity.ChargeUnitActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;

import java.time.Duration;

import org.junit.Test;

import stubserver.Charges;

public class ChargeManageActivityTest extends AppTestBase {

    /** Ticks the first listed charge item of that name. */
    static void tick(View root, String item) {
        tick(root, item, R.id.rl_check);
    }

    /** Clicks the view id in the list row showing the text. */
    static void tick(View root, String text, int id) {
        // Gives the main looper 100 ms to run pending layout and posted work; find returns null
        // for text that is not shown yet, and the climb below would then fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = find(root, text);
        // Climbs until the parent is the RecyclerView, so that row is the whole list item and the
        // id is looked up only inside it, never in another row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
    }


    /** Ticks the 2024 item on the dues screen of house 111101 and opens the collection screen for it. */
    static GatheringCodeActivity collect(Activity a, String item) {
        View root = a.getWindow().getDecorView();
        waitFor(() -> find(root, item) != null);
        tick(root, item);
        a.findViewById(R.id.tv_gathering).performClick();
        return (GatheringCodeActivity) next();
    }

    @Test
    public void duesByYearCountTickedItemsAndYears() {
        Activity a = dues();
        View root = a.getWindow().getDecorView();
        ChargeManageActivity m = (ChargeManageActivity) a;
        waitFor(() -> texts(root).contains("2025") && texts(root).contains("王芳"));
        String page = texts(root);
        // Each year's total is the sum of its items: 2685.00 + 360.00 = 3045.00 for 2024, and
        // 1342.50 + 180.00 = 1522.50 for 2025.
        assertTrue(page, page.contains("2024\n3045.00\n物业服务费\n￥2685.00\n公共能耗费\n￥360.00\n2025\n1522.50\n物业服务费\n￥1342.50\n公共能耗费\n￥180.00\n"));
        assertTrue(page, page.contains("13900000001"));

        a.findViewById(R.id.tv_gathering).performClick();
        waitForToast("请选择要收费的条目");
        tick(root, "公共能耗费");
        assertEquals("已选1条", m.tvCount.getText().toString());
        assertEquals("￥360.00", m.tvAmount.getText().toString());
        // Tapping the 2025 header ticks both of its items: 360.00 + 1522.50 = 1882.50 over 3
        // items; selecting all then gives 3045.00 + 1522.50 = 4567.50 over 4.
        tap(root, "2025");
        assertEquals("已选3条", m.tvCount.getText().toString());
        assertEquals("￥1882.50", m.tvAmount.getText().toString());
        m.rlAll.performClick();
        assertEquals("已选4条", m.tvCount.getText().toString());
        assertEquals("￥4567.50", m.tvAmount.getText().toString());

        pause();
        a.findViewById(R.id.tv_gathering).performClick();
        Activity code = next();
        assertEquals("￥4567.50", ((GatheringCodeActivity) code).tvFee.getText().toString());
        // The collection screen receives 36 item ids for the four ticked rows.
        assertEquals(36, ((GatheringCodeActivity) code).itemIds.size());
    }

    @Test
    public void paidSelectionIsClearedFromTheBottomBarOnReload() {
        ChargeManageActivity m = (ChargeManageActivity) dues();
        View root = m.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("2025"));
        m.rlAll.performClick();
        assertEquals("已选4条", m.tvCount.getText().toString());
        // The drawables are compared by identity: the select-all icon must be the activity's own
        // select drawable.
        assertSame(m.select, m.ivAll.getBackground());
        m.tvGathering.performClick();
        GatheringCodeActivity code = (GatheringCodeActivity) next();
        waitFor(() -> GatheringCodeActivityTest.qr(code) != null);
        // Marks every trade the server has recorded as paid; next() then takes the activity that
        // the collection screen starts when it sees the payment.
        server.charges.payStatus.keySet().forEach(trade -> server.charges.payStatus.put(trade, Charges.PAID));
        next();
        // The reload returns no unpaid items, and the bottom bar must go back to zero items, ￥0.00
        // and the normal icon.
        waitFor(() -> count(m.recyclerView) == 0);
        assertEquals("已选0条", m.tvCount.getText().toString());
        assertEquals("￥0.00", m.tvAmount.getText().toString());
        assertSame(m.normal, m.ivAll.getBackground());
    }
}
