package com.misator.magnolia.bean;

/**
 * SIP account handed out by the server: account name and password.
 */
public class AccountInfo {

    private String account;
    private String pwd;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
