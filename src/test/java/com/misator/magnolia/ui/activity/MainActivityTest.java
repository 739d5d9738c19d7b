/*
 * Tests the main screen after a password login. It checks that the profile is saved to preferences
 * and that today's figures are zero. Each home entry must start the right screen, and the work,
 * owner and charge entries all receive the same two communities. It also checks the person tab and
 * the double back press that leaves the app and clears the cookie.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.bean.AutoCommunityResponse;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.widget.MyViewPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class MainActivityTest extends AppTestBase {

    /** Logs in from the app's start and waits until the home tab shows its figures. */
    @SuppressWarnings("unchecked")
    private static Intent open(Activity main, int entry, Class<?> screen) {
        // Robolectric records started activities without launching them, so the next recorded
        // intent is checked against the expected screen and returned so its extras can be read.
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static String names(Intent intent, String key) {
        StringBuilder sb = new StringBuilder();
        // Each community becomes its name, its id and a space; community 1 with its name gives
        // that name followed by "1 ".
        for (AutoCommunityResponse c : (ArrayList<AutoCommunityResponse>) intent.getSerializableExtra(key)) {
            sb.append(c.getName()).append(c.getId()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void logInSavesProfileShowsFiguresOpensEachEntryAndBackTwiceLeaves() {
        MainActivity main = (MainActivity) mainScreen("13800000001", "Magnolia01");
        // The staff, city, permission and storage settings from the login reply must be saved in
        // preferences.
        assertEquals(1L, SPUtils.getLong(main, "staffs_id"));
        assertEquals(330100L, SPUtils.getLong(main, "city_id"));
        assertTrue(SPUtils.getBoolean(main, "has_message_permission"));
        assertEquals("ap-shanghai", SPUtils.getString(main, "region"));
        assertEquals("magnolia-photos", SPUtils.getString(main, "bucket"));
        assertEquals(32, SPUtils.getString(main, "unionCode").length());
        // A new account shows an amount of 0.00 and a count of 0 for today.
        assertEquals("0.00\n0\n", texts(main.findViewById(R.id.tv_today_amount)) + texts(main.findViewById(R.id.tv_today_num)));

        String both = "玉兰花园1 紫荆苑2 ";
        // The three entries pass the same community list, though charge uses a different extra
        // key.
        assertEquals(both, names(open(main, R.id.tv_work, WorkListActivity.class), "community_list_key"));
        assertEquals(both, names(open(main, R.id.tv_owner, OwnerManageActivity.class), "community_list_key"));
        assertEquals(both, names(open(main, R.id.tv_charge, ChargeUnitActivity.class), "community_key"));
        open(main, R.id.tv_message, MessageListActivity.class);
        open(main, R.id.tv_carport, CarportManageActivity.class);

        main.findViewById(R.id.tab_person).performClick();
        // The person tab is page 2 of the pager.
        assertEquals(2, ((MyViewPage) main.findViewById(R.id.view_pager)).getCurrentItem());

        main.onBackPressed();
        // The first back press only warns; a second one within the window finishes the screen and
        // clears the cookie.
        waitForToast("2秒内再次点击返回按钮回到桌面");
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(null, MyApplication.cookie);
    }
}
