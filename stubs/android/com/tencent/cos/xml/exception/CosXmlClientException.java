// Stand-in for Tencent COS CosXmlClientException: a request that failed on this device.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }
}
