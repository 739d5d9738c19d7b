package com.misator.magnolia.bean;

/**
 * Id of the SMS code sent, to send back with the code.
 */
public class SmsCodeResponse {

    private String smsId;

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }
}
