package com.sj.woekapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        assertTrue(client.shouldOverrideUrlLoading(page.baseWebview, "https://bank.example/apply?card=7"));
        BaseWebActivity next = (BaseWebActivity) Host.awaitNext();
        assertEquals("https://bank.example/apply?card=7", shadowOf(next.baseWebview).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(page.baseWebview, "weixin://dl/business"));
    }
}
