/*
 * Mutable request holder with an order id, a deal detail text, the target operator's op id, name
 * and staff id, and a list of work image strings; each field is set and read through a plain
 * getter and setter with no checks.
 */
package com.misator.magnolia.bean;

import java.util.List;

public class OrderStaffRequest {
    private String dealDetail;
    private Long orderId;
    private Long targetOpId;
    private String targetOperName;
    private Long targetStaffId;
    /**
     * The list is kept by reference, so a caller that changes it after setWorkImages also changes
     * this request.
     */
    private List<String> workImages;

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getTargetOpId() {
        return targetOpId;
    }

    public void setTargetOpId(Long targetOpId) {
        this.targetOpId = targetOpId;
    }

    public String getTargetOperName() {
        return targetOperName;
    }

    public void setTargetOperName(String targetOperName) {
        this.targetOperName = targetOperName;
    }

    public Long getTargetStaffId() {
        return targetStaffId;
    }

    public void setTargetStaffId(Long targetStaffId) {
        this.targetStaffId = targetStaffId;
    }

    public List<String> getWorkImages() {
        return workImages;
    }

    public void setWorkImages(List<String> workImages) {
        this.workImages = workImages;
    }
}
