// Stand-in for the WeChat SDK IWXAPI: the app's link to the WeChat app, played by WXStandIn.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer carried by intent to handler; false when intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
