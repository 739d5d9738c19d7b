package com.misator.magnolia.bean;

import java.io.Serializable;

/**
 * Chat partner handed to the chat room as the "chat_info" extra. type 1 is a one-to-one chat.
 */
public class ChatInfo implements Serializable {

    private String userId;
    private String chatName;
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
