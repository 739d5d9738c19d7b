package com.misator.magnolia.bean;

/**
 * Temporary keys for uploading to the photo bucket; times in seconds since the epoch.
 */
public class CredentialResponse {

    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    private long startTime;
    private long expiredTime;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
