/*
 * Robolectric tests of BaseAgentActivity, opened with a url extra. They check that the page loads
 * the URL and shows the received title after 返回, and that 返回 goes back through the web history
 * while 关闭 finishes the activity. They check that the JsAndroid bridge reports and clears the
 * cache size, and that a finished grab-product page is reported to the server as browsed by the
 * logged-in user. They also check that the JsCallApp bridge withholds stored values from other
 * sites.
 */
package com.sj.woekapp.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.Host;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.bean.GrabListBean;
import com.sj.woekapp.manager.GrabDataManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.web2.AppJsBridge;
import com.sj.woekapp.ui.webjs.JsBridge;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAgentActivityTest {

    /**
     * The web view is reached through agentWeb's creator; PictureWebActivityTest uses this helper
     * too.
     */
    static WebView web(BaseAgentActivity page) {
        return page.agentWeb.getWebCreator().getWebView();
    }

    @Test
    public void aPushedPageOpensWithItsTitleAndGoesBackBeforeClosing() {
        Host.app();
        BaseAgentActivity page = Host.start(BaseAgentActivity.class, new Intent().putExtra("url", "http://web.example/webApp/notice.html?id=8"));
        assertEquals("http://web.example/webApp/notice.html?id=8", shadowOf(web(page)).getLastLoadedUrl());
        shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "系统通知");
        // The received title must appear right after the back button's label in the page's texts.
        assertTrue(Host.texts(page).startsWith("返回 | 系统通知"));
        // Two history entries make going back possible, so 返回 calls goBack once and leaves the
        // activity open.
        shadowOf(web(page)).pushEntryToHistory("http://web.example/webApp/notice.html?id=8");
        shadowOf(web(page)).pushEntryToHistory("http://web.example/webApp/detail.html");
        Host.click(page.getWindow().getDecorView(), "返回");
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        Host.click(page.getWindow().getDecorView(), "关闭");
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePageShowsAndClearsTheCache() throws Exception {
        Host.app();
        BaseAgentActivity page = Host.start(BaseAgentActivity.class, new Intent().putExtra("url", "http://web.example/webApp/setting.html"));
        // Writes 4096 zero bytes into the cache directory; 4096 / 1024 gives the reported 4.0KB,
        // and after cleanMemory the report is 0.0KB.
        try (FileOutputStream out = new FileOutputStream(new File(page.getCacheDir(), "page.cache"))) {
            out.write(new byte[4096]);
        }
        AppJsBridge js = (AppJsBridge) shadowOf(web(page)).getJavascriptInterface("JsAndroid");
        assertEquals("4.0KB", js.getMemorySize());
        js.cleanMemory();
        assertEquals("0.0KB", js.getMemorySize());
    }

    @Test
    public void aGrabProductsPageIsReportedAsBrowsed() {
        Host.app();
        // The grab list is loaded and awaited until it holds this product's URL, so the finished
        // page can be matched to product 112.
        GrabDataManager.getInstance().load();
        String url = Host.backend.url() + "h5/product?id=112";
        assertTrue(Host.waitFor(() -> GrabDataManager.getInstance().findByUrl(url) != null));
        Host.login();
        String token = UserManager.getInstance().getToken();
        SpUtils.putValue("token", token);   // as the pages keep it
        BaseAgentActivity page = Host.start(BaseAgentActivity.class, new Intent().putExtra("url", url));
        // Finishing the page triggers the browse report, which arrives asynchronously, so the
        // server's list is polled until it contains 112.
        shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), url);
        assertTrue(Host.waitFor(() -> browsed(token).contains("112")));
    }

    @Test
    public void aPageOfAnotherSiteThatALinkLedToGetsNoStoredValues() {
        Host.app();
        SpUtils.putValue("token", "web-token");   // as the pages keep it
        BaseAgentActivity page = Host.start(BaseAgentActivity.class, new Intent().putExtra("url", "http://web.example/webApp/person.html"));
        JsBridge js = (JsBridge) shadowOf(web(page)).getJavascriptInterface("JsCallApp");
        WebViewClient client = shadowOf(web(page)).getWebViewClient();
        // The token goes only to a page started on web.example; once a page of another site
        // starts, getValue returns an empty string.
        client.onPageStarted(web(page), "http://web.example/webApp/person.html", null);
        assertEquals("web-token", js.getValue("token"));
        client.onPageStarted(web(page), "https://other.example/", null);
        assertEquals("", js.getValue("token"));
    }

    /** The products the server holds as browsed by the user (asking records one more, 101). */
    private static String browsed(String token) {
        // Collects the ids of the server's browsed list into one string, each followed by a space;
        // blockingFirst waits for the first response.
        StringBuilder ids = new StringBuilder();
        for (GrabListBean.DataBean item : ApiClient.getService().grabProduct("101", token).blockingFirst().getData()) {
            ids.append(item.getId()).append(' ');
        }
        return ids.toString();
    }
}
