package com.misator.magnolia.bean;

/**
 * Log-in by SMS code (username), or binding a WeChat account to a phone (phoneNum, wechatId).
 * checkCode is the smsId, validCode the code typed.
 */
public class SmsRequest {

    private String username;
    private String phoneNum;
    private String wechatId;
    private String checkCode;
    private String validCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
