/*
 * Plain holder for one push message; every field is set and read directly, and no method checks or
 * converts a value.
 */
package com.misator.magnolia.bean;

/**
 * One push message. isRead 1 is read; busiCode R0001 opens the work order in params.
 */
public class MessageItemInfo {

    private long targetEventId;
    private String title;
    private String content;
    /**
     * Kept as text; no time format is parsed or enforced here.
     */
    private String executeTime;
    /**
     * An int rather than a boolean, and nothing here limits it to 0 or 1.
     */
    private int isRead;
    private String url;
    /**
     * Matched as a string; this class gives no code other than R0001 a meaning.
     */
    private String busiCode;
    /**
     * Null until set, so code acting on R0001 must check it before reading the work order from it.
     */
    private MessageParams params;

    public long getTargetEventId() {
        return targetEventId;
    }

    public void setTargetEventId(long targetEventId) {
        this.targetEventId = targetEventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public MessageParams getParams() {
        return params;
    }

    public void setParams(MessageParams params) {
        this.params = params;
    }
}
