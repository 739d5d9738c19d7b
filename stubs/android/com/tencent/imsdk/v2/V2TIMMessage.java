// Stand-in for Tencent IM V2TIMMessage: one text or image message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMImageElem imageElem;
    final boolean self;
    /** The sender's user id; for this device's own messages the logged-in id, set when they are sent. */
    String sender;
    /** The sender's nickname as the sender gave it; null when unknown. */
    String nickName;
    long timestamp;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMImageElem imageElem, boolean self) {
        this.elemType = textElem != null ? V2TIM_ELEM_TYPE_TEXT : V2TIM_ELEM_TYPE_IMAGE;
        this.textElem = textElem;
        this.imageElem = imageElem;
        this.self = self;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return null;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }
}
