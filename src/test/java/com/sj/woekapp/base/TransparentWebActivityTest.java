/*
 * Tests the WebViewClient of the transparent web screen. The WEB_URL extra loads unchanged, query
 * string included. An http(s) link is claimed (true) and reopened in a new BaseWebActivity, while
 * other schemes are left to the page (false) and mixed content is refused. A second test checks
 * that a failed load leaves a retry prompt showing even after a blank page later finishes loading.
 */
package com.sj.woekapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.sj.woekapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransparentWebActivityTest {

    @Test
    public void httpLinksOpenInTheWebScreenAndOtherLinksStayInThePage() {
        Host.app();
        TransparentWebActivity page = Host.start(TransparentWebActivity.class,
                new Intent().putExtra("WEB_URL", "http://web.example/webApp/modal.html?lat=30.2&lng=120.1"));
        assertEquals("http://web.example/webApp/modal.html?lat=30.2&lng=120.1", shadowOf(page.baseWebview).getLastLoadedUrl());
        WebViewClient client = shadowOf(page.baseWebview).getWebViewClient();
        // Returning true means this web view does not follow the link itself. Instead the next
        // activity must be a BaseWebActivity that loaded exactly that URL.
        assertTrue(client.shouldOverrideUrlLoading(page.baseWebview, "https://bank.example/apply?card=7"));
        BaseWebActivity next = (BaseWebActivity) Host.awaitNext();
        assertEquals("https://bank.example/apply?card=7", shadowOf(next.baseWebview).getLastLoadedUrl());
        // A non-http scheme is not intercepted and starts no screen here.
        assertFalse(client.shouldOverrideUrlLoading(page.baseWebview, "weixin://dl/business"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.baseWebview.getSettings().getMixedContentMode());
    }

    @Test
    public void aFailedPageKeepsItsRetryOnceTheBlankPageInItsPlaceHasLoaded() {
        Host.app();
        String url = "http://web.example/webApp/connection.html?id=5";
        TransparentWebActivity page = Host.start(TransparentWebActivity.class, new Intent().putExtra("WEB_URL", url));
        WebViewClient client = shadowOf(page.baseWebview).getWebViewClient();
        // The order mirrors a failing load: the error, then the finish of the failing URL, then
        // the finish of about:blank. The retry text must still be present after that last step.
        client.onReceivedError(page.baseWebview, WebViewClient.ERROR_CONNECT, "unreachable", url);
        client.onPageFinished(page.baseWebview, url);
        client.onPageFinished(page.baseWebview, "about:blank");
        assertTrue(Host.texts(page).contains("加载失败，点击重试"));
    }
}
