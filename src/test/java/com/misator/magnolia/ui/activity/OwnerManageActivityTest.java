/*
 * Drives the resident management screens against the test server: the paged and filtered list, a
 * retried page load, batch deletion in manage mode, the house detail, and adding, editing and
 * removing residents. The static helpers are shared. residents() logs in and waits for the first
 * page, house() opens a house from a list row, and dialogRow() picks from the latest dialog. Most
 * tests act through the UI, then check either the screens or the server's resident list. Some
 * steps must wait for a load to finish first, such as the house detail before its add button is
 * used.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class OwnerManageActivityTest extends AppTestBase {

    /** Logs 张伟 (both communities) in and opens the residents from the home tab; waits for page 1. */
    static OwnerManageActivity residents() {
        Activity main = mainScreen("13800000001", "Magnolia01");
        main.findViewById(R.id.tv_owner).performClick();
        OwnerManageActivity a = (OwnerManageActivity) next();
        // The first page holds 20 rows; the server has 26 residents, so one more page brings the
        // rest.
        waitFor(() -> count(a.recycler) == 20);
        return a;
    }

    /**
     * Clicks a view and waits for the toast it should raise; the form tests use it to step through
     * each validation message.
     */
    static void tap(View v, String toast) {
        v.performClick();
        waitForToast(toast);
        pause();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fires the editor's search action, as the keyboard's search key would, instead of pressing a
     * button.
     */
    static void search(EditText et, String text) {
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The latest dialog's list row showing the text. */
    static View dialogRow(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The trailing newline means the text must end a text view, so a name does not also match
        // a longer name that starts with it.
        return row(d.findViewById(R.id.recycler), text + "\n");
    }

    /**
     * Rows are matched by their first line, the resident's name, and the click goes to the row's
     * item area.
     */
    static OwnerHouseDetailActivity house(OwnerManageActivity a, String name) {
        row(a.recycler, name + "\n").findViewById(R.id.rl_item).performClick();
        OwnerHouseDetailActivity h = (OwnerHouseDetailActivity) next();
        // The house name stays empty until the detail has loaded, so waiting on it means the
        // screen is ready.
        waitFor(() -> h.houseName.getText().length() > 0);
        return h;
    }

    @Test
    public void listPagesThenFiltersByNameAndCommunity() {
        OwnerManageActivity a = residents();
        // The first load-more call is accepted and fills the list to 26; after that no page
        // remains, so the next call is refused.
        assertTrue(a.refresh.autoLoadMore());
        waitFor(() -> count(a.recycler) == 26);
        assertFalse(a.refresh.autoLoadMore());

        a.etCustName.setText("芳");
        a.search.performClick();
        // Filtering by part of a name leaves one matching resident, whose row shows community,
        // house and nickname.
        waitFor(() -> count(a.recycler) == 1);
        String shown = texts(row(a.recycler, "王芳\n"));
        assertTrue(shown, shown.contains("玉兰花园1幢1单元101室\n芳芳\n"));

        a.rlCommunity.performClick();
        search(ShadowDialog.getLatestDialog().findViewById(R.id.et_community), "紫荆");
        // The community picker's own search narrows its list to one community before it is picked.
        waitFor(() -> count(ShadowDialog.getLatestDialog().findViewById(R.id.recycler)) == 1);
        dialogRow("紫荆苑").performClick();
        assertEquals("紫荆苑", a.tvCommunityName.getText().toString());
        // The name filter still applies, so the matching resident from the first community drops
        // out and the list empties.
        waitFor(() -> count(a.recycler) == 0);
        pause();
        a.etCustName.setText("");
        a.search.performClick();
        // Clearing the name shows every resident of the picked community; there is one.
        row(a.recycler, "周杰\n");
        assertEquals(1, count(a.recycler));
    }

    @Test
    public void aFailedLoadMoreIsTriedAgainFromTheSamePage() {
        OwnerManageActivity a = residents();
        // The log-in lapses for one call.
        Map<String, Long> tokens = new HashMap<>(server.accounts.tokens);
        server.accounts.tokens.clear();
        assertTrue(a.refresh.autoLoadMore());
        waitForToast("登录已过期，请重新登录");
        // Waits for the failed load to end before restoring tokens, or the same call could still
        // succeed.
        waitFor(() -> !a.refresh.isLoading());
        server.accounts.tokens.putAll(tokens);
        assertTrue(a.refresh.autoLoadMore());
        // The retried call brings rows 21 to 26 and reaches exactly 26, so the failed page was
        // neither skipped nor loaded twice.
        waitFor(() -> count(a.recycler) == 26);
    }

    @Test
    public void manageModeDeletesTickedOrAllResidents() {
        OwnerManageActivity a = residents();
        a.tvManage.performClick();
        assertEquals(View.VISIBLE, a.rlManage.getVisibility());
        // With nothing ticked, delete only warns.
        tap(a.llDelete, "请选择要删除的业户");
        // In manage mode a row tap ticks the resident instead of opening the house.
        row(a.recycler, "王芳\n").findViewById(R.id.rl_item).performClick();
        row(a.recycler, "陈明\n").findViewById(R.id.rl_item).performClick();
        tap(a.llDelete, "删除成功");
        // Two of 26 deleted leaves 24 on the server.
        waitFor(() -> server.owners.residents.size() == 24 && !texts(a.recycler).contains("王芳"));

        a.llAll.performClick();
        a.llDelete.performClick();
        // Select-all covers the 20 rows shown, so 24 - 20 = 4 residents remain on both the list
        // and the server.
        waitFor(() -> count(a.recycler) == 4);
        assertEquals(4, server.owners.residents.size());
    }

    @Test
    public void houseShowsOwnersAndOthers() {
        OwnerHouseDetailActivity h = house(residents(), "王芳");
        assertEquals("玉兰花园", h.communityName.getText().toString());
        assertEquals("1幢1单元101室", h.houseName.getText().toString());
        assertEquals("王芳\n业主\n昵称：芳芳\n手机号：13900000001\n证件号：330102198001010021\n",
                texts(row(h.owner, "王芳\n")).split("编辑")[0]);
        assertEquals(1, count(h.owner));
        assertEquals(3, count(h.other));
        assertTrue(texts(row(h.other, "陈明\n")).startsWith("陈明\n家属\n昵称：\n手机号：13900000002\n"));
    }

    @Test
    public void addChecksTheFormThenShowsInListAndHouse() {
        OwnerManageActivity a = residents();
        a.ivAdd.performClick();
        OwnerHandleActivity f = (OwnerHandleActivity) next();
        // The form checks community, house, name and relation in that order, so each tap shows the
        // next missing field.
        tap(f.confirm, "请选择小区");
        f.communityName.performClick();
        dialogRow("玉兰花园").performClick();
        tap(f.confirm, "请选择房号");
        search(f.etHouseName, "2单元");
        // Four houses of the picked community match the house search.
        waitFor(() -> count(ShadowDialog.getLatestDialog().findViewById(R.id.recycler)) == 4);
        dialogRow("1幢2单元102室").performClick();
        assertEquals("1幢2单元102室", f.etHouseName.getText().toString());
        tap(f.confirm, "请输入住户姓名");
        f.custName.setText("钱多多");
        tap(f.confirm, "请选择与户主关系");
        f.rlOwner.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_relation_3).performClick();
        assertEquals("租户", f.owner.getText().toString());
        tap(f.confirm, "添加成功");
        // A successful add closes the form.
        assertTrue(f.isFinishing());

        a.etCustName.setText("钱多多");
        a.search.performClick();
        // The new resident's row shows community and house joined together.
        assertTrue(texts(row(a.recycler, "钱多多\n")).contains("玉兰花园1幢2单元102室"));
        OwnerHouseDetailActivity h = house(a, "钱多多");
        assertTrue(texts(row(h.other, "钱多多\n")).contains("租户"));

        // From the house: community and house come with it; a house search needs a picked community.
        h.ivAdd.performClick();
        OwnerHandleActivity g = (OwnerHandleActivity) next();
        assertEquals("1幢2单元102室", g.etHouseName.getText().toString());
        search(g.etHouseName, "1幢");
        // The house search from a house-opened form has no picked community, so it only warns; the
        // house stays filled.
        waitForToast("请先选择小区");
        g.custName.setText("钱小宝");
        g.rlOwner.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_relation_2).performClick();
        tap(g.confirm, "添加成功");
        // The house screen still open behind the form now lists the new resident.
        assertTrue(texts(row(h.other, "钱小宝\n")).contains("家属"));
    }

    @Test
    public void houseAddWaitsForTheHouseDetail() {
        OwnerManageActivity a = residents();
        // With tokens cleared, the house detail fails to load.
        server.accounts.tokens.clear();
        row(a.recycler, "王芳\n").findViewById(R.id.rl_item).performClick();
        OwnerHouseDetailActivity h = (OwnerHouseDetailActivity) next();
        waitForToast("登录已过期，请重新登录");
        // An error that no subscriber takes ends the app on a phone.
        noCrash(() -> h.ivAdd.performClick());
        // No form is started, because the house detail never arrived.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void editFillsTheFormFromTheBackendAndSaves() {
        OwnerHouseDetailActivity h = house(residents(), "王芳");
        row(h.other, "陈明\n").findViewById(R.id.modify).performClick();
        OwnerHandleActivity e = (OwnerHandleActivity) next();
        // The form's fields come from the backend, so the name fills only once it has loaded.
        waitFor(() -> e.custName.getText().length() > 0);
        assertEquals("编辑住户\n玉兰花园\n1幢1单元101室\n陈明\n13900000002\n330102198203030015\n家属",
                String.join("\n", text(e, R.id.title), text(e, R.id.communityName), text(e, R.id.house_name),
                        text(e, R.id.custName), text(e, R.id.phoneNum), text(e, R.id.certCode), text(e, R.id.owner)));
        e.custName.setText("陈明亮");
        tap(e.confirm, "修改成功");
        row(h.other, "陈明亮\n");
        // The renamed row replaces the old one; the count of other residents stays at 3.
        assertEquals(3, count(h.other));
    }

    @Test
    public void removeOneResidentThroughTheConfirmDialog() {
        OwnerHouseDetailActivity h = house(residents(), "王芳");
        row(h.other, "陈明\n").findViewById(R.id.delete).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The delete icon asks for confirmation before anything is removed.
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定删除该住户吗？"));
        d.findViewById(R.id.tv_confirm).performClick();
        waitForToast("删除成功");
        // Three other residents less the one deleted leaves 2.
        waitFor(() -> count(h.other) == 2);
        assertFalse(texts(h.other).contains("陈明"));
    }
}
