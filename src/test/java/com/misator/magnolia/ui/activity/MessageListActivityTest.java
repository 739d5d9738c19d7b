/*
 * Tests the notification list opened from the home entry, using the stub server's message store.
 * rows() waits until the adapter holds the expected count and its first row is bound. Only then do
 * unread() and the view holder lookups work. Tapping an unread row marks it read on the server and
 * opens either its work order or a web page. Read-all clears every mark, and a long list pages in
 * twenties and starts over on refresh.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessageListActivityTest extends AppTestBase {

    /** Logs in from the app's start: the main screen. */
    /** The notifications, from the home entry. */
    static Activity notifications(String phone, String password) {
        mainScreen(phone, password).findViewById(R.id.tv_message).performClick();
        return next();
    }

    private static RecyclerView rows(Activity list, int count) {
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // Waiting for the first holder as well as the count makes sure rows are bound before the
        // caller reads their views.
        waitFor(() -> recycler.getAdapter().getItemCount() == count && recycler.findViewHolderForAdapterPosition(0) != null);
        return recycler;
    }

    private static boolean unread(RecyclerView recycler, int position) {
        // The holder must be bound, because a row that is off screen would give a null holder
        // here.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.unread).getVisibility() == View.VISIBLE;
    }

    private long unreadOnServer() {
        // Counts staff 1's unread messages on the server, which shows what the list's taps changed
        // there.
        return server.messages.messages.stream().filter(m -> m.get("staffId").getAsLong() == 1 && m.get("isRead").getAsInt() == 0).count();
    }

    @Test
    public void tappingANotificationMarksItReadAndOpensItsWorkOrderOrPage() {
        Activity list = notifications("13800000001", "Magnolia01");
        RecyclerView recycler = rows(list, 3);
        String text = texts(recycler);
        // The three titles must appear in this fixed order.
        assertTrue(text, text.indexOf("楼道灯损坏") < text.indexOf("厨房水管漏水") && text.indexOf("厨房水管漏水") < text.indexOf("停水检修"));
        assertFalse(unread(recycler, 0));
        assertTrue(unread(recycler, 1));

        // The unread row opens the work-order detail with the problem, house and community ids
        // from its message. Marking it read brings the server's unread count for staff 1 down to
        // 1.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(1L, work.getLongExtra("problem_id", 0));
        assertEquals(111101L, work.getLongExtra("house_id", 0));
        assertEquals(1L, work.getLongExtra("community_id", 0));
        waitForToast("已读");
        assertFalse(unread(recycler, 1));
        assertEquals(1, unreadOnServer());

        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());
        // This row opens the web screen at its notice path. Since it was unread too, the server
        // count then reaches 0.
        assertTrue(page.getStringExtra("web_path").endsWith("/notices/2"));
        waitFor(() -> unreadOnServer() == 0);
    }

    @Test
    public void readAllClearsEveryMarkAndReloads() {
        Activity list = notifications("13800000001", "Magnolia01");
        RecyclerView recycler = rows(list, 3);
        list.findViewById(R.id.read_all).performClick();
        waitForToast("已全部标为已读");
        // Read-all must clear every row's mark once the list reloads, and also on the server.
        waitFor(() -> !unread(recycler, 1) && !unread(recycler, 2));
        assertEquals(0, unreadOnServer());
    }

    @Test
    public void moreThanAPageLoadsTwentyAtATimeAndRefreshStartsOver() {
        // Adds 22 unread messages for staff 2 with distinct times, so the list has more than one
        // page to load.
        for (int i = 0; i < 22; i++) {
            server.messages.messages.add(new Gson().fromJson("{targetEventId:" + (900 + i) + ",staffId:2,title:'通知" + i
                    + "',content:'',executeTime:'2024-05-01 08:" + (10 + i) + ":00',isRead:0}", JsonObject.class));
        }
        Activity list = notifications("13800000002", "Magnolia02");
        // The first page holds 20 rows; loading more brings in the remaining 3 for 23 in all.
        rows(list, 20);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh);
        assertTrue(refresh.autoLoadMore());
        rows(list, 23);
        waitFor(() -> !refresh.isLoading());
        // With every message loaded, load-more is expected to report false and not start again.
        assertFalse(refresh.autoLoadMore());
        refresh.autoRefresh();
        // A refresh must start again from the first page of 20 rather than keep all 23.
        rows(list, 20);
    }
}
