/*
 * Tests the chat room against the V2TIM classes of the test classpath: history, sending text,
 * incoming messages with unread counts, paging back through history, photos from the gallery and
 * the camera, a failed compression, a first message to a resident and a reused list row. chat()
 * from MessageListFragmentTest opens a room with a peer who has one message. shown reads the
 * adapter's data, which is what the tests count, and unread asks the conversation manager. The
 * work-order tests go from the notification list to an order screen, whose chat button either
 * opens the room or shows the refusal toast.
 */
package com.misator.magnolia.ui.activity;

import static com.misator.magnolia.ui.fragment.MessageListFragmentTest.chat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.misator.magnolia.bean.ChatInfo;
import com.misator.magnolia.ui.adapter.ChatRoomAdapter;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ChatRoomActivityTest extends AppTestBase {

    private static List<V2TIMMessage> shown(Activity chat) {
        // The adapter's data list, not the laid-out rows, so messages count even when they are off
        // screen.
        return ((ChatRoomAdapter) ((RecyclerView) chat.findViewById(R.id.recycler)).getAdapter()).getData();
    }

    private static int unread(String userId) {
        // -1 means no answer yet; if no conversation with that user exists or onError runs, it
        // stays -1 and waitFor times out after 60 s.
        int[] unread = {-1};
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) {
                    if (c.getUserID().equals(userId)) unread[0] = c.getUnreadCount();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor(() -> unread[0] >= 0);
        return unread[0];
    }

    private static void send(Activity chat, String text) {
        EditText input = chat.findViewById(R.id.et_content);
        input.setText(text);
        // Sends through the keyboard's send action, the same path the IME takes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static File picture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 64×48 PNG, so the compression step has an image it can decode.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The photo button's gallery choice answers with one picture. */
    private static void pickFromGallery(ChatRoomActivity chat) throws IOException {
        chat.findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // pick answers the photo button's gallery request with this file as the chosen picture.
        WorkDetailActivityTest.pick(chat, picture(new File(chat.getCacheDir(), "door.png")));
    }

    private static boolean downloading() {
        // A thread named im-download is alive while an image download runs; its absence means none
        // is in flight.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("im-download"));
    }

    @Test
    public void chatShowsHistorySendsTextAndReadsIncomingMessages() {
        ChatRoomActivity chat = chat("u1003", "刘洋", "请问几点上门？");
        waitFor(() -> shown(chat).size() == 1);
        assertEquals("刘洋", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        assertEquals(0, unread("u1003"));

        // A text of spaces only is not sent, so the room grows from 1 to 2 messages, not 3.
        send(chat, "   ");
        send(chat, "下午两点");
        waitFor(() -> shown(chat).size() == 2 && ((EditText) chat.findViewById(R.id.et_content)).getText().length() == 0);
        assertEquals("下午两点", shown(chat).get(1).getTextElem().getText());

        // The other user's message does not appear in this room: the count reaches 3 only with
        // this peer's reply, and the open room keeps its own unread count at 0 while the other
        // conversation counts 1.
        V2TIMManager.getInstance().deliverIncoming("u1008", "韩梅", "我家门铃坏了");
        V2TIMManager.getInstance().deliverIncoming("u1003", "刘洋", "好的");
        waitFor(() -> texts(chat.findViewById(R.id.recycler)).contains("好的"));
        assertEquals(3, shown(chat).size());
        assertEquals(0, unread("u1003"));
        assertEquals(1, unread("u1008"));
    }

    @Test
    public void aWorkOrderOpensTheChatOnlyWithItsResident() {
        server.messages.messages.add(new Gson().fromJson("{targetEventId:901,staffId:1,title:'新报修工单',content:'无住户',"
                + "executeTime:'2024-06-09 09:00:00',isRead:1,busiCode:'R0001',params:{communityId:1,problemId:6,houseId:112101}}", JsonObject.class));
        Activity list = MessageListActivityTest.notifications("13800000001", "Magnolia01");
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Both must hold before the taps: the third row bound, and the message permission stored
        // after log-in.
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null && SPUtils.getBoolean(list, "has_message_permission"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity noResident = next();
        waitFor(() -> texts(noResident.getWindow().getDecorView()).contains("单元门禁故障"));
        noResident.findViewById(R.id.ll_chat).performClick();
        // Row 0 opens an order whose chat is refused with this toast; row 2 opens one whose chat
        // opens with u1001.
        waitForToast("住户未认证，暂无法聊天");

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity work = next();
        waitFor(() -> texts(work.getWindow().getDecorView()).contains("厨房水管漏水"));
        work.findViewById(R.id.ll_chat).performClick();
        Activity chat = next();
        assertTrue(chat instanceof ChatRoomActivity);
        assertEquals("u1001", ((ChatInfo) chat.getIntent().getSerializableExtra("chat_info")).getUserId());
    }

    @Test
    public void aRefusedImLogInLeavesChatClosed() {
        // The first staff account is refused at IM log-in, so the chat button gives the same
        // refusal toast as an order without a resident.
        server.accounts.staff.get(0).addProperty("noIm", true);
        Activity list = MessageListActivityTest.notifications("13800000001", "Magnolia01");
        RecyclerView rows = list.findViewById(R.id.recycler);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity work = next();
        waitFor(() -> texts(work.getWindow().getDecorView()).contains("厨房水管漏水"));
        work.findViewById(R.id.ll_chat).performClick();
        waitForToast("住户未认证，暂无法聊天");
    }

    @Test
    public void historyPagesBackTwentyAtATime() {
        // 24 incoming messages plus the one chat() adds make 25; the first page holds the newest
        // 20, messages 6 to 25, so index 0 is message 6.
        for (int i = 1; i < 25; i++) {
            V2TIMManager.getInstance().deliverIncoming("u1005", null, "消息" + i);
        }
        ChatRoomActivity chat = chat("u1005", null, "消息25");
        waitFor(() -> shown(chat).size() == 20);
        assertEquals("消息6", shown(chat).get(0).getTextElem().getText());
        ((SmartRefreshLayout) chat.findViewById(R.id.refresh)).autoRefresh();
        // The refresh loads the older 5, messages 1 to 5, in front of the rest, giving 25 in
        // order.
        waitFor(() -> shown(chat).size() == 25);
        assertEquals("消息1", shown(chat).get(0).getTextElem().getText());
        assertEquals("消息25", shown(chat).get(24).getTextElem().getText());
    }

    @Test
    public void photoFromGalleryOrCameraIsSentAndOpensTheViewer() throws IOException {
        // Both permissions are granted in advance so the photo paths find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatRoomActivity chat = chat("u1006", "周杰", "报修照片发一下");
        waitFor(() -> shown(chat).size() == 1);
        pickFromGallery(chat);
        waitFor(() -> shown(chat).size() == 2);
        V2TIMMessage image = shown(chat).get(1);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, image.getElemType());
        // The sent image points into luban_disk_cache, the compressed copy, not the picked file.
        assertTrue(image.getImageElem().getImageList().get(0).getUrl().contains("luban_disk_cache"));

        RecyclerView recycler = chat.findViewById(R.id.recycler);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity viewer = next();
        assertTrue(viewer instanceof ShowPhotoActivity);
        assertEquals(image.getImageElem().getImageList().get(0).getUrl(), viewer.getIntent().getStringArrayListExtra("photo_url").get(0));

        pause();
        chat.findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(257, open.getIntExtra("camera_type", 0));
        // Built by hand from the started intent, since next() would set it up without giving
        // access to its pending result.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The shot is written under Utils.getImageFile() with the file name from the capture's
        // EXTRA_OUTPUT URI, where the app reads it once RESULT_OK arrives.
        File shot = picture(new File(Utils.getImageFile(), ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> shown(chat).size() == 3);
        // The camera photo is sent as the file URI of that shot.
        assertEquals(Uri.fromFile(shot).toString(), shown(chat).get(2).getImageElem().getImageList().get(0).getUrl());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeCompressedIsToldAndNotSent() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatRoomActivity chat = chat("u1009", "冯远", "发张照片看看");
        waitFor(() -> shown(chat).size() == 1);
        // The cache folder that takes the compressed copy cannot be made.
        assertTrue(new File(chat.getCacheDir(), "luban_disk_cache").createNewFile());
        pickFromGallery(chat);
        waitForToast("消息发送失败");
        assertEquals(1, shown(chat).size());
    }

    @Test
    public void aFirstMessageToAResidentIsShown() {
        OwnerManageActivity owners = OwnerManageActivityTest.residents();
        waitFor(() -> SPUtils.getBoolean(owners, "has_message_permission"));
        // The trailing newline makes the match end at the name, because row matches with contains
        // on the row's lines.
        row(owners.recycler, "王芳\n").findViewById(R.id.message).performClick();
        ChatRoomActivity chat = (ChatRoomActivity) next();
        send(chat, "您好，我是物业");
        waitFor(() -> texts(chat.findViewById(R.id.recycler)).contains("您好，我是物业"));
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnMessage() throws IOException {
        ChatRoomActivity chat = chat("u1010", "严宽", "门禁坏了");
        waitFor(() -> shown(chat).size() == 1);
        // The image message is sent directly and the text after it, so row 1 holds the image and
        // row 2 the text.
        chat.sendMessage(V2TIMManager.getMessageManager().createImageMessage(picture(new File(chat.getCacheDir(), "gate.png")).getPath()));
        send(chat, "收到");
        waitFor(() -> shown(chat).size() == 3);
        // The downloaded copy is named by the UUID of entry 1 of the image list and sits in
        // Utils.getImageFile().
        File local = new File(Utils.getImageFile(), shown(chat).get(1).getImageElem().getImageList().get(1).getUUID());
        waitFor(() -> local.exists() && !downloading());
        // The photo is not on this phone yet: the next row that shows it downloads it.
        assertTrue(local.delete());
        RecyclerView recycler = chat.findViewById(R.id.recycler);
        ChatRoomAdapter adapter = (ChatRoomAdapter) recycler.getAdapter();
        BaseViewHolder row = (BaseViewHolder) recycler.findViewHolderForAdapterPosition(2);
        assertEquals("收到\n", texts(row.itemView));
        // The holder that showed the text is bound to the image, whose file is gone, so it starts
        // a download and shows no text; it is then rebound to the text before that download ends.
        adapter.onBindViewHolder(row, 1);
        assertEquals("", texts(row.itemView));
        adapter.onBindViewHolder(row, 2);
        waitFor(() -> local.exists() && !downloading());
        // Runs whatever the finished download posted to the main looper; the row must still show
        // only its own text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收到\n", texts(row.itemView));
    }
}
