// Stand-in for Tencent COS CosXmlResult: the answer to a request, with the stored object's URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public String accessUrl;
}
