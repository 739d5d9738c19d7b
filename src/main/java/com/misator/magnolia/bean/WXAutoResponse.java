package com.misator.magnolia.bean;

/**
 * WeChat log-in result: a token, or needRegister with the wechatId to bind to a phone.
 */
public class WXAutoResponse {

    private boolean needRegister;
    private String wechatId;
    private String token;

    public boolean isNeedRegister() {
        return needRegister;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
