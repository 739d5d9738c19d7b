package com.misator.magnolia.bean;

/**
 * Asks for an SMS code; billId is the phone number.
 */
public class SmsCodeRequest {

    private String billId;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
