/*
 * Holder for one work order row: ids of the order, community and house, display names, the
 * reporter, the description and images, urgency, reminders, status, a comment flag and the linked
 * WorkOrderResponse. Every field is set and read as is; no method checks a code against the values
 * in the class comment.
 */
package com.misator.magnolia.bean;

import java.util.ArrayList;

/**
 * One work order of the list. status: 1 unconfirmed, 2 pending, 3 handled, 4 cancelled.
 * urgentLevel: 1 normal, 2 urgent, 3 very urgent.
 */
public class WorkListResponse {

    private long problemId;
    /**
     * communityId and houseId are primitive longs that read 0 until set, so 0 can't be told apart
     * from a missing id.
     */
    private long communityId;
    private long houseId;
    private String communityName;
    private String houseName;
    /**
     * A String, unlike the long ids above.
     */
    private String userId;
    private String userName;
    /**
     * Display text only; no numeric type code sits beside it.
     */
    private String problemTypeMsg;
    private String detail;
    private String createDate;
    /**
     * Declared as ArrayList, the type onImageClickListener takes for its image urls; null until
     * set.
     */
    private ArrayList<String> problemImage;
    /**
     * Numeric code paired with urgentLevelMsg as its label; the two are set separately and nothing
     * keeps them in step.
     */
    private int urgentLevel;
    private String urgentLevelMsg;
    private int reminderCount;
    /**
     * An int code; values outside 1 to 4 are not rejected here.
     */
    private int status;
    /**
     * An int flag rather than a boolean; this class fixes no meaning for its values.
     */
    private int isComment;
    /**
     * Null until set, so check it before reading the work order details.
     */
    private WorkOrderResponse workOrder;

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProblemTypeMsg() {
        return problemTypeMsg;
    }

    public void setProblemTypeMsg(String problemTypeMsg) {
        this.problemTypeMsg = problemTypeMsg;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public ArrayList<String> getProblemImage() {
        return problemImage;
    }

    public void setProblemImage(ArrayList<String> problemImage) {
        this.problemImage = problemImage;
    }

    public int getUrgentLevel() {
        return urgentLevel;
    }

    public void setUrgentLevel(int urgentLevel) {
        this.urgentLevel = urgentLevel;
    }

    public String getUrgentLevelMsg() {
        return urgentLevelMsg;
    }

    public void setUrgentLevelMsg(String urgentLevelMsg) {
        this.urgentLevelMsg = urgentLevelMsg;
    }

    public int getReminderCount() {
        return reminderCount;
    }

    public void setReminderCount(int reminderCount) {
        this.reminderCount = reminderCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public WorkOrderResponse getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(WorkOrderResponse workOrder) {
        this.workOrder = workOrder;
    }
}
