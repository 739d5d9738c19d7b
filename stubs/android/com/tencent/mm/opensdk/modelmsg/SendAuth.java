// Stand-in for the WeChat SDK SendAuth: signing in through the WeChat app.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The authorization code, set when errCode is ERR_OK. */
        public String code;
        public String state;
    }
}
