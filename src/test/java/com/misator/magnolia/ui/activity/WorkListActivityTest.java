/*
 * Drives the work-order list: its four status tabs, paging by twenty, the filter drawer and
 * accepting orders. The filter drawer holds communities, a house chooser, a business type and a
 * date range. workList logs in, opens the list from the home tab and waits for the first page and
 * the filter fragment. page, list and refresh reach a tab's fragment view through the pager
 * adapter, and other tests import list and tab. Paging is driven through SmartRefreshLayout's
 * autoLoadMore and autoRefresh, and failures are forced by clearing the server's token table and
 * restoring it from a copy.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.misator.magnolia.bean.WorkListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkListActivityTest extends AppTestBase {

    /** 张伟 (both communities) opens the work orders from the home tab; the first tab has loaded. */
    static WorkListActivity workList() {
        MainActivity main = (MainActivity) mainScreen("13800000001", "Magnolia01");
        main.findViewById(R.id.tv_work).performClick();
        WorkListActivity a = (WorkListActivity) next();
        // The filter drawer's fragment comes with the business types, beside the list.
        waitFor(() -> count(list(a, 0)) == 20 && a.frame.findViewById(R.id.community) != null);
        return a;
    }

    static View page(WorkListActivity a, int tab) {
        // Gets the tab's fragment from the pager adapter and returns its root view, in which list
        // and refresh look up their views.
        return ((FragmentPagerAdapter) a.pager.getAdapter()).getItem(tab).getView();
    }

    static RecyclerView list(WorkListActivity a, int tab) {
        return page(a, tab).findViewById(R.id.recycler);
    }

    static SmartRefreshLayout refresh(WorkListActivity a, int tab) {
        return page(a, tab).findViewById(R.id.refresh);
    }
    @SuppressWarnings("unchecked")
    static String detail(RecyclerView rv, int i) {
        // Reads the adapter's data rather than the screen, so a row's detail is available even
        // when that row is not laid out.
        return ((List<WorkListResponse>) ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData()).get(i).getDetail();
    }

    static void tab(WorkListActivity a, int tab, String name) {
        find(a.indicator, name).performClick();
        // Tapping by label also checks which page the pager moved to, so a wrong label-to-page
        // order fails here.
        assertEquals(tab, a.pager.getCurrentItem());
    }

    /** Picks a day in the date picker the view opens. */
    static void pickDay(View opener, int year, int month, int day) {
        opener.performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.year)).setValue(year);
        ((WheelView) d.findViewById(R.id.month)).setValue(month);
        ((WheelView) d.findViewById(R.id.day)).setValue(day);
        d.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void tabsListByStatusTwentyAtATimeWithCardFields() {
        WorkListActivity a = workList();
        // The header lists both communities the account covers.
        assertEquals("玉兰花园\n紫荆苑\n", texts(a.recycler));
        RecyclerView all = list(a, 0);
        View first = all.getChildAt(0);
        assertEquals("公共设施\n紫荆苑·1幢1单元101室\n2024-06-04 19:20:00\n#非常紧急·催单2次#楼道灯损坏\n聊天\n", texts(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_dispose).getVisibility());
        // Load more appends the last 8 of 28 orders, and a further load more returns false once
        // all are listed; a refresh brings the list back to its first 20.
        assertTrue(refresh(a, 0).autoLoadMore());
        waitFor(() -> count(all) == 28);
        assertEquals("巡检报修22", detail(all, 27));
        assertFalse(refresh(a, 0).autoLoadMore());
        assertTrue(refresh(a, 0).autoRefresh());
        waitFor(() -> count(all) == 20);

        tab(a, 1, "待我处理");
        waitFor(() -> count(list(a, 1)) == 20);
        // Tab 1 has 24 orders: 20 on the first page and 4 on load more.
        assertTrue(refresh(a, 1).autoLoadMore());
        waitFor(() -> count(list(a, 1)) == 24);
        tab(a, 2, "处理中");
        assertEquals("门窗维修\n玉兰花园·1幢2单元101室\n2024-06-01 10:30:00\n#普通·催单0次#卧室窗户关不严\n进度\n聊天\n",
                texts(row(list(a, 2), "卧室窗户关不严")));
        assertEquals(1, count(list(a, 2)));
        tab(a, 3, "处理完成");
        assertEquals("水电维修\n玉兰花园·1幢1单元102室\n2024-05-20 08:45:00\n#普通·催单0次#卫生间灯不亮\n接单人：张伟\n已更换灯泡\n"
                + "2024-05-20 10:30:00\n已评价\n进度\n聊天\n", texts(row(list(a, 3), "卫生间灯不亮")));
        RecyclerView images = row(list(a, 3), "卫生间灯不亮").findViewById(R.id.image);
        waitFor(() -> images.getChildCount() == 2);
        // Tapping the second image opens the viewer at position 1.
        images.getChildAt(1).performClick();
        Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("photo_position", 0));
        assertEquals(1, count(list(a, 3)));
    }

    @Test
    public void filterReloadsEveryTab() {
        WorkListActivity a = workList();
        tab(a, 2, "处理中");
        waitFor(() -> count(list(a, 2)) == 1);
        a.rlScreen.performClick();
        RecyclerView communities = a.frame.findViewById(R.id.community);
        View choose = a.frame.findViewById(R.id.rl_choose);
        // With both communities ticked the house chooser is hidden, and tapping it asks for a
        // single community; unticking one shows it again.
        row(communities, "玉兰花园").performClick();
        row(communities, "紫荆苑").performClick();
        assertEquals(View.GONE, choose.getVisibility());
        choose.performClick();
        waitForToast("请选中一个小区选择房号");
        row(communities, "紫荆苑").performClick();
        assertEquals(View.VISIBLE, choose.getVisibility());
        pause();
        choose.performClick();
        RecyclerView houses = a.frame.findViewById(R.id.recycler);
        // The house chooser descends group, building, unit, room.
        for (String name : new String[]{"一组团", "1幢", "1单元", "101室"}) {
            row(houses, name).performClick();
        }
        waitFor(() -> a.frame.findViewById(R.id.ll_screen).getVisibility() == View.VISIBLE);
        assertEquals("一组团1幢1单元101室", ((TextView) a.frame.findViewById(R.id.tv_select_house)).getText().toString());
        row(a.frame.findViewById(R.id.busi), "水电维修").performClick();
        pickDay(a.frame.findViewById(R.id.tv_start_time), 2024, 6, 1);
        pickDay(a.frame.findViewById(R.id.tv_end_time), 2024, 6, 3);
        assertEquals("2024-06-01", ((TextView) a.frame.findViewById(R.id.tv_start_time)).getText().toString());
        a.frame.findViewById(R.id.tv_confirm).performClick();
        // A confirmed filter reloads every tab, not only the shown one: in-progress becomes empty
        // and the first tab holds one order.
        waitFor(() -> count(list(a, 2)) == 0 && count(list(a, 0)) == 1);
        assertEquals("玉兰花园\n", texts(a.recycler));
        assertEquals("厨房水管漏水", detail(list(a, 0), 0));
        tab(a, 1, "待我处理");
        waitFor(() -> count(list(a, 1)) == 1);

        pause();
        // Reset clears the house and the dates, and confirming reloads every tab to its unfiltered
        // counts with an empty header.
        a.frame.findViewById(R.id.tv_reset).performClick();
        assertEquals("", texts(a.frame.findViewById(R.id.tv_select_house)) + texts(a.frame.findViewById(R.id.tv_start_time)));
        a.frame.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> count(list(a, 0)) == 20 && count(list(a, 1)) == 20 && count(list(a, 2)) == 1);
        assertEquals("", texts(a.recycler));
    }

    @Test
    public void houseChooserStartsAfreshAndFollowsTheTickedCommunity() {
        // 紫荆苑's 1单元 has more houses than a page holds.
        for (long id = 211201; id <= 211220; id++) {
            JsonObject house = server.houses.nodes.get(211101L).deepCopy();
            house.addProperty("addrId", id);
            house.addProperty("name", (id - 210900) + "室");
            server.houses.nodes.put(id, house);
            server.houses.nodes.get(2111L).getAsJsonArray("children").add(id);
        }
        WorkListActivity a = workList();
        a.rlScreen.performClick();
        RecyclerView communities = a.frame.findViewById(R.id.community);
        RecyclerView houses = a.frame.findViewById(R.id.recycler);
        SmartRefreshLayout more = a.frame.findViewById(R.id.refresh);
        row(communities, "紫荆苑").performClick();
        a.frame.findViewById(R.id.rl_choose).performClick();
        for (String name : new String[]{"一组团", "1幢", "1单元"}) {
            row(houses, name).performClick();
        }
        waitFor(() -> count(houses) == 20);
        // A page that failed is asked again by the next load more.
        Map<String, Long> tokens = new HashMap<>(server.accounts.tokens);
        server.accounts.tokens.clear();
        assertTrue(more.autoLoadMore());
        waitForToast("登录已过期，请重新登录");
        server.accounts.tokens.putAll(tokens);
        assertTrue(more.autoLoadMore());
        waitFor(() -> count(houses) == 24);
        a.frame.findViewById(R.id.rl_back).performClick();
        pause();
        // Opened again, the chooser lists the community's groups from their first page.
        a.frame.findViewById(R.id.rl_choose).performClick();
        // Opened again, the chooser restarts at the community's single group instead of the unit
        // it last showed.
        waitFor(() -> count(houses) == 1);
        // A pull at the first level asks again of the community.
        assertTrue(more.autoRefresh());
        waitFor(() -> !more.isRefreshing());
        assertEquals("一组团\n", texts(houses));
        for (String name : new String[]{"一组团", "1幢", "1单元", "102室"}) {
            row(houses, name).performClick();
        }
        waitFor(() -> a.frame.findViewById(R.id.ll_screen).getVisibility() == View.VISIBLE);
        // 紫荆苑's house goes with it when 玉兰花园 is ticked instead.
        row(communities, "紫荆苑").performClick();
        row(communities, "玉兰花园").performClick();
        a.frame.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> count(list(a, 0)) == 20 && !texts(list(a, 0)).contains("紫荆苑"));
        assertEquals("玉兰花园\n", texts(a.recycler));
        // Ticks not confirmed leave the lists and their header as they are.
        row(communities, "玉兰花园").performClick();
        row(communities, "紫荆苑").performClick();
        // A refresh after ticks that were not confirmed still uses the confirmed filter.
        assertTrue(refresh(a, 0).autoRefresh());
        waitFor(() -> !refresh(a, 0).isRefreshing());
        assertEquals(20, count(list(a, 0)));
        assertEquals("玉兰花园\n", texts(a.recycler));
    }

    @Test
    public void failedLoadMoreIsToldAndItsPageAskedAgain() {
        WorkListActivity a = workList();
        tab(a, 1, "待我处理");
        waitFor(() -> count(list(a, 1)) == 20);
        Map<String, Long> tokens = new HashMap<>(server.accounts.tokens);
        server.accounts.tokens.clear();
        // Load more fails on both tabs with the expired-login toast; once tokens are restored,
        // each retry fetches its page again, giving 28 and 24.
        for (int tab = 0; tab < 2; tab++) {
            ShadowToast.reset();
            assertTrue(refresh(a, tab).autoLoadMore());
            waitForToast("登录已过期，请重新登录");
        }
        server.accounts.tokens.putAll(tokens);
        assertTrue(refresh(a, 0).autoLoadMore());
        assertTrue(refresh(a, 1).autoLoadMore());
        waitFor(() -> count(list(a, 0)) == 28 && count(list(a, 1)) == 24);
    }

    @Test
    public void acceptTakesTheOrderAndReloads() {
        WorkListActivity a = workList();
        RecyclerView all = list(a, 0);
        assertTrue(refresh(a, 0).autoLoadMore());
        waitFor(() -> count(all) == 28);
        row(all, "楼道灯损坏").findViewById(R.id.iv_dispose).performClick();
        // Confirming in the dialog accepts the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForToast("接单成功");
        // The list is loaded again from its first page, not appended to.
        waitFor(() -> row(all, "楼道灯损坏").findViewById(R.id.iv_dispose).getVisibility() == View.GONE);
        assertEquals(20, count(all));
        // The accepted order, index 3 on the server, now has staff 1 and status 2.
        JsonObject taken = server.workOrders.problems.get(3);
        assertEquals(1, taken.get("staffId").getAsLong());
        assertEquals(2, taken.get("status").getAsLong());

        // Someone else took the kitchen order meanwhile.
        server.workOrders.problems.get(0).addProperty("status", 2);
        row(all, "厨房水管漏水").findViewById(R.id.iv_dispose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForToast("该工单已被接单");
    }
}
