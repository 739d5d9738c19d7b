// Stand-in for Tencent IM V2TIMManager: the entry to the in-memory chat stand-in, with a hook that plays a resident sending a message.
package com.tencent.imsdk.v2;

public class V2TIMManager {

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager(messageManager);

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    /**
     * The other side of the chat: fromUserId sends text. The message is stored, the chat's unread
     * count goes up, and the advanced message listeners get it on the main thread.
     */
    public V2TIMMessage deliverIncoming(String fromUserId, String text) {
        V2TIMMessage message = new V2TIMMessage(new V2TIMTextElem(text), null, false);
        messageManager.receive(fromUserId, message);
        return message;
    }
}
