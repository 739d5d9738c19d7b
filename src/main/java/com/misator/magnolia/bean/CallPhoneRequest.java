/*
 * Serializable request holder with one field, the phone number to call, which is set and read
 * without checks.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;

public class CallPhoneRequest implements Serializable {
    private String calledPhone;

    public String getCalledPhone() {
        return calledPhone;
    }

    public void setCalledPhone(String calledPhone) {
        this.calledPhone = calledPhone;
    }
}
