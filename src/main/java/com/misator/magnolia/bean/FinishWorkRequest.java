/*
 * Body of AppRequest.finishWork; Gson sends each field under its own name.
 */
package com.misator.magnolia.bean;

import java.util.List;

/**
 * Closes a work order with what was done and the uploaded image urls.
 */
public class FinishWorkRequest {

    /**
     * Primitive, so an unset id goes out as 0.
     */
    private long orderId;
    private String dealDetail;
    /**
     * A null list leaves the key out of the JSON; an empty one sends [].
     */
    private List<String> workImages;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    public List<String> getWorkImages() {
        return workImages;
    }

    public void setWorkImages(List<String> workImages) {
        this.workImages = workImages;
    }
}
