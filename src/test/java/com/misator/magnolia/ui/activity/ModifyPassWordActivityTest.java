/*
 * Walks the password-change screen, opened from the main screen, through its checks against the
 * test server. A missing code, a weak password, a mismatched repeat and a wrong SMS code each give
 * their own toast, in that order. After a correct change the old password is refused at log-in and
 * the new one opens the main screen. A second test checks that leaving the screen while the code
 * countdown runs does not crash the app.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;

import org.junit.Test;

import stubserver.StubServer;

public class ModifyPassWordActivityTest extends AppTestBase {
    /**
     * Taps submit, then waits for the expected toast before the next step.
     */
    private static void tapSuccess(Activity a, String toast) {
        a.findViewById(R.id.success).performClick();
        waitForToast(toast);
        pause();
    }

    @Test
    public void smsCodeChangesThePasswordAndOnlyTheNewOneLogsIn() {
        Activity main = mainScreen("13800000001", "Magnolia01");
        main.findViewById(R.id.rl_change_pwd).performClick();
        Activity a = next();
        assertTrue(a instanceof ModifyPassWordActivity);
        // The phone field arrives filled with the logged-in account's number.
        assertEquals("13800000001", ((EditText) a.findViewById(R.id.phone)).getText().toString());

        // Nothing is filled yet, so the missing-code check is the first to answer.
        tapSuccess(a, "请输入验证码");
        a.findViewById(R.id.tv_auto).performClick();
        waitForToast("发送成功");
        // Reads the code the server sent, so the test can type both a wrong code and the right
        // one.
        String code = StubServer.lastSmsCode("13800000001");
        // Picks a code that must differ from the one sent: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        type(a, R.id.auto_code, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.first_pwd, "123456");
        // The wrong code is not rejected here, so the password rule is checked locally before the
        // code is sent anywhere.
        tapSuccess(a, "密码应包含字母/数字/字符(除下划线)中的两种及以上");
        type(a, R.id.first_pwd, "Magnolia77");
        type(a, R.id.second_pwd, "Magnolia78");
        tapSuccess(a, "两次密码不一致");
        type(a, R.id.second_pwd, "Magnolia77");
        // Only with a valid, matching password does the server check the code and reject it.
        tapSuccess(a, "验证码错误");

        // With the real code the same form succeeds and hands over to the log-in screen.
        type(a, R.id.auto_code, code);
        a.findViewById(R.id.success).performClick();
        waitForToast("密码修改成功，请重新登录");
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "Magnolia01");
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("账号或密码错误");
        pause();
        type(login, R.id.et_pwd, "Magnolia77");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void theCodeCountdownEndsWithTheScreen() {
        Activity main = mainScreen("13800000001", "Magnolia01");
        main.findViewById(R.id.rl_change_pwd).performClick();
        Activity a = next();
        a.findViewById(R.id.tv_auto).performClick();
        waitForToast("发送成功");
        // The countdown's first tick comes from its own thread, so it may follow the answer.
        waitFor(() -> !a.findViewById(R.id.tv_auto).isEnabled());
        // Going back and destroying the screen mid-countdown must not crash when the countdown's
        // thread ticks again.
        noCrash(() -> {
            a.findViewById(R.id.rl_back).performClick();
            controller(a).pause().stop().destroy();
            pause();
            // An always-true wait gives any late countdown tick a chance to run while noCrash
            // still watches.
            waitFor(() -> true);
        });
    }
}
