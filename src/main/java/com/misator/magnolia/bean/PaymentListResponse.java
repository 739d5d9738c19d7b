/*
 * Summary row for one payment of a house: id, sequence, amount, pay date and channel code, all set
 * and read directly.
 */
package com.misator.magnolia.bean;

/**
 * One payment of a house. channel: 1 cash, 2 WeChat, 3 Alipay.
 */
public class PaymentListResponse {

    private long id;
    private String peerSeq;
    /**
     * Text, so totals or comparisons need parsing first.
     */
    private String amount;
    /**
     * Text; no date format is enforced.
     */
    private String payDate;
    /**
     * An int code; values outside 1 to 3 are not rejected here.
     */
    private int channel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPeerSeq() {
        return peerSeq;
    }

    public void setPeerSeq(String peerSeq) {
        this.peerSeq = peerSeq;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
