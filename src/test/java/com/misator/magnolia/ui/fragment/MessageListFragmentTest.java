/*
 * Tests the messages tab's conversation list and gives other tests helpers to open a chat.
 * deliverIncoming puts a resident's message in, and conversationRow finds the MessageListFragment
 * among the main screen's fragments. It then polls the adapter for that user's conversation,
 * scrolls to it and waits until its row is bound; chat chains these steps to land in
 * ChatRoomActivity. The test checks the row's name, last message, time and unread dot. It then
 * checks that once the chat closes, a later message shows as unread after the main screen resumes.
 */
package com.misator.magnolia.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.misator.magnolia.bean.ChatInfo;
import com.misator.magnolia.ui.activity.ChatRoomActivity;
import com.misator.magnolia.ui.adapter.MessageListAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;

import java.util.List;

public class MessageListFragmentTest extends AppTestBase {

    /** The row of the resident's conversation on the messages tab, after logging in as 张伟. */
    public static View conversationRow(String userId) {
        Activity main = mainScreen("13800000001", "Magnolia01");
        main.findViewById(R.id.tab_message).performClick();
        return conversationRow(main, userId);
    }

    /** The row of the resident's conversation on the main screen's messages tab, once listed. */
    static View conversationRow(Activity main, String userId) {
        // One-element arrays let the polling lambdas store the list and the found position.
        RecyclerView[] recycler = new RecyclerView[1];
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageListFragment) {
                recycler[0] = fragment.getView().findViewById(R.id.recycler);
            }
        }
        int[] position = {-1};
        waitFor(() -> {
            List<?> rows = ((MessageListAdapter) recycler[0].getAdapter()).getData();
            // If several rows match, the last index wins; −1 means the conversation is not listed
            // yet.
            for (int i = 0; i < rows.size(); i++) {
                if (((V2TIMConversation) rows.get(i)).getUserID().equals(userId)) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        // Scrolling first gives the row a view holder, which an off-screen position would not
        // have.
        recycler[0].scrollToPosition(position[0]);
        waitFor(() -> recycler[0].findViewHolderForAdapterPosition(position[0]) != null);
        return recycler[0].findViewHolderForAdapterPosition(position[0]).itemView;
    }

    /** A resident writes; the staff member opens the chat from the conversation list. */
    public static ChatRoomActivity chat(String userId, String nickName, String text) {
        V2TIMManager.getInstance().deliverIncoming(userId, nickName, text);
        conversationRow(userId).performClick();
        return (ChatRoomActivity) next();
    }

    @Test
    public void conversationShowsNameLastMessageTimeAndUnreadDotAndOpensTheChatThatStopsReadingOnceClosed() {
        V2TIMManager.getInstance().deliverIncoming("u1004", "赵敏", "门口有快递");
        View row = conversationRow("u1004");
        assertEquals("赵敏\n门口有快递\n刚刚\n", texts(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());

        row.performClick();
        ChatRoomActivity chat = (ChatRoomActivity) next();
        assertEquals("u1004", ((ChatInfo) chat.getIntent().getSerializableExtra("chat_info")).getUserId());
        assertEquals("赵敏", ((TextView) chat.findViewById(R.id.name)).getText().toString());

        chat.findViewById(R.id.rl_back).performClick();
        assertTrue(chat.isFinishing());
        // The chat is taken through pause, stop and destroy so it is fully gone before the next
        // message arrives.
        controller(chat).pause().stop().destroy();
        V2TIMManager.getInstance().deliverIncoming("u1004", "赵敏", "快递放门卫了");
        Activity main = (Activity) row.getContext();
        // Pausing and resuming the main screen lets the list show the new message and its unread
        // state.
        controller(main).pause().resume();
        waitFor(() -> texts(conversationRow(main, "u1004")).contains("快递放门卫了"));
        assertEquals(View.VISIBLE, conversationRow(main, "u1004").findViewById(R.id.iv_unread).getVisibility());
    }
}
