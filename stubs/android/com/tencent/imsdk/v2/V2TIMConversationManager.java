// Stand-in for Tencent IM V2TIMConversationManager: lists the in-memory chats of the message stand-in.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class V2TIMConversationManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final V2TIMMessageManager messageManager;

    V2TIMConversationManager(V2TIMMessageManager messageManager) {
        this.messageManager = messageManager;
    }

    /** Up to count chats from position nextSeq, answered on the main thread. */
    public void getConversationList(long nextSeq, int count, final V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = messageManager.conversations();
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        V2TIMConversationResult result = new V2TIMConversationResult(all.subList(from, to));
        mainHandler.post(() -> callback.onSuccess(result));
    }
}
