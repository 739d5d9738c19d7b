/*
 * Holds one record of fourteen fields, five primitive long ids and nine strings, and parcels them
 * so they can pass between Android components. writeToParcel and the protected Parcel constructor
 * walk the fields in the same fixed order. CREATOR connects that constructor to Android's
 * unparceling.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkOrderResponse implements Parcelable {
    /**
     * Every id here is a primitive long, so none can be null; an id the source never set reads as
     * 0, and its getter returns 0 rather than null.
     */
    private long communityId;
    private String createDate;
    private String dealDetail;
    private String dealStatusMsg;
    private String endDate;
    private String modifyDate;
    private long opId;
    private String operName;
    private long orderId;
    private String parentOperName;
    private String problemDetail;
    private long problemId;
    private String remarks;
    private long staffId;

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public long getOpId() {
        return opId;
    }

    public void setOpId(long opId) {
        this.opId = opId;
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

    public String getParentOperName() {
        return parentOperName;
    }

    public void setParentOperName(String parentOperName) {
        this.parentOperName = parentOperName;
    }

    public String getProblemDetail() {
        return problemDetail;
    }

    public void setProblemDetail(String problemDetail) {
        this.problemDetail = problemDetail;
    }

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixed wire order: a long, five strings, a long, a string, a long, two strings, a long, a
        // string and a final long. Each write must sit at the same position as its matching read
        // in the constructor.
        dest.writeLong(this.communityId);
        // writeString records null distinctly from an empty string, so a string that was never set
        // stays null after the round trip rather than becoming empty.
        dest.writeString(this.createDate);
        dest.writeString(this.dealDetail);
        dest.writeString(this.dealStatusMsg);
        dest.writeString(this.endDate);
        dest.writeString(this.modifyDate);
        dest.writeLong(this.opId);
        dest.writeString(this.operName);
        dest.writeLong(this.orderId);
        dest.writeString(this.parentOperName);
        dest.writeString(this.problemDetail);
        dest.writeLong(this.problemId);
        dest.writeString(this.remarks);
        dest.writeLong(this.staffId);
    }

    /**
     * Leaves every string null and every id 0 until setters fill them.
     */
    public WorkOrderResponse() {
    }

    protected WorkOrderResponse(Parcel in) {
        // Suppose a string were inserted after createDate on the write side only. dealDetail would
        // then read that string, and every later field would shift by one slot, so longs such as
        // opId would be read from string data.
        this.communityId = in.readLong();
        this.createDate = in.readString();
        this.dealDetail = in.readString();
        this.dealStatusMsg = in.readString();
        this.endDate = in.readString();
        this.modifyDate = in.readString();
        this.opId = in.readLong();
        this.operName = in.readString();
        this.orderId = in.readLong();
        this.parentOperName = in.readString();
        this.problemDetail = in.readString();
        this.problemId = in.readLong();
        this.remarks = in.readString();
        // The last read must take staffId's long to match the final write; otherwise the parcel's
        // read position no longer lines up with whatever follows this object.
        this.staffId = in.readLong();
    }

    /**
     * Android reads this static field by name; createFromParcel delegates to the protected
     * constructor, and newArray only allocates, leaving every slot null.
     */
    public static final Creator<WorkOrderResponse> CREATOR = new Creator<WorkOrderResponse>() {
        @Override
        public WorkOrderResponse createFromParcel(Parcel source) {
            return new WorkOrderResponse(source);
        }

        @Override
        public WorkOrderResponse[] newArray(int size) {
            return new WorkOrderResponse[size];
        }
    };
}
