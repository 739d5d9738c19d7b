package com.misator.magnolia.bean;

/**
 * WeChat log-in by the code the scan returned.
 */
public class WXLoginRequest {

    private String appId;
    private String code;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
