/*
 * Tests the web versions of the market, forum and me tabs by adding each one over IndexActivity's
 * content view and calling its web view client callbacks by hand. A main-frame load error must end
 * in the retry text 加载失败，点击重试 once the page finishes, while a failed picture request leaves the
 * page alone. The market and me tabs open a web dialog only for a URL on their own site. The me
 * tab's JsBridge hands the stored token only to pages of that site. Requests and errors are
 * hand-built objects because the test makes every callback call itself.
 */
package com.sj.woekapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.Host;
import com.sj.woekapp.ui.activity.IndexActivity;
import com.sj.woekapp.ui.activity.market.MarketNewFragment;
import com.sj.woekapp.ui.activity.more.MoreNewFragment;
import com.sj.woekapp.ui.webjs.JsBridge;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web variants of the tabs, shown on the main screen in place of its own. */
@RunWith(RobolectricTestRunner.class)
public class WebTabFragmentTest {

    /**
     * Starts the main screen and adds the tab with commitNow, so the tab's view and web view exist
     * by the time this returns.
     */
    private static <F extends Fragment> F show(F tab) {
        IndexActivity main = Host.start(IndexActivity.class, new Intent());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** A request of the page for its main frame (true) or for a picture in it. */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        // Only the URL and the main-frame flag vary; every other field is fixed to a plain GET
        // with no gesture and no redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * A connection failure, shared by every error callback below.
     */
    private static final WebResourceError UNREACHABLE = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
        public CharSequence getDescription() { return "unreachable"; }
    };

    /**
     * The dialog's web view is taken to be the first child of its content view.
     */
    private static WebView dialogPage(android.app.Dialog dialog) {
        return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theMarketPageKeepsItsRetryAfterAFailureButNotForAPictureAndOpensOnlyItsSitesDialogs() {
        Host.app();
        MarketNewFragment market = show(new MarketNewFragment());
        String page = "https://app.example/webApp/shop.html";
        assertEquals(page, shadowOf(market.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(market.webView).getWebViewClient();
        // An error on a picture, which is not the main frame, must not replace the page: after the
        // page finishes, the last loaded URL is still the shop page.
        client.onReceivedError(market.webView, request("https://img.example/a.png", false), UNREACHABLE);
        client.onPageFinished(market.webView, page);
        assertEquals(page, shadowOf(market.webView).getLastLoadedUrl());

        // A main-frame error followed by the page finishing makes the tab load about:blank; the
        // retry text is checked only once that blank page finishes as well.
        client.onReceivedError(market.webView, request(page, true), UNREACHABLE);
        client.onPageFinished(market.webView, page);
        assertEquals("about:blank", shadowOf(market.webView).getLastLoadedUrl());
        client.onPageFinished(market.webView, "about:blank");
        assertTrue(Host.texts(market.getActivity()).contains("加载失败，点击重试"));

        // showWebDialog is called through the BaseWebFragment type; its dialog field stays null
        // for another site's URL and is set for the tab's own site.
        BaseWebFragment tab = market;
        tab.showWebDialog("https://other.example/pop.html");
        assertNull(tab.dialog);
        tab.showWebDialog("https://app.example/webApp/pop.html");
        assertNotNull(tab.dialog);
        WebViewClient popup = shadowOf(dialogPage(tab.dialog)).getWebViewClient();
        // Inside the dialog, a link on the same site stays in the dialog's web view, and a link to
        // another site is started as an intent whose data is that URL.
        assertFalse(popup.shouldOverrideUrlLoading(dialogPage(tab.dialog), "https://app.example/webApp/pop2.html"));
        assertTrue(popup.shouldOverrideUrlLoading(dialogPage(tab.dialog), "https://other.example/x"));
        assertEquals("https://other.example/x", shadowOf(market.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void theForumPageKeepsItsRetryWhenTheFailedPageFinishes() {
        Host.app();
        MoreNewFragment forum = show(new MoreNewFragment());
        // The forum's start URL is read from its web view rather than written out here; the test
        // only requires it to be HTTPS.
        WebView web = forum.getView().findViewById(com.sj.woekapp.R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.startsWith("https://"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, request(page, true), UNREACHABLE);
        // Unlike the market tab, here the retry text must already be present when the failed page
        // itself finishes, with no about:blank step.
        client.onPageFinished(web, page);
        assertTrue(Host.texts(forum.getActivity()).contains("加载失败，点击重试"));
    }

    @Test
    public void theMePageOpensOnlyItsSitesDialogsAndKeepsStoredValuesFromOtherSites() {
        Host.app();
        // The token is stored before the tab is created, so the tab's bridge can hand it out.
        SpUtils.putValue("token", "web-token");
        MeAgentWebFragment me = show(new MeAgentWebFragment());
        WebView web = me.agentWeb.getWebCreator().getWebView();
        JsBridge js = (JsBridge) shadowOf(web).getJavascriptInterface("JsCallApp");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // getValue follows the page most recently started: a page on web.example gets the stored
        // token, and a page on another site gets an empty string.
        client.onPageStarted(web, "http://web.example/webApp/person.html", null);
        assertEquals("web-token", js.getValue("token"));
        client.onPageStarted(web, "https://other.example/", null);
        assertEquals("", js.getValue("token"));

        // As with the market tab, a dialog is created only for the tab's own site; this tab keeps
        // it in webDialog.
        me.showWebDialog("https://other.example/pop.html");
        assertNull(me.webDialog);
        me.showWebDialog("http://web.example/webApp/pop.html");
        assertNotNull(me.webDialog);
    }
}
