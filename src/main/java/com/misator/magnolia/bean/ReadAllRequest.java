/*
 * Groups three strings, an app key, a device system and a union code, for a request body; there
 * are only getters and setters, and unset values stay null.
 */
package com.misator.magnolia.bean;

public class ReadAllRequest {

    private String appKey;
    private String deviceSys;
    private String unionCode;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getDeviceSys() {
        return deviceSys;
    }

    public void setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }
}
