/*
 * Tests the web login page. Opening it loads the login URL into its WebView and clears any stored
 * token. A loginSuccess call through the JsCallApp bridge then opens the index screen and finishes
 * the page.
 */
package com.sj.woekapp.ui.activity.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.Host;
import com.sj.woekapp.ui.activity.IndexActivity;
import com.sj.woekapp.ui.webjs.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginWebActivityTest {

    @Test
    public void theLoginPageStartsLoggedOutAndALoginOpensTheMainScreen() {
        Host.app();
        // A stale token is stored first, so the assert below shows that opening the page empties
        // it.
        SpUtils.putValue("token", "old");
        LoginWebActivity page = Host.start(LoginWebActivity.class, null);
        assertEquals("https://web.example/webApp/login.html", shadowOf(page.baseWebview).getLastLoadedUrl());
        assertEquals("", SpUtils.getString("token"));
        // With the separators removed nothing is left, so the page shows no native text next to
        // its WebView.
        assertEquals("", Host.texts(page).replace("|", "").trim());
        ((JsBridge) shadowOf(page.baseWebview).getJavascriptInterface("JsCallApp")).loginSuccess();
        assertEquals(IndexActivity.class, Host.awaitNext().getClass());
        assertTrue(page.isFinishing());
    }
}
