/*
 * Request body for a password change, filled field by field; nothing here hashes or encodes, so
 * the caller must derive password and encrypt before setting them.
 */
package com.misator.magnolia.bean;

/**
 * Password change confirmed by an SMS code. password is MD5, then encrypt is its Base64 form.
 */
public class ModifyPwdRequest {

    private String phoneNum;
    /**
     * The id returned with the SMS code; it has to travel with verificationCode.
     */
    private String smsId;
    private String verificationCode;
    private String password;
    /**
     * Derived from password, so set it after password and keep the two in step.
     */
    private String encrypt;
    private String channel;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
