// Stand-in for Tencent IM V2TIMConversation: a one-to-one chat kept in memory with its messages and unread count.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {

    final String userID;
    /** Oldest first. */
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    /** The other side's nickname from its latest message that has one. */
    String showName;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public synchronized String getShowName() {
        return showName != null ? showName : userID;
    }

    public String getFaceUrl() {
        return null;
    }

    public synchronized V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }
}
