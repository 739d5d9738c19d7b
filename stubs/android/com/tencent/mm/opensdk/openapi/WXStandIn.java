// Stand-in for the WeChat app and the WeChat sign-in service: hooks that play the user's side of WeChat sign-in.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXStandIn {

    /** Whether the WeChat app is on this device; it is not unless a run or test says so. */
    public static volatile boolean installed = false;

    static final String EXTRA_ERR_CODE = "wx_standin_err_code";
    static final String EXTRA_CODE = "wx_standin_code";
    static final String EXTRA_STATE = "wx_standin_state";

    private static Context context;
    private static SendAuth.Req pending;

    private WXStandIn() {
    }

    static synchronized void request(Context context, SendAuth.Req req) {
        WXStandIn.context = context;
        pending = req;
    }

    /**
     * The user answers the pending sign-in request in the WeChat app: a code to agree, null to
     * refuse. WeChat then opens the app's <package>.wxapi.WXEntryActivity with the answer, which
     * IWXAPI.handleIntent reads. Returns that intent, or null when no request is pending.
     */
    public static synchronized Intent confirmAuth(String code) {
        if (pending == null) {
            return null;
        }
        String pkg = context.getPackageName();
        Intent intent = new Intent()
                .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_ERR_CODE, code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                .putExtra(EXTRA_CODE, code)
                .putExtra(EXTRA_STATE, pending.state);
        pending = null;
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("WXStandIn", "no WXEntryActivity to answer: " + e.getMessage());
        }
        return intent;
    }

    /**
     * The user scans the shown QR code with WeChat on another phone and confirms (authCode), or
     * refuses (null). Returns false when no QR code is waiting.
     */
    public static boolean confirmScan(String authCode) {
        return DiffDevOAuthFactory.confirmScan(authCode);
    }
}
