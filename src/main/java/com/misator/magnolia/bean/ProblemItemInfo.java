/*
 * Holds one problem record: problem, community, staff, operator and order ids, operator names,
 * creation and modification dates as strings, the problem text, the handling detail and status
 * message, and a list of image strings for the handling. Unlike the payment beans, it implements
 * neither Serializable nor Parcelable. Every field is plain storage with no checks.
 */
package com.misator.magnolia.bean;

import java.util.List;

public class ProblemItemInfo {

    private long communityId;
    /**
     * Dates are kept as raw strings; nothing here parses or orders them.
     */
    private String createDate;
    private String dealDetail;
    private String dealStatusMsg;
    private String modifyDate;
    private String operName;

    /**
     * Stored by reference; the getter returns this same list and gives null until setDealImages is
     * called.
     */
    private List<String> dealImages;

    public List<String> getDealImages() {
        return dealImages;
    }

    public void setDealImages(List<String> dealImages) {
        this.dealImages = dealImages;
    }

    /**
     * The long ids default to 0 when never set, which cannot be told apart from a real id of 0.
     */
    private long orderId;
    private long opId;

    public long getOpId() {
        return opId;
    }

    public void setOpId(long opId) {
        this.opId = opId;
    }

    public String getProblemDetail() {
        return problemDetail;
    }

    public void setProblemDetail(String problemDetail) {
        this.problemDetail = problemDetail;
    }

    private String problemDetail;

    public String getParentOperName() {
        return parentOperName;
    }

    public void setParentOperName(String parentOperName) {
        this.parentOperName = parentOperName;
    }

    /**
     * Separate from operName; neither is derived from the other or from opId.
     */
    private String parentOperName;
    private long problemId;
    private long staffId;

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

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    public String getDealStatusMsg() {
        return dealStatusMsg;
    }

    public void setDealStatusMsg(String dealStatusMsg) {
        this.dealStatusMsg = dealStatusMsg;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
