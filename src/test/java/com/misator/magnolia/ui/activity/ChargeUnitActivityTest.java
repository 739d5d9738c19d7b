/*
 * Tests the charge unit screen: one page per unit that lists floors and houses with their state
 * and dues, the house search, the building drawer, the community picker and opening a house's
 * dues. charges and dues log in and walk there, and the other charge tests reuse them. page
 * returns the view of the current ViewPager page, or an empty View, so polling texts() on it never
 * fails. tap climbs from a found text to the first ancestor that has a click listener. slide draws
 * frames, because the drawer moves only while it is drawn.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.misator.magnolia.bean.BuildingResponse;
import com.misator.magnolia.bean.event.BuildingSelectEvent;

import me.jessyan.autosize.utils.AutoSizeUtils;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class ChargeUnitActivityTest extends AppTestBase {

    /** Logs 张伟 in and opens the charges from the home tab once his communities have loaded. */
    static Activity charges() {
        Activity main = mainScreen("13800000001", "Magnolia01");
        main.findViewById(R.id.tv_charge).performClick();
        return next();
    }

    /** The dues of the first house 101室 in 玉兰花园 1幢 1单元 (id 111101). */
    static Activity dues() {
        return dues("101室");
    }

    /** The dues of a house of 玉兰花园 1幢 1单元, e.g. 102室 (id 111102). */
    static Activity dues(String room) {
        ChargeUnitActivity units = (ChargeUnitActivity) charges();
        waitFor(() -> texts(page(units)).contains(room));
        tap(page(units), room);
        return next();
    }

    /** The shown unit's page: the pages of all units load at once, in no fixed order. */
    static View page(ChargeUnitActivity a) {
        // fragments is empty before the units load, and a fragment's view is null before it is
        // created; both cases give a blank View, on which texts() returns "".
        View page = a.fragments.isEmpty() ? null : a.fragments.get(a.vp.getCurrentItem()).getView();
        return page == null ? new View(a) : page;
    }

    /**
     * Reads a field declared on the object's own class; getDeclaredField does not search
     * superclasses. Reflection failures become AssertionError.
     */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the nearest clickable view holding the text. */
    static void tap(View root, String text) {
        // Lets 100 ms of looper time pass so that freshly bound text can be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Lets the drawer's slide run: the host draws no frames by itself, so the test draws them. */
    static void slide(View root) {
        // The bitmap takes the root's size, so the root must already be laid out; createBitmap
        // rejects a width or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 steps of 50 ms give one second of looper time, with one frame drawn after each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    @Test
    public void housesOfEachUnitShowStateAndDuesBySearchBuildingAndCommunity() {
        ChargeUnitActivity a = (ChargeUnitActivity) charges();
        View root = a.getWindow().getDecorView();
        waitFor(() -> texts(page(a)).contains("202室"));
        // Every unit's first load is in before the search, so none can answer after it.
        waitFor(() -> a.fragments.stream().allMatch(f -> f.getView() != null && texts(f.getView()).contains("室")));
        String page = texts(root);
        // 101室 owes ￥4567.50, the same total that ticking everything on its dues screen reaches.
        assertTrue(page, page.startsWith("返回\n玉兰花园\n1幢\n搜索\n1单元\n2单元\n1层\n101室\n已入住\n￥4567.50\n102室\n已入住\n结清\n2层\n201室\n空置\n结清\n"));

        ((EditText) a.findViewById(R.id.et_house)).setText("102");
        a.findViewById(R.id.tv_search).performClick();
        // The search keeps only the houses that match 102, so the wait ends once 201室 has left the
        // page.
        waitFor(() -> !texts(root).contains("201室"));
        assertTrue(texts(root), texts(root).contains("1层\n102室\n已入住\n结清\n"));
        assertFalse(texts(root).contains("101室"));

        a.findViewById(R.id.tv_building).performClick();
        DrawerLayout drawer = a.findViewById(R.id.slid);
        slide(root);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        tap(root, "2幢");
        // The typed 102 stays in the search field, but the new building's pages list every house,
        // 201室 included.
        waitFor(() -> texts(root).contains("2幢\n102\n搜索\n1单元\n1层\n101室\n已入住\n结清\n2层\n201室\n空置\n结清\n"));
        slide(root);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        a.findViewById(R.id.tv_community_name).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "紫荆苑");
        waitFor(() -> texts(root).contains("暂停收租"));
        page = texts(root);
        assertTrue(page, page.contains("紫荆苑\n1幢\n102\n搜索\n1单元\n1层\n101室\n已入住\n￥"));

        tap(root, "101室");
        Activity manage = next();
        assertTrue(manage instanceof ChargeManageActivity);
        // The same room in the second community has id 211101, not the 111101 it has in the first.
        assertEquals(211101L, ((ChargeManageActivity) manage).houseId);
    }

    /** Home hands no communities over while the operator's profile is still loading. */
    @Test
    public void communityPickerOpensWithoutCommunities() {
        // Launched directly rather than from home, so the intent carries no communities.
        ChargeUnitActivity a = launch(ChargeUnitActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChargeUnitActivity.class));
        noCrash(() -> a.tvCommunityName.performClick());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // count gives -1 when the list is missing, so 0 means the picker's list exists and is
        // empty.
        assertEquals(0, count(picker.findViewById(R.id.recycler)));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void unitTabsAreSizedInPixelsAndABuildingWithoutUnitsClearsThePages() {
        ChargeUnitActivity a = (ChargeUnitActivity) charges();
        View root = a.getWindow().getDecorView();
        waitFor(() -> texts(page(a)).contains("101室"));
        // The tab's text size must equal AutoSizeUtils.mm2px(a, 23) within half a pixel.
        assertEquals(AutoSizeUtils.mm2px(a, 23), find(a.indicator, "1单元").getTextSize(), 0.5f);

        BuildingResponse building = new BuildingResponse();
        building.setName("3幢");
        BuildingSelectEvent event = new BuildingSelectEvent();
        event.setBuilding(building);
        // The building-select event is posted straight to the default EventBus without using the
        // drawer, with a building that has no units.
        EventBus.getDefault().post(event);
        // Runs the looper and draws frames so the event's work reaches the screen before the
        // checks.
        slide(root);
        assertEquals("3幢", a.tvBuilding.getText().toString());
        assertFalse(texts(root), texts(root).contains("101室"));
    }
}
