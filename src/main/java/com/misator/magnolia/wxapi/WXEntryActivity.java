package com.misator.magnolia.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.misator.magnolia.bean.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with its answer to a sign-in request; every answer reaches the login
 * screen as WXLoginEvent, with the code only when the sign-in was granted.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WXLoginEvent event = new WXLoginEvent();
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) event.setCode(((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(event);
        }
    }
}
