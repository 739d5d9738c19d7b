// Stand-in for Tencent COS CosXmlProgressListener: told how many bytes of an upload are done.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
