/*
 * Tests the app's start and login against the stub server. On first launch the splash screen shows
 * the agreement dialog before login. A later launch with a saved token goes straight to the main
 * screen and restores the cookie. The password form's checks fire one at a time in a fixed order,
 * and SMS login accepts only the code the server issued for that phone.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class LoginActivityTest extends AppTestBase {
    private static void tapLogin(Activity a, String toast) {
        // Expects the tap to be refused with the given toast.
        a.findViewById(R.id.tv_login).performClick();
        waitForToast(toast);
        pause();
    }

    @Test
    public void firstLaunchShowsAgreementThenLaterStartGoesByToken() {
        launch(SplashActivity.class, null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("《服务使用协议》"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);

        // Once a token is saved under the key the splash screen reads, the next launch skips both
        // the agreement and login.
        SPUtils.put(login, "login_token", "saved-token");
        launch(SplashActivity.class, null);
        assertTrue(next() instanceof MainActivity);
        assertEquals("saved-token", MyApplication.cookie);
    }

    @Test
    public void passwordLogInChecksInputThenLandsOnMainScreen() {
        Activity login = loginScreen();
        // Ten digits are refused as a phone number.
        type(login, R.id.et_phone, "1380000000");
        tapLogin(login, "请输入正确手机号");
        type(login, R.id.et_phone, "13800000001");
        // The agreement starts ticked here: this tap unticks it, so the next refusal is about the
        // agreement, and the second tap ticks it again.
        login.findViewById(R.id.iv_protocol).performClick();
        tapLogin(login, "请详细阅读并勾选同意用户协议、隐私政策");
        pause();
        login.findViewById(R.id.iv_protocol).performClick();
        tapLogin(login, "请输入密码");
        // Six characters fail the 8 to 14 length rule, "magnolia" has only one kind of character,
        // and "Magnolia99" passes the format but is wrong on the server.
        type(login, R.id.et_pwd, "Magno1");
        tapLogin(login, "密码为8~14位");
        type(login, R.id.et_pwd, "magnolia");
        tapLogin(login, "密码应包含字母/数字/字符(除下划线)中的两种及以上");
        type(login, R.id.et_pwd, "Magnolia99");
        tapLogin(login, "账号或密码错误");

        type(login, R.id.et_pwd, "Magnolia01");
        login.findViewById(R.id.tv_login).performClick();
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        String token = SPUtils.getString(main, "login_token");
        // A successful login must store a non-empty token and use it as the session cookie.
        assertTrue(token.length() > 0);
        assertEquals(token, MyApplication.cookie);
        assertTrue(texts(main.getWindow().getDecorView()).contains("我的"));
    }

    @Test
    public void smsLogInTakesOnlyTheIssuedCode() {
        Activity login = loginScreen();
        login.findViewById(R.id.tv_sms_login).performClick();
        type(login, R.id.et_phone, "13800000002");
        login.findViewById(R.id.tv_sms_code).performClick();
        waitForToast("发送成功");
        String code = StubServer.lastSmsCode("13800000002");
        // Picks a six-digit code that is sure to differ from the issued one.
        type(login, R.id.et_auto, code.equals("000000") ? "111111" : "000000");
        tapLogin(login, "验证码错误");

        type(login, R.id.et_auto, code);
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(next() instanceof MainActivity);
    }
}
