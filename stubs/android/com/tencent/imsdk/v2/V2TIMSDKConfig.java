// Stand-in for Tencent IM V2TIMSDKConfig: options of initSDK (the in-memory stand-in takes the defaults).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
