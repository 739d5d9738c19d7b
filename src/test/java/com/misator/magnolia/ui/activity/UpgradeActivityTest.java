/*
 * Checks the upgrade screen that follows log-in when the server offers a newer version. upgrade()
 * sets the offered version code to 2 and the force flag, logs in and returns the screen that opens
 * after the main one. Confirm downloads the file, asks for permission to install unknown apps,
 * then starts the installer. A failed download can be resumed, and cancelling a forced upgrade
 * closes the main screen as well and leaves no cookie.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.MyApplication;
import com.misator.magnolia.R;
import com.misator.magnolia.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class UpgradeActivityTest extends AppTestBase {

    /**
     * Kept so the tests can check whether cancelling also closed the main screen.
     */
    private Activity main;

    /** The backend publishes version 2 (the app is 1); logging in opens the main screen, then the upgrade. */
    private Activity upgrade(boolean force) {
        server.accounts.version.addProperty("versionCode", 2);
        server.accounts.version.addProperty("force", force);
        main = mainScreen("13800000001", "Magnolia01");
        assertTrue(main instanceof MainActivity);
        Activity a = next();
        assertTrue(texts(a.getWindow().getDecorView()).contains("监测到有新版本，请立即更新"));
        return a;
    }

    @Test
    public void confirmDownloadsTheFileThenAsksToInstallIt() {
        Activity a = upgrade(false);
        a.findViewById(R.id.tv_confirm_button).performClick();
        waitFor(() -> texts(a.findViewById(R.id.tv_confirm_button)).equals("点击安装\n"));
        // Without permission to install packages, the first tap after the download opens the
        // system settings for unknown sources.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("100%", ((TextView) a.findViewById(R.id.tv_download)).getText().toString());
        // The downloaded file holds 102400 bytes, which is 100 KiB.
        assertEquals(102400, new File(Utils.getAppRootDir(a), "magnolia-1.1.0.apk").length());

        // Once installs are allowed, the same button starts the installer.
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        pause();
        a.findViewById(R.id.tv_confirm_button).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is shared through the app's file provider as a content URI.
        assertTrue(install.getData().toString().startsWith("content://com.misator.magnolia.fileprovider/"));
        assertTrue(install.getData().toString().endsWith("/magnolia-1.1.0.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());

        a.findViewById(R.id.tv_cancel_button).performClick();
        assertTrue(a.isFinishing());
        // A cancel on an upgrade that is not forced closes only the upgrade screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void failedDownloadCanResumeAndForcedUpgradeCannotBeSkipped() {
        Activity a = upgrade(true);
        // Pointing the file name at a missing file makes the download fail.
        server.accounts.version.addProperty("fileName", "gone.apk");
        a.findViewById(R.id.tv_confirm_button).performClick();
        waitForToast("请检查网络状态");
        // After a failure the confirm button offers to resume the download.
        assertEquals("继续下载\n", texts(a.findViewById(R.id.tv_confirm_button)));

        a.findViewById(R.id.tv_cancel_button).performClick();
        assertTrue(a.isFinishing());
        // Cancelling a forced upgrade closes the main screen as well and clears the stored cookie.
        assertTrue(main.isFinishing());
        assertEquals(null, MyApplication.cookie);
    }
}
