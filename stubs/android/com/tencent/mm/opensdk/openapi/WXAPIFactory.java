// Stand-in for the WeChat SDK WXAPIFactory: makes the IWXAPI link whose WeChat side is WXStandIn.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Builds an IWXAPI whose WeChat side is WXStandIn; registerApp and isWXAppInstalled only report
 * WXStandIn.installed.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context.getApplicationContext(), appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return WXStandIn.installed;
        }

        @Override
        public boolean isWXAppInstalled() {
            return WXStandIn.installed;
        }

        /** Only a sign-in request is understood; WeChat answers it through WXStandIn.confirmAuth. */
        @Override
        public boolean sendReq(BaseReq req) {
            // Unlike the WeChat SDK, this stub refuses every request that is not a SendAuth.Req.
            if (!WXStandIn.installed || appId == null || !(req instanceof SendAuth.Req)) {
                return false;
            }
            WXStandIn.request(context, (SendAuth.Req) req);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(WXStandIn.EXTRA_ERR_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(WXStandIn.EXTRA_ERR_CODE, SendAuth.Resp.ErrCode.ERR_USER_CANCEL);
            resp.code = intent.getStringExtra(WXStandIn.EXTRA_CODE);
            resp.state = intent.getStringExtra(WXStandIn.EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}
