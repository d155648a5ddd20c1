/*
 * Drives BaseWebActivity under Robolectric without a real browser: the tests call the
 * WebViewClient and WebChromeClient callbacks themselves as a page load would, call the JsBridge
 * methods that page scripts reach under the name JsCallApp, and read ShadowWebView's last loaded
 * URL to see what the screen sent to the page. Each test starts with Host.app(), so nobody is
 * logged in and no EventBus subscriber is left from an earlier test.
 */
package com.sj.woekapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.leo.sys.util.GsonUtils;
import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.web2.AppJsBridge;
import com.sj.woekapp.ui.webjs.JsBridge;
import com.sj.woekapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {
    /**
     * Every test opens this page; a URL on the same host counts as the page's own site, while
     * other.example stands for another site.
     */
    private static final String PAGE = "http://web.example/webApp/shop.html";

    /**
     * The screen reads its URL from the WEB_URL extra; Host.start sets it up and lets it settle
     * for 300 ms.
     */
    private static BaseWebActivity open(String url) {
        return Host.start(BaseWebActivity.class, new Intent().putExtra("WEB_URL", url));
    }

    private static ShadowWebView web(BaseWebActivity page) {
        return shadowOf(page.baseWebview);
    }

    private static JsBridge js(BaseWebActivity page) {
        return (JsBridge) web(page).getJavascriptInterface("JsCallApp");
    }

    /**
     * Casts the toolbar background to ColorDrawable; any other background fails the cast.
     */
    private static int toolbarColor(BaseWebActivity page) {
        return ((ColorDrawable) page.toolBar.getBackground()).getColor();
    }

    @Test
    public void opensThePageWithItsTitleAndClosesFromTheToolbar() {
        Host.app();
        BaseWebActivity page = open(PAGE);
        assertEquals(PAGE, web(page).getLastLoadedUrl());
        // Mixed content is never allowed, so an https page does not load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.baseWebview.getSettings().getMixedContentMode());
        web(page).getWebChromeClient().onReceivedTitle(page.baseWebview, "贷款超市");
        // The title the page reports becomes the toolbar's, between the back and close buttons.
        assertTrue(Host.texts(page).startsWith("返回 | 贷款超市 | 关闭"));
        // a link inside the page: back goes back in the page
        web(page).pushEntryToHistory(PAGE);
        web(page).pushEntryToHistory("http://web.example/webApp/detail.html?id=3");
        Host.click(page.getWindow().getDecorView(), "返回");
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.baseWebview.clearHistory();
        Host.click(page.getWindow().getDecorView(), "返回");
        assertTrue(page.isFinishing());

        page = open(PAGE);
        Host.click(page.getWindow().getDecorView(), "关闭");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedMainPageShowsRetryWhichLoadsItAgain() {
        Host.app();
        BaseWebActivity page = open(PAGE);
        WebViewClient client = web(page).getWebViewClient();
        // A load error for the main URL followed by onPageFinished swaps the page for about:blank;
        // only when that blank page finishes does the retry text show, and tapping it loads PAGE
        // again.
        client.onReceivedError(page.baseWebview, WebViewClient.ERROR_CONNECT, "unreachable", PAGE);
        client.onPageFinished(page.baseWebview, PAGE);
        assertEquals("about:blank", web(page).getLastLoadedUrl());
        client.onPageFinished(page.baseWebview, "about:blank");
        Host.click(page.getWindow().getDecorView(), "加载失败，点击重试");
        assertEquals(PAGE, web(page).getLastLoadedUrl());
        // Finishing the reloaded page without a new error hides the retry text.
        client.onPageFinished(page.baseWebview, PAGE);
        assertFalse(Host.texts(page).contains("加载失败"));

        // a sub-page that fails leaves the page as it is; the title of a blank page says so
        client.onReceivedError(page.baseWebview, WebViewClient.ERROR_CONNECT, "unreachable", "http://web.example/a.png");
        // The error came for another URL than the one that finished, so no blank page is loaded.
        client.onPageFinished(page.baseWebview, PAGE);
        assertEquals(PAGE, web(page).getLastLoadedUrl());
        // With about:blank as the page title, the screen shows 加载错误.
        web(page).getWebChromeClient().onReceivedTitle(page.baseWebview, "about:blank");
        assertTrue(Host.texts(page).contains("加载错误"));
    }

    @Test
    public void theToolbarIsBlackOnModalPagesAndPrimaryElsewhere() {
        Host.app();
        BaseWebActivity page = open(PAGE);
        WebViewClient client = web(page).getWebViewClient();
        // A modal.html URL, even with a query string, turns the toolbar black when the page
        // starts; the next page start restores colorPrimary.
        client.onPageStarted(page.baseWebview, "http://web.example/webApp/modal.html?lat=1", null);
        assertEquals(0xFF000000, toolbarColor(page));
        client.onPageStarted(page.baseWebview, PAGE, null);
        assertEquals(page.getResources().getColor(R.color.colorPrimary), toolbarColor(page));
    }

    @Test
    public void thePageShowsToastsLoadingAndChoicesAndOpensAndClosesPages() {
        Host.app();
        BaseWebActivity page = open(PAGE);
        JsBridge js = js(page);
        js.showMessage("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // The loading dialog is shown and hidden as the same Dialog, so the false call hides it
        // rather than showing a new one.
        js.showLoadingDialog(true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        js.showLoadingDialog(false);
        assertFalse(loading.isShowing());

        // The list dialog takes a JSON array of name and function; tapping a row loads that row's
        // function into the page, here javascript:sort(4).
        js.showListDialog("[{\"name\":\"为我推荐\",\"function\":\"javascript:sort(1)\"},{\"name\":\"利率最低\",\"function\":\"javascript:sort(4)\"}]");
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "利率最低");
        assertEquals("javascript:sort(4)", web(page).getLastLoadedUrl());

        // A page link opens another BaseWebActivity on that URL, started as the system would;
        // closeActivity finishes only that screen.
        js.startActivity("http://web.example/webApp/detail.html?id=3");
        BaseWebActivity next = (BaseWebActivity) Host.awaitNext();
        assertEquals("http://web.example/webApp/detail.html?id=3", web(next).getLastLoadedUrl());
        js(next).closeActivity();
        assertTrue(next.isFinishing());
    }

    @Test
    public void thePageKeepsValuesAndReadsTheUserDeviceAndApp() {
        Host.app();
        BaseWebActivity page = open(PAGE);
        JsBridge js = js(page);
        // save and getValue keep values per key, and getCity reads the value saved under city.
        js.save("city", "杭州");
        assertEquals("杭州", js.getCity());
        js.save("filter", "rate");
        assertEquals("rate", js.getValue("filter"));
        // Logged out, getUserInfo is the empty string; after login it is JSON holding the current
        // token.
        assertEquals("", js.getUserInfo());
        Host.login();
        Map<?, ?> user = GsonUtils.fromJson(js.getUserInfo(), Map.class);
        assertEquals(UserManager.getInstance().getToken(), user.get("token"));
        assertEquals("official", js.getChannel());
        Map<?, ?> device = GsonUtils.fromJson(js.getDeviceInfo(), Map.class);
        // The uuid is the ANDROID_ID that Host.app() put in the secure settings.
        assertEquals("5f3a9c1e27d04b68", device.get("uuid"));
        assertEquals("android", device.get("systemName"));
        assertEquals("4.1.0", ((AppJsBridge) web(page).getJavascriptInterface("JsAndroid")).getVersionName());
    }

    @Test
    public void aPageOfAnotherSiteThatALinkLedToGetsNothingOfTheUser() {
        Host.app();
        Host.login();
        BaseWebActivity page = open(PAGE);
        JsBridge js = js(page);
        js.save("filter", "rate");
        WebViewClient client = web(page).getWebViewClient();
        // Starting a page on the same host keeps the saved values and the user's token available.
        client.onPageStarted(page.baseWebview, "http://web.example/webApp/detail.html?id=3", null);
        assertEquals("rate", js.getValue("filter"));
        assertTrue(js.getUserInfo().contains(UserManager.getInstance().getToken()));
        // Once a page of another host starts, saved values and user info read as empty.
        client.onPageStarted(page.baseWebview, "https://other.example/", null);
        assertEquals("", js.getValue("filter"));
        assertEquals("", js.getUserInfo());
        // A login while that page shows hands it no token: the last loaded URL is still PAGE.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(PAGE, web(page).getLastLoadedUrl());
    }

    @Test
    public void aPageWithoutLoginAsksAndGetsTheTokenAfterTheLogin() {
        Host.app();
        BaseWebActivity page = open(PAGE);
        js(page).userNotLogin();
        // userNotLogin asks with an AlertDialog whose positive button opens the login screen.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否去登录？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity login = Host.awaitNext();
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // waitFor runs the main looper while the login request goes to the backend replacement,
        // until the login screen finishes.
        assertTrue(Host.waitFor(login::isFinishing));
        // After the login the page is handed the token through its gainToken function.
        assertEquals("javascript:gainToken('" + UserManager.getInstance().getToken() + "')", web(page).getLastLoadedUrl());
    }

    @Test
    public void eachPageAsksToLogInOnItsOwnScreen() {
        Host.app();
        BaseWebActivity first = open(PAGE);
        js(first).userNotLogin();
        js(first).startActivity("http://web.example/webApp/detail.html?id=3");
        BaseWebActivity second = (BaseWebActivity) Host.awaitNext();
        // The second screen's question is declined and that screen closed before the first one
        // asks again.
        js(second).userNotLogin();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        second.finish();
        js(first).userNotLogin();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Context owner = ask.getContext();
        // A dialog's context may wrap its activity, so base contexts are unwrapped down to the
        // Activity: the first screen's question must be shown on the first screen.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(first, owner);
    }

    @Test
    public void aWeChatPaymentLinksTheSelectionOrClosesThePage() {
        Host.app();
        BaseWebActivity page = open(PAGE);
        // Order data in the JSON form the WeChat path reads; pay(0, …) takes that path, and the
        // third argument names a selection that a successful payment hands to linkSelectInfo.
        String order = "{\"appid\":\"wx5e1b\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\","
                + "\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timestamp\":\"1412000000\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}";
        js(page).pay(0, order, "report-3");
        weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:linkSelectInfo('report-3')", web(page).getLastLoadedUrl());

        // With no selection, a cancelled payment leaves the page open and a successful one closes
        // it.
        js(page).pay(0, order, "");
        weChatAnswers(-2);
        assertFalse(page.isFinishing());
        weChatAnswers(0);
        assertTrue(page.isFinishing());
    }

    /**
     * Delivers a payment answer as WeChat would: a PayResp reports the pay command type, so onResp
     * posts a WxPayEvent, and settle lets the page's subscriber handle it.
     */
    private static void weChatAnswers(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        Host.settle(100);
    }

    @Test
    public void anAlipayPaymentShowsAlipaysAnswer() {
        Host.app();
        BaseWebActivity page = open(PAGE);
        // Earlier toasts are cleared so only Alipay's answer can satisfy the wait.
        ShadowToast.reset();
        js(page).pay(1, "app_id=2015052600090779&biz_content=%7B%7D&method=alipay.trade.app.pay&sign=x", "report-3");
        // Alipay is not installed here: it answers at once, and the page is not linked on
        assertTrue(Host.waitFor(() -> "重复请求".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(PAGE, web(page).getLastLoadedUrl());
    }

    @Test
    public void thePageSavesAPictureAndCallsANumber() throws Exception {
        Host.app();
        BaseWebActivity page = open(PAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Files in Downloads are counted before and after, so a saved picture shows as exactly one
        // more.
        int before = downloads.exists() ? downloads.list().length : 0;
        String picture = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
        js(page).downLoadImage(picture);
        // a user who refuses storage is asked to allow it
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        // The RxPermissions request appears as an activity started for result; answering it as
        // denied shows a toast and writes nothing.
        page.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(asked.requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请先开启手机写入权限", ShadowToast.getTextOfLatestToast());
        assertEquals(before, downloads.exists() ? downloads.list().length : 0);

        js(page).downLoadImage(picture);
        // Allowed this time, the test waits for the 已保存至 toast and then finds one more file.
        Host.allowPermissions(page);
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已保存至")));
        assertEquals(before + 1, downloads.list().length);
        // a gif's data can't be read here: nothing is saved, and the user is told
        js(page).downLoadImage("data:image/gif;base64,R0lGODlhAQABAAAAACw=");
        Host.allowPermissions(page);
        assertTrue(Host.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 1, downloads.list().length);

        js(page).call("4008001234");
        // call only opens the dialer on a tel: URI; it does not place the call.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
