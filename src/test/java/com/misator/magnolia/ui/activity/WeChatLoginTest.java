/*
 * Drives the WeChat sign-in paths of the login screen and checks what the app and the server end
 * up holding. Each test opens the login screen, taps the WeChat icon and waits for the QR dialog
 * through qrDialog. It then scripts the WXStandIn side: a null scan or authorisation is a refusal,
 * and a name is a WeChat account. An account the server does not know leads to the phone-binding
 * form, while a known one goes straight to the main screen. The installed flag is static and
 * shared, so it is reset after every test.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;
import com.misator.magnolia.util.SPUtils;
import com.misator.magnolia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J4 and J5: WeChat log-in by QR code and through the WeChat app. */
public class WeChatLoginTest extends AppTestBase {

    /**
     * Without this reset, a test that sets installed to true would leave WeChat installed for
     * every later test in the same JVM.
     */
    @After
    public void uninstallWeChat() {
        WXStandIn.installed = false;
    }

    /**
     * Returns the newest dialog only once it holds the code image, because the tap can show the
     * dialog before the QR view is inside it; callers look views up in it straight away.
     */
    private static Dialog qrDialog(Activity login) {
        login.findViewById(R.id.iv_wx).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedScanThenNewCodeOfUnknownAccountBindsPhoneThenLogsIn() {
        Activity login = loginScreen();
        Dialog qr = qrDialog(login);
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_code)).getDrawable());
        // A null scan is the refused case, and the screen must then tell the user that getting the
        // code failed.
        assertTrue(WXStandIn.confirmScan(null));
        waitForToast("获取微信二维码失败");
        qr.findViewById(R.id.tv_code_login).performClick();
        // confirmScan is polled until it returns true, so the scan lands only once the newly asked
        // code is accepted.
        waitFor(() -> WXStandIn.confirmScan("lina"));
        waitForToast("请绑定手机号");
        // The scanned account is unknown to the server, so the login form is hidden in favour of
        // the phone-binding form.
        assertEquals(View.GONE, login.findViewById(R.id.rl_login).getVisibility());

        ((EditText) login.findViewById(R.id.et_bind_phone)).setText("13800000002");
        login.findViewById(R.id.tv_sms_bind_code).performClick();
        waitForToast("发送成功");
        ((EditText) login.findViewById(R.id.et_bind_auto)).setText(StubServer.lastSmsCode("13800000002"));
        login.findViewById(R.id.tv_bind_login).performClick();
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // The saved login_token must map to account 2 in the server's token table, and staff entry
        // 1 must now carry the scanned name with the wx_ prefix.
        assertEquals(2L, (long) server.accounts.tokens.get(SPUtils.getString(main, "login_token")));
        assertEquals("wx_lina", server.accounts.staff.get(1).get("wechatId").getAsString());
    }

    @Test
    public void weChatAppSignInIsToldWhenRefusedAndLogsKnownAccountIn() {
        Activity login = loginScreen();
        View appLogin = qrDialog(login).findViewById(R.id.tv_wx_login);
        // With WeChat not installed, the app-login button only shows a toast and starts nothing.
        appLogin.performClick();
        assertEquals("您还未安装微信客户端", toast());

        WXStandIn.installed = true;
        appLogin.performClick();
        // A refused authorisation still opens the entry activity, which then reports the failure.
        WXStandIn.confirmAuth(null);
        assertTrue(next() instanceof WXEntryActivity);
        waitForToast("微信授权登录失败");

        appLogin.performClick();
        // A known account passes through the entry activity to the main screen, holding a token of
        // account 1.
        WXStandIn.confirmAuth("zhangwei");
        assertTrue(next() instanceof WXEntryActivity);
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        assertEquals(1L, (long) server.accounts.tokens.get(SPUtils.getString(main, "login_token")));
    }
}
