// Stand-in for the WeChat SDK IDiffDevOAuth: signing in by scanning a QR code with WeChat on another device.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {

    boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener);

    boolean stopAuth();
}
