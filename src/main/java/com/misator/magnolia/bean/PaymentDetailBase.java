/*
 * Top level of one payment's detail: its sequence and date as strings, then a list of
 * PaymentItemResponse, each of which holds a year, an item name and that item's months.
 */
package com.misator.magnolia.bean;

import java.util.List;

/**
 * One payment with its item lines grouped by year.
 */
public class PaymentDetailBase {

    private String peerSeq;
    private String payDate;
    /**
     * Null until set.
     */
    private List<PaymentItemResponse> list;

    public String getPeerSeq() {
        return peerSeq;
    }

    public void setPeerSeq(String peerSeq) {
        this.peerSeq = peerSeq;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public List<PaymentItemResponse> getList() {
        return list;
    }

    public void setList(List<PaymentItemResponse> list) {
        this.list = list;
    }
}
