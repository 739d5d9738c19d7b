/*
 * Checks that the agreement link on the login screen opens the web screen at its page, and that a
 * title reported by the page does not replace the screen's own title.
 */
package com.misator.magnolia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.misator.magnolia.AppTestBase;
import com.misator.magnolia.R;

import org.junit.Test;

public class X5WebActivityTest extends AppTestBase {

    @Test
    public void agreementLinkOpensItsPageUnderItsTitle() {
        loginScreen().findViewById(R.id.tv_protocol).performClick();
        Activity web = next();
        // The Tencent web view wraps a platform WebView; getView gives the inner view whose shadow
        // records loads and the chrome client.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.wv)).getView();
        assertEquals("https://www.app-portal.example/wdsc/zczh/yhxy/328.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Page");
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title)).getText().toString());
    }
}
