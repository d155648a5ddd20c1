/*
 * Shows a fixed article page in a web view with JavaScript, DOM storage and caching on, and
 * exposes this fragment to the page through a JsBridge named JsCallApp. A WebViewClient records
 * the URL of each page that starts loading and switches a StateView between content and retry. A
 * main-frame error sets a flag that keeps the retry view up even after the page finishes. Retry
 * reloads only when the network is reachable. Of the bridge callbacks, storing and reading values,
 * opening a page, toasts and device info do work; the rest are empty or return 0 or null.
 */
package com.sj.woekapp.ui.activity.more;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.leo.sys.util.DeviceInfo;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.NetworkUtils;
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.ui.webjs.JsBridge;
import com.sj.woekapp.ui.webjs.WebCallback;
import com.sj.woekapp.ui.widget.ObservableWebView;

import java.util.HashMap;
import java.util.Map;

public class MoreNewFragment extends BaseFragment implements WebCallback {
    @BindView(R.id.webView)
    ObservableWebView webView;
    String articleUrl = "https://203.0.113.10:5500/webApp/article.html";
    StateView stateView;
    /**
     * Set on a main-frame error and cleared only by retry; while it is true, onPageFinished does
     * not show the content.
     */
    boolean hasError = false;
    /**
     * Written in onPageStarted and read in getValue; volatile makes the latest write visible to a
     * reader on another thread.
     */
    volatile String shownUrl;
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the default behaviour, so no URL is intercepted here.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            shownUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!hasError) {
                stateView.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from sub-resources are ignored; only a failure of the page itself switches to
            // the retry view.
            if (request.isForMainFrame()) {
                hasError = true;
                stateView.showRetry();
            }
        }
    };
    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        WebSettings webSettings = webView.getSettings();
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setJavaScriptEnabled(true); // 启用js
        webSettings.setAppCacheEnabled(true);//启用或关闭应用程序缓存
        webSettings.setDomStorageEnabled(true);// DOM Storage API。
        webSettings.setDatabaseEnabled(true);//启用或禁用HTML5 / Gears数据库API。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认首选缓存方法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSettings.setUseWideViewPort(true);// 设置windows尺寸
        webSettings.setLoadWithOverviewMode(true);

        stateView = StateView.inject(webView);
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int scrollY) {
                LogUtils.logVerbose("onScroll==========="+scrollY);
            }
        });
        webView.setWebViewClient(webViewClient);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // When offline, the code shows a toast and stays on the retry view without
                // reloading.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast("网络好像出了点问题");
                    stateView.showRetry();
                } else {
                    // The flag is cleared before reload so that onPageFinished can show the
                    // content again.
                    hasError = false;
                    stateView.showLoading();
                    webView.reload();
                }
            }
        });
        // The interface is registered before loadUrl, so scripts on the first page load can
        // already reach JsCallApp.
        webView.addJavascriptInterface(new JsBridge(this),"JsCallApp");
        webView.loadUrl(articleUrl);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marekt;
    }

    @Override
    public void save(String key, String value) {
        // Stores the pair with SpUtils under the given key; getValue reads it back from there.
        SpUtils.putValue(key, value);
    }

    /**
     * Compares the URL of the last started page with articleUrl; when UrlUtils reports another
     * site, the bridge gets an empty string instead of the stored value.
     */
    @Override
    public String getValue(String key) {
        // stored values, the login among them, are only for pages of the site this screen opened
        return UrlUtils.isOtherSite(shownUrl, articleUrl) ? "" : SpUtils.getString(key);
    }

    @Override
    public void choosePicture() {

    }

    @Override
    public void openWebPage(String url) {
        BaseWebActivity.start(getActivity(),url);
    }

    @Override
    public void downloadImage(String url) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showListDialog(String options) {

    }

    @Override
    public void showImageDialog(String imgUrl, String shareTxt, String reward) {

    }

    @Override
    public void closeActivity() {

    }

    @Override
    public void call(String num) {

    }

    @Override
    public void showLoadingDialog(boolean show) {

    }

    @Override
    public int getInputSoftHeight() {
        return 0;
    }

    @Override
    public void showWebDialog(String msg) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void pay(int way, String orderNo, final String payType) {

    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logOut() {

    }

    @Override
    public String getDeviceInfo() {
        // Builds a map of model, manufacturer, Android id and SDK level, plus fixed type, system
        // name and app version fields, and returns it as JSON; numeric values stay numbers in the
        // output.
        Map<String, Object> map = new HashMap<>();
        String model = DeviceInfo.getModel();
        String manufacturer = DeviceInfo.getManufacturer();
        String uuid = DeviceInfo.getAndroidId();
        int sdkVersion = DeviceInfo.getSdkVersion();
        map.put("type","start");
        map.put("model",model);
        map.put("manufacturer",manufacturer);
        map.put("uuid",uuid);
        map.put("systemVersion",sdkVersion);
        map.put("systemName","android");
        map.put("appVersion","4.1.0");
        map.put("versionCode",7);

        return GsonUtils.toJson(map);
    }

    @Override
    public void userNotLogin() {

    }

    @Override
    public String getUserInfo() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }
}
