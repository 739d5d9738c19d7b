/*
 * Runs the app under Robolectric inside JUnit and reports the screen it finally rests on. It
 * starts a local server on port 8686, creates SplashActivity, and then keeps creating each
 * activity the app starts. It prints that screen's texts, and a showing dialog's texts too.
 */
package com.misator.magnolia;

import android.app.Activity;
import android.app.Dialog;

import com.misator.magnolia.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/**
 * The app's host: starts the backend stand-in on this machine, launches the manifest's launcher activity
 * with its Application under Robolectric, follows the screens it opens, and prints the one it reaches.
 * Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        // The server starts before the first activity, so requests made at start-up reach it.
        StubServer.start(8686);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The app gets 5 seconds to open its next screen; each new screen resets the wait to 3
        // seconds, and the loop ends after a quiet spell.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            AppTestBase.waitFor(() -> true);
            // Robolectric only records started intents, so each one is read here and its activity
            // is created by hand.
            android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                // The intent is passed on, so the new screen sees the same extras.
                screen = Robolectric.buildActivity(cls, started).setup().get();
                until = System.currentTimeMillis() + 3000;
            }
            // A short sleep keeps the loop from busy-spinning while waiting.
            Thread.sleep(50);
        }
        // The last screen created is reported, or SplashActivity if nothing else was started.
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.print(AppTestBase.texts(screen.getWindow().getDecorView()));
        // Only the newest dialog is checked, and only when it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            System.out.print(AppTestBase.texts(dialog.getWindow().getDecorView()));
        }
    }
}
