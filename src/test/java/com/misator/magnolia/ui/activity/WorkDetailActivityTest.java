/*
 * Exercises the work-order detail screen, its timeline screen and the reassign dialog against the
 * test server's work orders. Static helpers are shared with other tests: detail opens an order
 * from a tab of the work list and waits for its data, and popup keeps tapping an opener until its
 * popup list shows the wanted row. photo and pick grant camera and storage and answer the gallery
 * with a 2000 × 1500 JPEG. problem looks an order up by id in server.workOrders.problems, so tests
 * can change data before a screen loads it or read back what an action wrote. Failures are forced
 * by clearing the server's tokens or by blocking the compressor's cache folder.
 */
package com.misator.magnolia.ui.activity;

import static com.misator.magnolia.ui.activity.WorkListActivityTest.list;
import static com.misator.magnolia.ui.activity.WorkListActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class WorkDetailActivityTest extends AppTestBase {

    /** From the list, opens the order of the tab; its detail has loaded. */
    static WorkDetailActivity detail(WorkListActivity l, int tab, String tabName, String order) {
        tab(l, tab, tabName);
        row(list(l, tab), order).findViewById(R.id.item).performClick();
        WorkDetailActivity d = (WorkDetailActivity) next();
        // The contact name is filled only once the detail answer has arrived, so an empty name
        // means the screen is still loading.
        waitFor(() -> d.contactName.getText().length() > 0);
        return d;
    }

    static String text(Activity a, int... ids) {
        // Joins the texts of the given views in the order of ids, so expected strings list the
        // fields in that same order.
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(texts(a.findViewById(id)));
        }
        return sb.toString();
    }

    /** Taps the row showing the text in the latest popup list, once that shows it. */
    static void popup(String text) {
        popup(null, text);
    }

    /**
     * Taps opener until its popup list shows the text, as a user taps again while the list is still
     * loading, then taps that row.
     */
    static void popup(View opener, String text) {
        // A one-element array lets the polling lambda hand the found content view out, since
        // captured locals must be effectively final.
        View[] list = new View[1];
        waitFor(() -> {
            // With a null opener the latest popup is only polled, not opened again.
            if (opener != null) {
                opener.performClick();
            }
            list[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The popup content is measured and laid out at 400 px wide by hand so its
            // RecyclerView creates rows; without this pass texts() and row() would find none.
            list[0].measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            list[0].layout(0, 0, 400, list[0].getMeasuredHeight());
            return texts(list[0]).contains(text);
        });
        row(list[0].findViewById(R.id.recyclerView), text).performClick();
    }

    /** Camera and storage allowed, and a 2000 × 1500 photo to pick. */
    static File photo() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // A blank 2000 × 1500 image; the finish test expects the compressed copies to come out
        // 1000 px wide.
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        return photo;
    }

    /** The gallery that the screen opened answers with the photo. */
    static void pick(Activity d, File photo) {
        // The screen must have started the gallery for a result, and the answer is sent back to
        // that same intent so its request code matches.
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    /**
     * Linear search by problemId; returns null when no order has the id, as after a test removed
     * it.
     */
    JsonObject problem(long id) {
        for (JsonObject p : server.workOrders.problems) {
            if (p.get("problemId").getAsLong() == id) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void finishedOrderShowsItsDetailEvaluationAndPayment() {
        // Tab 3 holds finished orders; each expected string is the views' texts joined in the
        // order the ids are given.
        WorkDetailActivity d = detail(WorkListActivityTest.workList(), 3, "处理完成", "卫生间灯不亮");
        assertEquals("已完成工单\n刘洋\n13900000003\n玉兰花园 · 1幢1单元102室\n水电维修\n2024-05-20 08:45:00\n#普通#卫生间灯不亮\n",
                text(d, R.id.title, R.id.contactName, R.id.contactPhone, R.id.communityName, R.id.problemTypeMsg, R.id.createDate, R.id.problemDetail));
        assertEquals("处理完成\n已更换灯泡\n5.0分\n4.0分\n师傅很专业\n￥80.0\n微信支付\n2024-05-20 11:00:00\n2024-05-20 10:30:00\n",
                text(d, R.id.tv_status, R.id.tv_dealDetail, R.id.serviceQuality, R.id.responseSpeed, R.id.content, R.id.payAmount,
                        R.id.payTypeMsg, R.id.payDate, R.id.tv_dealEndDate));
        // A finished order shows neither the action buttons nor the charging section.
        assertEquals(View.GONE, d.llButton.getVisibility());
        assertEquals(View.GONE, d.gathering.getVisibility());
        // count is the adapter's item count, while getChildCount waits for both photo views to be
        // laid out before the second is tapped.
        assertEquals(2, count(d.imageRecycler));
        waitFor(() -> d.imageRecycler.getChildCount() == 2);
        d.imageRecycler.getChildAt(1).performClick();
        Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // Tapping the second photo passes the whole URL list and position 1 to the photo viewer.
        assertEquals(Arrays.asList("file:///sdcard/DCIM/repair/p3-1.jpg", "file:///sdcard/DCIM/repair/p3-2.jpg"), photo.getSerializableExtra("photo_url"));
        assertEquals(1, photo.getIntExtra("photo_position", 0));
    }

    @Test
    public void timelineListsEachStepNewestFirst() {
        WorkListActivity l = WorkListActivityTest.workList();
        tab(l, 2, "处理中");
        // The row's schedule area opens the timeline screen rather than the detail.
        row(list(l, 2), "卧室窗户关不严").findViewById(R.id.rl_schedule).performClick();
        WorkProblemActivity p = (WorkProblemActivity) next();
        // Two steps: the newest, accepted step comes first and the submission last.
        waitFor(() -> p.recycler.getChildCount() == 2);
        assertEquals("已接单\n(张伟)\n2024-06-01 11:00:00\n", texts(p.recycler.getChildAt(0)));
        assertEquals("提交报修\n(赵敏)\n2024-06-01 10:30:00\n卧室窗户关不严\n", texts(p.recycler.getChildAt(1)));
    }

    @Test
    public void scrolledTimelineShowsOnlyTheNewestStepInBlue() {
        WorkListActivity l = WorkListActivityTest.workList();
        tab(l, 2, "处理中");
        // A timeline longer than the screen: twenty more steps below the newest one.
        JsonArray records = problem(2).getAsJsonArray("records");
        for (int i = 0; i < 20; i++) {
            records.add(records.get(1).deepCopy());
        }
        row(list(l, 2), "卧室窗户关不严").findViewById(R.id.rl_schedule).performClick();
        WorkProblemActivity p = (WorkProblemActivity) next();
        waitFor(() -> p.recycler.getChildCount() > 0);
        // The variable blue holds color_333333; the newest step must use it and no other step may.
        int blue = ContextCompat.getColor(p, R.color.color_333333);
        assertEquals(blue, ((TextView) p.recycler.getChildAt(0).findViewById(R.id.tv_status)).getCurrentTextColor());
        // After each scroll the looper is idled so rebound rows are laid out; every visible row
        // past adapter position 0 is checked, which catches a recycled first row keeping its
        // colour.
        for (int i = 0; i < 20; i++) {
            p.recycler.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < p.recycler.getChildCount(); c++) {
                View step = p.recycler.getChildAt(c);
                if (p.recycler.getChildAdapterPosition(step) > 0) {
                    assertNotEquals(blue, ((TextView) step.findViewById(R.id.tv_status)).getCurrentTextColor());
                }
            }
        }
        // The last child reached is at position 21, so all 22 steps could be scrolled to.
        assertEquals(22, p.recycler.getChildAdapterPosition(p.recycler.getChildAt(p.recycler.getChildCount() - 1)) + 1);
    }

    @Test
    public void finishWithNotesAndUpToSixPhotosThenOfferCharging() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = photo();
        WorkListActivity l = WorkListActivityTest.workList();
        WorkDetailActivity d = detail(l, 2, "处理中", "卧室窗户关不严");
        // Each round waits for i tiles (i − 1 photos plus the add tile, which is last) and taps
        // the add tile. On the seventh tap six photos are already there, so the screen refuses
        // with a toast instead of opening the gallery.
        for (int i = 1; i <= 7; i++) {
            int photos = i;
            waitFor(() -> d.upload.getChildCount() == photos);
            d.upload.getChildAt(photos - 1).findViewById(R.id.ll_add).performClick();
            if (i == 7) {
                assertEquals("最多上传6张图片", toast());
                break;
            }
            pick(d, photo);
            // After i picks the grid holds i photos plus the add tile, i + 1 items in all.
            waitFor(() -> count(d.upload) == photos + 1);
        }
        // Six compressed copies land in luban_disk_cache, each halved from 2000 to 1000 px wide.
        File[] shrunk = new File(app.getCacheDir(), "luban_disk_cache").listFiles();
        assertEquals(6, shrunk.length);
        assertEquals(1000, ImageIO.read(shrunk[0]).getWidth());
        // Deleting the first photo leaves five, the number the server must receive.
        d.upload.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        d.dealDetail.setText("已调整窗户合页");
        // The counter shows the typed length against 300; the note is 7 characters long.
        assertEquals("7/300", d.detailCount.getText().toString());
        d.tvSuccess.performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否立即收款？"));

        JsonObject done = problem(2);
        // Finishing stores status 3 with the note and five image URLs, each naming a file that
        // exists.
        assertEquals(3, done.get("status").getAsLong());
        assertEquals("已调整窗户合页", done.get("dealDetail").getAsString());
        assertEquals(5, done.getAsJsonArray("dealImages").size());
        for (JsonElement url : done.getAsJsonArray("dealImages")) {
            assertTrue(new File(URI.create(url.getAsString())).isFile());
        }
        // The finished order leaves the in-progress tab of the list.
        waitFor(() -> count(list(l, 2)) == 0);
        // The screen stays open under the dialog: its photo grid is back to the add tile alone.
        waitFor(() -> d.upload.getChildCount() == 1);
        assertEquals(1, count(d.upload));
        assertEquals(View.VISIBLE, d.upload.getChildAt(0).findViewById(R.id.ll_add).getVisibility());
        // Drains every activity started so far, so the next one read is the activity started by
        // the charge button.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_charge).performClick();
        Intent charge = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeWorkActivity.class.getName(), charge.getComponent().getClassName());
        // The charge screen receives the order id, and the detail screen finishes.
        assertEquals(2, charge.getLongExtra("problem_id", 0));
        assertTrue(d.isFinishing());
    }

    /** The photo picked from the add tile is told as failed and not added. */
    private static void pickFails(WorkDetailActivity d, File photo) {
        // The grid must hold only the add tile, so a failed pick is shown by the count staying at
        // one.
        waitFor(() -> d.upload.getChildCount() == 1);
        d.upload.getChildAt(0).findViewById(R.id.ll_add).performClick();
        pick(d, photo);
        waitForToast("图片上传失败");
        assertEquals(1, count(d.upload));
    }

    @Test
    public void photoUploadFailsWhenTheBackendRefusesTheStorageKeys() throws Exception {
        File photo = photo();
        WorkDetailActivity d = detail(WorkListActivityTest.workList(), 2, "处理中", "卧室窗户关不严");
        // Clearing the token table makes the backend refuse the request for storage keys, so the
        // upload fails.
        server.accounts.tokens.clear();
        pickFails(d, photo);
    }

    @Test
    public void photoThatCannotBeCompressedIsToldNotAdded() throws Exception {
        File photo = photo();
        WorkDetailActivity d = detail(WorkListActivityTest.workList(), 2, "处理中", "卧室窗户关不严");
        // The compressed copies' folder cannot be made (a file is in its way), as on a full disk.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "luban_disk_cache").createNewFile());
        pickFails(d, photo);
    }

    @Test
    public void chatCallAndReassignWaitForTheDetail() {
        WorkListActivity l = WorkListActivityTest.workList();
        tab(l, 2, "处理中");
        View order = row(list(l, 2), "卧室窗户关不严");
        // The row stays listed, but the order is removed from the server before its detail opens.
        server.workOrders.problems.remove(problem(2));
        ShadowToast.reset();
        order.findViewById(R.id.item).performClick();
        WorkDetailActivity d = (WorkDetailActivity) next();
        // Both the detail and the timeline are refused.
        waitFor(() -> ShadowToast.shownToastCount() == 2 && "工单不存在".equals(toast()));
        ShadowToast.reset();
        // Chat and call must not crash while the screen holds no order data.
        noCrash(() -> {
            d.llChat.performClick();
            d.llCall.performClick();
        });
        // Even with valid picks, reassigning an order that no longer exists shows nothing: no
        // toast, no new activity, and the screen stays open.
        d.tvRedeploy.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        popup(dialog.findViewById(R.id.tv_dept), "工程维修部");
        dialog.findViewById(R.id.tv_staffs).performClick();
        popup("王强");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Idling first means any answer to the confirm has been handled before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, toast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(d.isFinishing());
    }

    @Test
    public void dispatchRecordsTheNoteAndCloses() {
        WorkDetailActivity d = detail(WorkListActivityTest.workList(), 2, "处理中", "卧室窗户关不严");
        d.dealDetail.setText("已联系厂家上门");
        d.tvSchedule.performClick();
        waitForToast("调度成功");
        assertTrue(d.isFinishing());
        // The newest record sits at index 0 and holds the status text, operator name and note.
        JsonObject step = problem(2).getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("处理中 张伟 已联系厂家上门", step.get("dealStatusMsg").getAsString() + " " + step.get("operName").getAsString()
                + " " + step.get("dealDetail").getAsString());
    }

    @Test
    public void reassignChecksThePicksThenHandsTheOrderOver() {
        WorkDetailActivity d = detail(WorkListActivityTest.workList(), 2, "处理中", "卧室窗户关不严");
        d.tvRedeploy.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no picks, and opening staff with no department, are each refused with a
        // toast.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择转派的员工", toast());
        dialog.findViewById(R.id.tv_staffs).performClick();
        assertEquals("请先选择部门", toast());
        popup(dialog.findViewById(R.id.tv_dept), "工程维修部");
        // After the reset, toast() can only return a toast shown by the next confirm, not the
        // earlier identical one.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择转派的员工", toast());
        dialog.findViewById(R.id.tv_staffs).performClick();
        popup("王强");
        // The staff list is asked again of the picked department, not of the staff member's id.
        PopupWindow staffs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Opening staff again must fetch a fresh popup, so the test waits for a popup object other
        // than the last one.
        dialog.findViewById(R.id.tv_staffs).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != staffs);
        popup("张伟");
        // Closed and opened again, the dialog has no pick left.
        dialog.findViewById(R.id.rl_close).performClick();
        pause();
        d.tvRedeploy.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择转派的员工", toast());
        popup(dialog.findViewById(R.id.tv_dept), "工程维修部");
        dialog.findViewById(R.id.tv_staffs).performClick();
        popup("王强");
        ((EditText) dialog.findViewById(R.id.dealDetail)).setText("请王师傅处理");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitForToast("转派成功");
        assertTrue(d.isFinishing());
        JsonObject order = problem(2);
        // The order now belongs to staff 3, and its newest record says reassigned, with that staff
        // name and the note.
        assertEquals(3, order.get("staffId").getAsLong());
        JsonObject step = order.getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("已转派 王强 请王师傅处理", step.get("dealStatusMsg").getAsString() + " " + step.get("operName").getAsString()
                + " " + step.get("dealDetail").getAsString());
    }
}
