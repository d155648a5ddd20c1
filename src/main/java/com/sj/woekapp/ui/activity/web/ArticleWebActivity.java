/*
 * Hosts a web page in a WebView and exposes native functions to its scripts through a JsBridge
 * registered as "JsCallApp", with this activity as the WebCallback the bridge calls. The start URL
 * and share fields come from intent extras; initData wires the share button, loading state,
 * settings and both clients before loadPage loads the current URL. The page client hands links to
 * other sites to an external viewer and records in-site links as currentUrl, while the chrome
 * client drives the progress bar and toolbar title. Native results flow back by loading
 * javascript: URLs that call page functions, as after a payment or a login event.
 */
package com.sj.woekapp.ui.activity.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.IntentUtil;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.DeviceInfo;
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.TransparentWebActivity;
import com.sj.woekapp.bean.AliPayResultBean;
import com.sj.woekapp.bean.WebListBean;
import com.sj.woekapp.bean.WxPayBean;
import com.sj.woekapp.util.ImageSaver;
import com.sj.woekapp.util.PayHelper;
import com.sj.woekapp.util.ShareHelper;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.event.WebLogOutEvent;
import com.sj.woekapp.event.WxPayEvent;
import com.sj.woekapp.ui.activity.IndexActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.dialog.ConfirmDialog;
import com.sj.woekapp.ui.dialog.ConfirmListener;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.webjs.JsBridge;
import com.sj.woekapp.ui.webjs.WebCallback;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleWebActivity extends BaseActivity implements WebCallback {

    /**
     * Assigned by ArticleWebActivity_ViewBinding, so this and the other bound fields cannot be
     * private.
     */
    @BindView(R.id.webView)
    public WebView baseWebview;

    @BindView(R.id.too_bar)
    public CuToolBar toolBar;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    String webUrl;
    public WebSettings settings;
    StateView stateView;


    /**
     * The share button passes these to ShareHelper as they are; any missing extra stays null.
     */
    String shareTitle, shareContent, shareImage, shareUrl;

    /**
     * Holds the URL loadPage loads; it starts as webUrl and follows each in-site link the page
     * navigates to.
     */
    String currentUrl;
    ConfirmDialog loginDialog;

    @Override
    protected void parseIntentExtras(@NonNull Bundle intentExtras) {
        super.parseIntentExtras(intentExtras);
        webUrl = intentExtras.getString("WEB_URL");
        // currentUrl starts equal to the intent URL so the first loadPage opens it.
        currentUrl = webUrl;
        LogUtils.logVerbose(currentUrl);
        shareTitle = intentExtras.getString("title");
        shareContent = intentExtras.getString("content");
        shareImage = intentExtras.getString("img");
        shareUrl = intentExtras.getString("shareUrl");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolBar.setRightText("分享").setOnRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.share(ArticleWebActivity.this, shareTitle, shareContent, shareUrl, shareImage);
            }
        });
        // StateView covers the WebView with a loading state until onPageFinished calls
        // showContent.
        stateView = StateView.inject(baseWebview);
        stateView.showLoading();
        setupWebSettings();
        // Clients and the JS interface are attached before loadPage, since an interface added with
        // addJavascriptInterface only appears in pages loaded after the call.
        baseWebview.setWebViewClient(webViewClient);
        baseWebview.setWebChromeClient(webChromeClient);
        addJsInterface();
        loadPage();
    }

    public void loadPage() {
        // The check is on webUrl while the load uses currentUrl; both hold the same value until a
        // link changes currentUrl, and a null start URL shows a toast instead of loading.
        if (webUrl != null) {
            // Both flags are cleared to mark this as a fresh load rather than a back navigation.
            goingBack = false;
            hasLoadError = false;
            baseWebview.loadUrl(currentUrl);
        } else {
            ToastUtils.showToast("网络路径出错");
        }
    }

    public void addJsInterface() {
        // The page's scripts reach the JsBridge under the name JsCallApp, which works because
        // setupWebSettings enables JavaScript.
        baseWebview.addJavascriptInterface(new JsBridge(this), "JsCallApp");
    }


    @Override
    public void save(String key, String value) {
        // Values go into shared preferences through SpUtils under the key the page chooses;
        // getValue reads them back as strings.
        SpUtils.putValue(key, value);
    }


    @Override
    public String getValue(String key) {
        return SpUtils.getString(key);
    }

    @Override
    public void choosePicture() {

    }

    /**
     * 打开新页面
     */
    @Override
    public void openWebPage(final String url) {
        // Bridge calls can arrive off the main thread, so starting the next activity is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebActivity.start(ArticleWebActivity.this, url);
            }
        });
    }


    /**
     * 关闭页面
     */
    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * 显示信息
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }


    /**
     * 登录成功
     */
    @Override
    public void loginSuccess() {
        // After a login from the page, IndexActivity is launched and this activity stays open.
        launchActivity(IndexActivity.class);
    }

    /**
     * 退出登录
     */
    @Override
    public void logOut() {
        // Logout is posted on the EventBus rather than handled here, so every subscriber to
        // WebLogOutEvent can react.
        EventBus.getDefault().post(new WebLogOutEvent());
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showLoadingDialog(boolean isLoading) {
        // true shows and false hides the base class's loading dialog.
        if (isLoading) {
            showLoading2();
        } else {
            hideLoading2();
        }
    }

    public void showLoadingDialog() {

    }

    @Override
    public void showWebDialog(String url) {

    }

    @Override
    public void showImageDialog(String imgUrl, String targetUrl, String title) {

    }


    @Override
    public int getInputSoftHeight() {
        return 0;
    }


    @OnClick(R.id.bar_left_tv)
    public void onClick(View view) {

        // The left toolbar button walks back through WebView history first and finishes only when
        // no earlier page exists, matching onKeyDown for the back key.
        if (baseWebview.canGoBack()) {
            hasLoadError = false;
            goingBack = true;
            baseWebview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Keeps the settings object in the shared settings field; wide viewport and overview mode are
     * each set twice, and the later calls win, leaving overview mode on.
     */
    public void setupWebSettings() {
        settings = baseWebview.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小

        baseWebview.setInitialScale(1);
        settings.setJavaScriptEnabled(true);//设置js
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);//设置适应Html5
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        /**判断系统版本设置*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, http resources inside an https page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Pages whose URL contains "modal.html" get a black toolbar and every other page the
            // primary color; because this runs at each page start, the color switches back when
            // that page is left.
            if (url.contains("modal.html")) {
                toolBar.setBackgroundColor(getResources().getColor(android.R.color.black));
            } else {
                toolBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        // The default request-based overload forwards to this string overload, so the same site
        // check runs on newer platforms too.
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logVerbose("shouldOverrideUrlLoading===" + url);
            // Returning true stops the WebView from loading another site's URL itself; the
            // ACTION_VIEW intent hands the URL to another app instead.
            if (UrlUtils.isOtherSite(url, webUrl)) {
                // another site's page opens in the browser, away from the article's bridge
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            hasLoadError = false;
            goingBack = false;
            // Recording in-site links means a later loadPage reloads the page the user reached,
            // not the start URL.
            currentUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading view set in initData gives way to the page once any load finishes.
            stateView.showContent();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.logVerbose("onReceivedError=========" + hasLoadError);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.logVerbose("onReceivedHttpError=========" + hasLoadError);
        }

        /**
         * https错误交给默认处理
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load, so a page with a certificate error is not
            // shown.
            super.onReceivedSslError(view, handler, error);
            LogUtils.logVerbose("onReceivedSslError==============");
        }

    };


    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.logVerbose("onProgressChanged : " + newProgress);
            // At 100 the bar hides; any other value shows the bar at that value, and 0 also clears
            // both flags as a new load begins.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (newProgress == 0) {
                    goingBack = false;
                    hasLoadError = false;
                }
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.logVerbose("onReceivedTitle" + title);
            // Null or empty titles are skipped so the toolbar keeps its previous title.
            if (!TextUtils.isEmpty(title)) {
                toolBar.setBarTitle(title);
            }
        }
    };

    /**
     * Cleared on each new load and by back navigation; the error callbacks include it in their log
     * lines.
     */
    boolean hasLoadError = false;


    /**
     * 返回键监听是否可以返回上一个页面
     */
    boolean goingBack = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks WebView history, and returning true consumes the key so the activity
        // stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && baseWebview.canGoBack()) {
            hasLoadError = false;
            goingBack = true;
            baseWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // History is cleared whenever the activity stops, so after returning, the back key and the
        // left button finish the activity instead of going to earlier pages.
        baseWebview.clearHistory();
    }

    /**
     * 退出回调
     */
    @Override
    public void exit() {
        finish();
    }

    /**
     * 用户未登录提示
     */
    @Override
    public void userNotLogin() {
        // The dialog is built once and reused: cancel dismisses it, and confirm opens
        // LoginActivity.
        if (loginDialog == null) {
            loginDialog = new ConfirmDialog(ArticleWebActivity.this, "是否去登录？", new ConfirmListener() {
                @Override
                public void onCancel() {
                    loginDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    launchActivity(LoginActivity.class);
                }
            });
        }
        loginDialog.show();
    }

    String selectInfo;

    /**
     * 0表示微信支付，其他表示支付宝支付
     * String  支付参数
     */
    @Override
    public void pay(int type, String payParam, String selectId) {
        // selectId is kept in a field because both payment paths, the Alipay observer here and the
        // later WxPayEvent, hand it back to the page.
        selectInfo = selectId;
        LogUtils.logVerbose("===============" + Thread.currentThread().getName());
        LogUtils.logVerbose("===============" + type);
        LogUtils.logVerbose("===============" + payParam);
        LogUtils.logVerbose("===============" + selectInfo);
        // The WeChat result arrives later as a WxPayEvent, while the Alipay result comes through
        // the observer below.
        if (type == 0) {
            PayHelper.payWithWeChat(ArticleWebActivity.this, GsonUtils.fromJson(payParam, WxPayBean.class));

        } else {
            PayHelper.payWithAlipay(ArticleWebActivity.this, payParam, new Observer() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNext(Object o) {
                    // The observer receives the Alipay result as a raw object, cast here to a
                    // string map without a check.
                    Map<String, String> result = (Map<String, String>) o;
                    handleResult(result);

                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast("支付失败");
                }

                @Override
                public void onComplete() {

                }

                public void handleResult(Map<String, String> resultMap) {
                    AliPayResultBean payResult = new AliPayResultBean(resultMap);
                    // Status "9000" shows the success toast and calls the page's linkSelectInfo
                    // with the stored selection; "6001" shows the cancel toast; any other status
                    // shows the result's memo.
                    if (payResult.getResultStatus().equals("9000")) {
                        ToastUtils.showToast("支付成功");

                        baseWebview.loadUrl("javascript:linkSelectInfo('" + selectInfo + "')");

                    } else if (payResult.getResultStatus().equals("6001")) {
                        ToastUtils.showToast("支付取消");
                    } else {
                        ToastUtils.showToast(payResult.getMemo());
                    }
                }
            });
        }

    }

    @Override
    public void downloadImage(final String url) {
        // Saving waits for the write storage permission; a denial shows a toast and saves nothing,
        // while a grant passes the url to ImageSaver.saveBase64Image.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ImageSaver.saveBase64Image(url);
                        } else {
                            ToastUtils.showToast("请先开启手机写入权限");
                        }
                    }
                });
    }

    @Override
    public String getCity() {
        return SpUtils.getString("city");
    }

    @Override
    public void call(String phone) {
        Intent intent = IntentUtil.getDialIntent(phone);
        startActivity(intent);
    }

    @Override
    public String getUserInfo() {
        // A logged-out user yields an empty string; otherwise the page receives the user's
        // toString form, so that format is what scripts parse.
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().getUser().toString();
        }
        return "";
    }

    /**
     * 登录成功回调 传递token
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent loginSuccessEvent) {
        // After a login event, the current token is handed to the page's gainToken function by
        // loading a javascript: URL on the main thread.
        final String token = UserManager.getInstance().getToken();
        baseWebview.loadUrl("javascript:gainToken('" + token + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent event) {
        ToastUtils.showToast(event.getMsg());
        // A failed payment only shows the message; on success the page gets linkSelectInfo when a
        // selection is stored, otherwise the activity finishes.
        if (event.isSuccess()) {
            if (!TextUtils.isEmpty(selectInfo)) {
                // The subscriber already runs on the main thread, so runOnUiThread runs the load
                // at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseWebview.loadUrl("javascript:linkSelectInfo('" + selectInfo + "')");
                    }
                });
            } else {
                finish();
            }
        }
    }

    @Override
    public void showListDialog(String list) {
        // Names and functions sit in two parallel lists with matching indexes, so tapping the
        // second entry loads the function string of the second WebListBean as a URL.
        List<WebListBean> webListBeans = GsonUtils.fromJsonList(list, WebListBean.class);
        final List<String> nameList = new ArrayList<>();
        final List<String> fuctionList = new ArrayList<>();
        for (WebListBean webListBean : webListBeans) {
            nameList.add(webListBean.getName());
            fuctionList.add(webListBean.getFunction());
        }
        ListDialog listDialog = new ListDialog(this);
        listDialog.setItems(nameList);
        listDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
                baseWebview.loadUrl(fuctionList.get(position));
            }
        });
        listDialog.show();
    }

    //获取设备信息
    @Override
    public String getDeviceInfo() {
        // Builds a map of device fields plus fixed system name and app version values, which
        // GsonUtils encodes as a JSON object whose "type" is always "start".
        String model = DeviceInfo.getModel();
        String manufacturer = DeviceInfo.getManufacturer();
        String uuid = DeviceInfo.getAndroidId();

        Map<String, Object> objectMap = new HashMap<>();
        // systemVersion carries this int from DeviceInfo.getSdkVersion, not a release name.
        int sdkVersion = DeviceInfo.getSdkVersion();
        objectMap.put("type", "start");
        objectMap.put("model", model);
        objectMap.put("manufacturer", manufacturer);
        objectMap.put("uuid", uuid);
        objectMap.put("systemVersion", sdkVersion);
        objectMap.put("systemName", "android");
        objectMap.put("appVersion", "4.1.0");
        objectMap.put("versionCode", 7);
        return GsonUtils.toJson(objectMap);
    }
}
