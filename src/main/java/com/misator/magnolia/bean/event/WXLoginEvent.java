package com.misator.magnolia.bean.event;

/**
 * Code returned by a WeChat log-in.
 */
public class WXLoginEvent {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
