/*
 * Request body tying an extra charge and a remark to a work order by its long problemId.
 */
package com.misator.magnolia.bean;

/**
 * Extra charge for a work order, amount in yuan as typed.
 */
public class ProblemBillRequest {

    private long problemId;
    /**
     * Kept as the typed text; no parsing or range check happens here.
     */
    private String payAmount;
    private String remark;

    public long getProblemId() {
        return problemId;
    }

    public void setProblemId(long problemId) {
        this.problemId = problemId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
