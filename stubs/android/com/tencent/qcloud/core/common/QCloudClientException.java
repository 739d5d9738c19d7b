// Stand-in for Tencent Cloud QCloudClientException: a request that failed on this device, e.g. for want of keys.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }
}
