// Stand-in for Tencent IM V2TIMManager: the entry to the in-memory chat stand-in, with a hook that plays a resident sending a message.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_USER_SIG_INVALID = 70003;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager(messageManager);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;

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

    /** Readies the SDK for the app; false for an app id that the IM service cannot have. */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = sdkAppID > 0;
        return initialized;
    }

    /**
     * Logs userID in with its signature, answered on the main thread. It needs initSDK first and
     * refuses an empty signature; the logged-in id sends this device's messages.
     */
    public synchronized void login(String userID, String userSig, final V2TIMCallback callback) {
        if (!initialized || TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            messageManager.loginUser = null;
            final int code = initialized ? ERR_USER_SIG_INVALID : ERR_SDK_NOT_INITIALIZED;
            mainHandler.post(() -> callback.onError(code, code == ERR_USER_SIG_INVALID ? "empty user id or userSig" : "sdk not initialized"));
            return;
        }
        messageManager.loginUser = userID;
        mainHandler.post(callback::onSuccess);
    }

    /**
     * The other side of the chat: fromUserId, shown as nickName, sends text. The message is stored,
     * the chat's unread count goes up, and the advanced message listeners get it on the main thread.
     */
    public V2TIMMessage deliverIncoming(String fromUserId, String nickName, String text) {
        V2TIMMessage message = new V2TIMMessage(new V2TIMTextElem(text), null, false);
        message.nickName = nickName;
        messageManager.receive(fromUserId, message);
        return message;
    }
}
