/*
 * Holds the reply to a payment call: a string for QR-code payment, a trade id and a success flag.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;

public class PayResponse implements Serializable {

    /** 二维码支付字符*/
    private String codeUrl;
    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    /** 交易id*/
    private long tradeId;

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    /**
     * Defaults to false, so a reply in which it is never set reads as not successful.
     */
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
