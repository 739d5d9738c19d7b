package com.misator.magnolia.bean;

/**
 * Log-in by user name and MD5 of the password.
 */
public class PwdRequest {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
