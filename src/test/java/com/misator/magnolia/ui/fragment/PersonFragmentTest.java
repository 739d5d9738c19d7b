/*
 * Robolectric tests for the person tab of the main screen, each starting from the base class's
 * mainScreen helper with a phone number and a second string. The first test opens the tab and
 * waits for the operator's details. It then checks their text and that the privacy link starts
 * X5WebActivity with a title and an https path. The second test taps the logout row and checks
 * four things: LoginActivity comes next, the main activity is finishing, the stored login token is
 * empty and MyApplication.cookie is null.
 */
package com.misator.magnolia.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.ui.activity.LoginActivity;
import com.misator.magnolia.ui.activity.X5WebActivity;
import com.misator.magnolia.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonFragmentTest extends AppTestBase {

    @Test
    public void profileShowsTheOperatorAndLinksOpenTheWebPage() {
        Activity main = mainScreen("13800000002", "Magnolia02");
        main.findViewById(R.id.tab_person).performClick();
        // getRootView climbs from the logout row to the top of its window hierarchy, so texts
        // reads the whole tab and not just that row.
        View person = main.findViewById(R.id.rl_logout).getRootView();
        // The full text check waits until the department appears, so it does not run against the
        // tab before its details are filled.
        waitFor(() -> texts(person).contains("客户服务部"));
        // The expected block is the name, then label and value lines, each ending in a newline.
        assertTrue(texts(person).contains("李娜\n所属机构\n木兰物业服务有限公司\n手机号\n13800000002\n部门\n客户服务部\n职位\n客服专员\n"));

        main.findViewById(R.id.tv_privacy).performClick();
        // Robolectric's shadow application hands back the intent the privacy click started, or
        // null if none was started.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("web_title"));
        assertTrue(web.getStringExtra("web_path").startsWith("https://"));
    }

    @Test
    public void logOutClearsTheTokenAndReturnsToLogin() {
        Activity main = mainScreen("13800000001", "Magnolia01");
        main.findViewById(R.id.rl_logout).performClick();
        assertTrue(next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getString(main, "login_token"));
        assertEquals(null, MyApplication.cookie);
    }
}
