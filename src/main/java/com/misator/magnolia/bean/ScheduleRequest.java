/*
 * Gathers a handling message, an order id and two string lists, one for images and one for
 * recordings. Each list is kept by reference, so its getter returns the caller's list and gives
 * null until set.
 */
package com.misator.magnolia.bean;

import java.util.List;

public class ScheduleRequest {

    private List<String> dealImages;
    private String dealMsg;
    private long orderId;
    private List<String> dealRecordings;

    public String getDealMsg() {
        return dealMsg;
    }

    public void setDealMsg(String dealMsg) {
        this.dealMsg = dealMsg;
    }

    public List<String> getDealImages() {
        return dealImages;
    }

    public void setDealImages(List<String> dealImages) {
        this.dealImages = dealImages;
    }

    public List<String> getDealRecordings() {
        return dealRecordings;
    }

    public void setDealRecordings(List<String> dealRecordings) {
        this.dealRecordings = dealRecordings;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
