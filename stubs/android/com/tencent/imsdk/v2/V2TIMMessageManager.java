// Stand-in for Tencent IM V2TIMMessageManager: keeps one-to-one chats in memory; residents' messages come in through V2TIMManager.deliverIncoming.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every callback is posted to the main thread, after the call that asked for it has returned.
 */
public class V2TIMMessageManager {

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_FILE = 6004;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private int lastMsgNumber;
    /** Set by V2TIMManager.login; null until a log-in succeeds. */
    volatile String loginUser;

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null, true);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(null, new V2TIMImageElem(imagePath), true);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    /**
     * Stores the message, sent by the logged-in user, in the chat with receiver. An image is read
     * from its file first, with progress reported before success. Returns the message's id.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        if (TextUtils.isEmpty(receiver) || message == null) {
            mainHandler.post(() -> callback.onError(ERR_INVALID_PARAMETERS, "invalid receiver or message"));
            return null;
        }
        message.sender = loginUser;
        if (message.sender == null) {
            mainHandler.post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return null;
        }
        if (message.imageElem != null) {
            if (!message.imageElem.prepare()) {
                mainHandler.post(() -> callback.onError(ERR_FILE, "image file not found: " + message.imageElem.path));
                return null;
            }
            mainHandler.post(() -> callback.onProgress(100));
        }
        String id = store(receiver, message, false);
        mainHandler.post(() -> callback.onSuccess(message));
        return id;
    }

    /**
     * Up to count messages of the chat that are older than lastMsg (the newest ones when lastMsg
     * is null), newest first.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        final List<V2TIMMessage> page = new ArrayList<>();
        V2TIMConversation conversation = conversation(userID, false);
        if (conversation != null) {
            synchronized (conversation) {
                int end = lastMsg == null ? conversation.messages.size() : Math.max(conversation.messages.indexOf(lastMsg), 0);
                for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                    page.add(conversation.messages.get(i));
                }
            }
        }
        mainHandler.post(() -> callback.onSuccess(page));
    }

    public void markC2CMessageAsRead(String userID, final V2TIMCallback callback) {
        V2TIMConversation conversation = conversation(userID, false);
        if (conversation != null) {
            synchronized (conversation) {
                conversation.unreadCount = 0;
            }
        }
        mainHandler.post(callback::onSuccess);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** A message from userID arrives: it is stored, counted unread, names the chat and goes to the listeners. */
    void receive(String userID, V2TIMMessage message) {
        message.sender = userID;
        store(userID, message, true);
        mainHandler.post(() -> {
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(message);
            }
        });
    }

    private String store(String userID, V2TIMMessage message, boolean unread) {
        V2TIMConversation conversation = conversation(userID, true);
        synchronized (conversation) {
            message.timestamp = System.currentTimeMillis() / 1000;
            conversation.messages.add(message);
            if (unread) conversation.unreadCount++;
            if (!TextUtils.isEmpty(message.nickName)) conversation.showName = message.nickName;
        }
        synchronized (this) {
            return userID + "-" + (++lastMsgNumber);
        }
    }

    synchronized List<V2TIMConversation> conversations() {
        return new ArrayList<>(conversations.values());
    }

    private synchronized V2TIMConversation conversation(String userID, boolean create) {
        V2TIMConversation conversation = conversations.get(userID);
        if (conversation == null && create) {
            conversation = new V2TIMConversation(userID);
            conversations.put(userID, conversation);
        }
        return conversation;
    }
}
