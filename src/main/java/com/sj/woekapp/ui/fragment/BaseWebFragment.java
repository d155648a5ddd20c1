/*
 * Shows a page in a layout-bound WebView and covers it with a StateView that shows loading, retry
 * or content. Error callbacks in the shared webViewClient set hasError, and onPageLoaded turns
 * that flag into a retry or content screen when a page finishes. The retry button clears the flag
 * and reloads getPageUrl. The fragment is also the callback for the JsCallApp and JsAndroid
 * bridges and answers with preferences, dialogs, device data and activity launches. shownUrl,
 * written on each page start, gates getValue, and getPageUrl decides what the popup dialog may
 * load.
 */
package com.sj.woekapp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.leo.sys.util.DeviceInfo;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.base.PictureWebActivity;
import com.sj.woekapp.bean.WebListBean;
import com.sj.woekapp.event.WebUserUpdateEvent;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.web2.AppJsBridge;
import com.sj.woekapp.ui.web2.PageCallback;
import com.sj.woekapp.ui.web2.ProgressChromeClient;
import com.sj.woekapp.ui.webjs.JsBridge;
import com.sj.woekapp.ui.webjs.WebCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseWebFragment extends BaseFragment implements WebCallback, PageCallback {
    /**
     * Filled by BaseWebFragment_ViewBinding from the view with id webView; afterViewCreated and
     * initWebView use it, so the binding must already have run.
     */
    @BindView(R.id.webView)
    public
    WebView webView;
    /**
     * Popup from showWebDialog; dismissed on stop and by closeActivity.
     */
    Dialog dialog;
    /**
     * Set by the error callbacks and read in onPageLoaded; only the retry button sets it back to
     * false, so an error stays recorded across later page loads until then.
     */
    boolean hasError = false;
    /**
     * Last URL passed to onPageStarted; volatile so a read on another thread sees the newest
     * write.
     */
    volatile String shownUrl;
    public StateView stateView;

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        // StateView sits over the WebView; showLoading runs before initWebView, so the loading
        // view is up before the first request and stays until onPageLoaded replaces it.
        stateView = StateView.inject(webView);
        stateView.setRetryResource(R.layout.item_net_error);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The flag is cleared before reloading so the new attempt starts clean; an error
                // during it sets the flag again.
                hasError = false;
                webView.loadUrl(getPageUrl());
            }
        });
        stateView.showLoading();
        initWebView();
    }

    public void initWebView() {
        // Settings, clients and bridges are all applied before the final loadUrl, so the first
        // page already runs with JavaScript on, error tracking in place and both bridges callable.
        WebSettings settings = webView.getSettings();
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        webView.addJavascriptInterface(new JsBridge(BaseWebFragment.this), "JsCallApp");
        webView.addJavascriptInterface(new AppJsBridge(BaseWebFragment.this), "JsAndroid");
        webView.loadUrl(getPageUrl());
    }



    /**
     * Returns the same webViewClient object on every call; it exists from construction because it
     * is a field initializer.
     */
    public WebViewClient createWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient createWebChromeClient() {
        return new ProgressChromeClient();
    }

    /**
     * Picks the overlay when a page finishes. For the start URL, hasError blanks the view and
     * shows retry, otherwise content is shown. Loading about:blank finishes again with another URL
     * while hasError is still true, so neither branch changes the retry screen. For any other URL,
     * content appears only if no error was recorded. The comparison is exact string equality.
     */
    public void onPageLoaded(WebView view, String url) {
        if (url.equals(getPageUrl())) {
            if (hasError) {
                view.loadUrl("about:blank");
                stateView.showRetry();
            } else {
                stateView.showContent();
            }
        } else if (!hasError) {
            stateView.showContent();
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            shownUrl = url;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.logVerbose("onPageFinished" + url);
            onPageLoaded(view, url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.logVerbose("onReceivedError1==");
            LogUtils.logVerbose(errorCode + "===" + failingUrl);
            // Only host lookup, timeout and connect failures count as errors here; other codes
            // leave hasError unchanged.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    || errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_CONNECT
            ) {
                hasError = true;
            }

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.logVerbose("onReceivedError2==");
            // This overload exists from API 23; any error kind on the main document sets the flag,
            // while failed images or scripts are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                hasError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.logVerbose("onReceivedHttpError3==");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Uri uri = request.getUrl();
                LogUtils.logVerbose("onReceivedHttpError3==" + uri.toString());

                int sCode = errorResponse.getStatusCode();
                LogUtils.logVerbose(sCode);
                // Only a 404 or 500 on a request whose URL string equals getPageUrl exactly sets
                // the flag. A 503 on the page, a 404 on an image, or the page URL with an extra
                // trailing slash all leave it unchanged.
                if (getPageUrl().equals(uri.toString())) {
                    if (sCode == 404 || sCode == 500) {
                        hasError = true;
                    }
                }
            }
        }
    };

    @Override
    public void save(String key, String value) {
        SpUtils.putValue(key, value);
    }

    /**
     * shownUrl follows only the bound WebView, because the popup's client never writes it, so a
     * call from the popup is judged by the main page's URL.
     */
    @Override
    public String getValue(String key) {
        // stored values, the login among them, are only for pages of the site this screen opened
        return UrlUtils.isOtherSite(shownUrl, getPageUrl()) ? "" : SpUtils.getString(key);
    }

    /**
     * Hops to the UI thread and opens the URL in a new BaseWebActivity.
     */
    @Override
    public void openWebPage(final String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseWebActivity.start(getActivity(), url);
            }
        });
    }

    @Override
    public void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Destroys the bound WebView before the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void closeActivity() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Same flow as the main popup: only non-empty, same-site URLs; a showing dialog blocks a new
     * one; the dialog appears after its page finishes. Only JsCallApp is registered on this popup,
     * so dialog pages have no JsAndroid.
     */
    @Override
    public void showWebDialog(String url) {
        LogUtils.logVerbose("showDialog==" + url);
        if (TextUtils.isEmpty(url) || UrlUtils.isOtherSite(url, getPageUrl())) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        return;
                    }
                }
                dialog = new Dialog(getActivity(), R.style.dialog1);
                // This local webView shadows the fragment's field, so inside run every webView is
                // the popup's view, not the bound one.
                WebView webView = new WebView(getActivity());
                webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.addJavascriptInterface(new JsBridge(BaseWebFragment.this), "JsCallApp");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        if (getActivity() != null) {
                            dialog.show();
                        }

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (UrlUtils.isOtherSite(url, getPageUrl())) {
                            // another site's page opens in the browser, away from the bridges
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        return false;
                    }
                });

                dialog.setContentView(webView);
                webView.loadUrl(url);


            }
        });
    }


    /**
     * The host must be a BaseActivity or the cast throws; the call is ignored when detached.
     */
    @Override
    public void showLoadingDialog(boolean isShow) {
        if (getActivity() == null)
            return;
        if (isShow) {
            ((BaseActivity) getActivity()).showLoading2();
        } else {
            ((BaseActivity) getActivity()).hideLoading2();
        }

    }

    @Override
    public String getMemorySize() {
        return null;
    }

    @Override
    public int getInputSoftHeight() {
        return 0;
    }

    /**
     * Builds the same fields: type start, model, manufacturer, Android ID as uuid, SDK level,
     * systemName android, and fixed version 4.1.0 with code 7.
     */
    @Override
    public String getDeviceInfo() {
        Map<String, Object> requestMap = new HashMap<>();
        String deviceName = DeviceInfo.getModel();
        String deviceBrand = DeviceInfo.getManufacturer();
        String guid = DeviceInfo.getAndroidId();
        int sVersion = DeviceInfo.getSdkVersion();
        requestMap.put("type", "start");
        requestMap.put("model", deviceName);
        requestMap.put("manufacturer", deviceBrand);
        requestMap.put("uuid", guid);
        requestMap.put("systemVersion", sVersion);
        requestMap.put("systemName", "android");
        requestMap.put("appVersion", "4.1.0");
        requestMap.put("versionCode", 7);
        return GsonUtils.toJson(requestMap);
    }

    @Override
    public void switchPage(int pos) {

    }

    /**
     * Subclasses must supply this URL. It is the first page loaded, the retry target and the site
     * reference for getValue and the popup, and onPageLoaded and onReceivedHttpError compare
     * against it as an exact string.
     */
    protected abstract String getPageUrl();

    /**
     * From here to checkVersion, the callbacks do nothing or return null, for subclasses to fill
     * in.
     */
    @Override
    public void userNotLogin() {

    }

    @Override
    public void pay(int payType, String payInfo, String selectInfo) {

    }

    @Override
    public void logOut() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void choosePicture() {

    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getUserInfo() {
        return null;
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void downloadImage(String url) {
    }

    @Override
    public void showImageDialog(String imgUrl, String targetUrl, String title) {
    }

    @Override
    public void call(String phone) {
    }

    @Override
    public void checkVersion() {
    }

    /**
     * Parses the entries into parallel label and function lists that share each index. The chosen
     * string goes to webView.loadUrl rather than a script call, so it runs as script only when
     * written as a javascript: URL; any other string makes the main WebView navigate to it.
     */
    @Override
    public void showListDialog(String items) {
        if (getActivity() == null) {
            return;
        }
        List<WebListBean> list = GsonUtils.fromJsonList(items, WebListBean.class);
        List<String> titles = new ArrayList<>();
        List<String> functions = new ArrayList<>();
        for (WebListBean bean : list) {
            titles.add(bean.getName());
            functions.add(bean.getFunction());
        }
        ListDialog listDialog = new ListDialog(getActivity());
        listDialog.setItems(titles);
        listDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(functions.get(position));
                    }
                });


            }
        });
        listDialog.show();
    }

    /**
     * Launches PictureWebActivity on the UI thread with isUserMsg set to true in the extras.
     */
    @Override
    public void startPictureActivity(final String url) {
        LogUtils.logVerbose(url);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUserMsg", true);
                PictureWebActivity.startWithParams(getActivity(), url, bundle);
            }
        });

    }

    @Override
    public void cleanMemory() {

    }

    /**
     * Posts WebUserUpdateEvent from the UI thread, so subscribers delivered on the posting thread
     * run on the main thread.
     */
    @Override
    public void userMsgUpdate() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WebUserUpdateEvent());
            }
        });

    }
}
