/*
 * Tests the new-ticket form reached from the work-order list, run under Robolectric against the
 * stub server from the shared base class. form() grants camera and storage, logs in, opens the
 * work list, taps its add button and picks the repair type, then hands back the form. The first
 * test submits the form again and again so that each empty field raises its toast in turn. It then
 * fills the address through the drawer fragment, fills the photo grid up to its limit and submits,
 * and checks both the work list and the request the server stored. The second test shows a failed
 * photo compression leaving the grid unchanged.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.misator.magnolia.ui.fragment.WarrantyScreenFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CreateWarrantyDetailActivityTest extends AppTestBase {

    /** Opens the work-order list from the main screen's home. */
    private static Activity workList(Activity main) {
        main.findViewById(R.id.tv_work).performClick();
        return next();
    }

    /** Waits until the list shows the text, then taps its row. */
    private static void tap(RecyclerView list, String text) {
        // Rows load asynchronously, so this waits before scanning. The trailing newline makes the
        // text match only where a view's text ends, given texts() ends each text with one, as the
        // expected strings in these tests show. So "1幢" cannot match a longer label that starts
        // with it.
        waitFor(() -> texts(list).contains(text + "\n"));
        // Only laid-out children are searched; if none matches, nothing is clicked and the method
        // returns quietly.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text + "\n")) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    private static void confirm(Activity form, String toast) {
        // Each call expects the submission to be refused with the given toast, which lets the
        // caller prove the order in which fields are checked.
        form.findViewById(R.id.tv_confirm).performClick();
        waitForToast(toast);
        pause();
    }

    private static File photo(int n) throws IOException {
        // Each n gets its own 40x30 PNG in the app cache, so every pick is a distinct file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The new ticket form of 门窗维修, from the work list's add button; camera and storage allowed. */
    private static FragmentActivity form() {
        // Granting both permissions first keeps the photo picker from stopping at a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = workList(mainScreen("13800000001", "Magnolia01"));
        list.findViewById(R.id.rl_add).performClick();
        Activity types = next();
        tap(types.findViewById(R.id.warranty), "门窗维修");
        return (FragmentActivity) next();
    }

    @Test
    public void ticketFromTheWorkListReachesTheServerAndTheList() throws Exception {
        FragmentActivity form = form();
        assertEquals("门窗维修", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        // With nothing filled in, the address is the first field checked.
        confirm(form, "请选择地址");

        form.findViewById(R.id.rl_address).performClick();
        // Idling the main looper runs the pending fragment transaction, so the drawer fragment
        // exists before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> drawers = form.getSupportFragmentManager().getFragments();
        // The last fragment added is taken as the drawer; the next line asserts that it is the
        // screening fragment.
        RecyclerView levels = drawers.get(drawers.size() - 1).getView().findViewById(R.id.recycler);
        assertTrue(drawers.get(drawers.size() - 1) instanceof WarrantyScreenFragment);
        // The address is chosen one level at a time (community, group, building, unit, house), and
        // each tap reloads this same recycler with the next level.
        tap(levels, "玉兰花园");
        for (String level : new String[]{"一组团", "1幢", "2单元", "201室"}) {
            tap(levels, level);
        }
        TextView address = form.findViewById(R.id.tv_address);
        waitFor(() -> "玉兰花园一组团1幢2单元201室".equals(address.getText().toString()));
        // Opened again, the drawer still lists the unit's houses: another one takes the first one's place.
        ((DrawerLayout) form.findViewById(R.id.sild)).openDrawer(Gravity.END);
        tap(levels, "202室");
        waitFor(() -> "玉兰花园一组团1幢2单元202室".equals(address.getText().toString()));

        // Once the address is set, the checks come in this order: contact name, phone, detail,
        // then visit time.
        confirm(form, "请输入联系人姓名");
        ((EditText) form.findViewById(R.id.contactName)).setText("赵敏");
        confirm(form, "请输入联系人电话");
        ((EditText) form.findViewById(R.id.contactPhone)).setText("13911112222");
        confirm(form, "请输入保障详情");
        ((EditText) form.findViewById(R.id.detail)).setText("卧室窗户关不上");
        form.findViewById(R.id.rb_yes).performClick();
        confirm(form, "请选择预约时间");
        ((EditText) form.findViewById(R.id.canVisitTime)).setText("周六上午");

        RecyclerView images = form.findViewById(R.id.image);
        // The add cell is always the last child, so the grid holds n children before the n-th tap:
        // n-1 photos plus the add cell. On the seventh tap six photos are shown, and the form
        // refuses with the limit toast instead of opening the picker.
        for (int n = 1; n <= 7; n++) {
            // This copy is effectively final, so the lambda can capture it.
            int count = n;
            waitFor(() -> images.getChildCount() == count);
            images.getChildAt(count - 1).findViewById(R.id.ll_add).performClick();
            if (n == 7) {
                waitForToast("最多上传6张图片");
                break;
            }
            WorkDetailActivityTest.pick(form, photo(n));
        }
        // Deleting the first of six photos leaves the five images that the server request is
        // expected to carry.
        images.getChildAt(0).findViewById(R.id.iv_delete).performClick();

        form.findViewById(R.id.tv_confirm).performClick();
        waitForToast("创建成功");
        // The work list is opened again from the screen shown after creation, and the new ticket's
        // detail must appear in its pager.
        View orders = workList(next()).findViewById(R.id.view_pager);
        waitFor(() -> texts(orders).contains("卧室窗户关不上"));
        // The server's last stored problem is the one just created, and its ids must match the
        // house and community picked in the drawer.
        JsonObject created = server.workOrders.problems.get(server.workOrders.problems.size() - 1);
        assertEquals(111204, created.get("houseId").getAsLong());
        assertEquals(1, created.get("communityId").getAsLong());
        assertEquals(2, created.get("busiType").getAsLong());
        assertEquals("周六上午", created.get("canVisitTime").getAsString());
        assertEquals(5, created.getAsJsonArray("problemImage").size());
        String url = created.getAsJsonArray("problemImage").get(0).getAsString();
        // Each image URL must be a file URI under a repair path that still exists on disk.
        assertTrue(url, url.contains("/repair/") && new File(java.net.URI.create(url)).isFile());
    }

    @Test
    public void photoThatCannotBeCompressedIsToldNotAdded() throws Exception {
        FragmentActivity form = form();
        // The compressed copies' folder cannot be made (a file is in its way), as on a full disk.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "luban_disk_cache").createNewFile());
        RecyclerView images = form.findViewById(R.id.image);
        waitFor(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.ll_add).performClick();
        WorkDetailActivityTest.pick(form, photo(1));
        waitForToast("图片上传失败");
        // Only the add cell is left, so the failed photo was not added to the grid.
        assertEquals(1, count(images));
    }
}
