// Stand-in for Tencent IM V2TIMOfflinePushInfo: offline-push options of a message (the stand-in pushes nothing).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
