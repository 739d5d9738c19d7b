/*
 * Pairs a problem id with a staff id for a request; both default to 0 when not set.
 */
package com.misator.magnolia.bean;

public class ReceiveOrderRequest {
    private long problemId;
    private long staffId;

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public long getStaffId() {
        return staffId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }
}
