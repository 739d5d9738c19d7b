/*
 * Three strings the backend returns for signing a WeChat QR log-in, nonce, timestamp and
 * signature, each stored and returned unchanged.
 */
package com.misator.magnolia.bean;

/**
 * Signature for the WeChat QR log-in.
 */
public class WXTicketBean {

    private String nonceStr;
    /**
     * Timestamp stays text; nothing converts it to a number here.
     */
    private String timestamp;
    private String signature;

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
