/*
 * Hosts one web page whose address arrives in the intent extras under "WEB_URL", and puts a
 * loading/retry state view over it. initData sets up the state view, settings, clients, download
 * handling and two JavaScript interfaces, then loads the page. The WebViewClient sets loadFailed
 * only from errors on the starting URL, and onPageFinished reads that flag to show either the
 * retry view or the content. Page scripts call the WebCallback and PageCallback methods for login,
 * payment, storage, dialogs and device data, and some results go back to the page as "javascript:"
 * URLs. shownUrl is updated on every page start and decides whether user info, stored values and
 * the token are given to the current page.
 */
package com.sj.woekapp.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.webkit.DownloadListener;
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
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.ToastUtils;
import com.leo.sys.util.DeviceInfo;
import com.sj.woekapp.R;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.bean.AliPayResultBean;
import com.sj.woekapp.bean.WebListBean;
import com.sj.woekapp.bean.WxPayBean;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.event.WebUserUpdateEvent;
import com.sj.woekapp.event.WxPayEvent;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.animation.FadeStateAnimator;
import com.sj.woekapp.ui.dialog.ConfirmDialog;
import com.sj.woekapp.ui.dialog.ConfirmListener;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.web2.AppJsBridge;
import com.sj.woekapp.ui.web2.PageCallback;
import com.sj.woekapp.ui.webjs.JsBridge;
import com.sj.woekapp.ui.webjs.WebCallback;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.sj.woekapp.util.AppUpdater;
import com.sj.woekapp.util.ImageSaver;
import com.sj.woekapp.util.PayHelper;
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

public class BaseWebActivity extends BaseActivity implements WebCallback, PageCallback {

    /**
     * The binding class assigns these three fields by id before they are used, and sets them back
     * to null on unbind.
     */
    @BindView(R.id.webView)
    public WebView baseWebview;

    @BindView(R.id.too_bar)
    public CuToolBar toolBar;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The starting address. Back handling, failure detection, retry and the site checks all
     * compare against it.
     */
    public String webUrl;
    /**
     * Written in onPageStarted and read by the callback methods; volatile makes each write visible
     * to readers on other threads.
     */
    volatile String shownUrl;
    /**
     * Set to true only by errors on the starting URL and cleared only by a retry click, so one
     * failure keeps later finished pages from showing content until the user retries.
     */
    public boolean loadFailed = false;
    public WebSettings webSettings;
    StateView stateView;
    /**
     * Built on first need and reused for every later not-logged-in call.
     */
    ConfirmDialog loginDialog;
    /**
     * Kept from the last pay call so that a success result arriving later can hand it back to the
     * page through linkSelectInfo.
     */
    String selectInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void parseIntentExtras(@NonNull Bundle bundle) {
        super.parseIntentExtras(bundle);
        // If the key is missing, webUrl stays null and loadWebUrl shows the retry view instead of
        // loading.
        webUrl = bundle.getString("WEB_URL");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading view stays up until onPageFinished for a page chooses content or retry.
        stateView = StateView.inject(baseWebview);
        stateView.showLoading();
        stateView.setAnimatorProvider(new FadeStateAnimator());
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The flag is cleared before reloading; otherwise the finished reload would still
                // read the old failure and show retry again.
                loadFailed = false;
                baseWebview.loadUrl(getWebUrl());
            }
        });
        baseWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initWebSettings();
        // The clients come through getters, so a subclass can supply its own; both are set before
        // any load starts.
        baseWebview.setWebViewClient(getWebViewClient());
        baseWebview.setWebChromeClient(getWebChromeClient());

        //下载链接交给浏览器打开
        baseWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.logVerbose("URL" + url);
                LogUtils.logVerbose("userAgent" + userAgent);
                LogUtils.logVerbose("contentDisposition" + contentDisposition);
                LogUtils.logVerbose("mimeType" + mimetype);
                LogUtils.logVerbose("contentLength" + contentLength);
                downloadFile(url);
            }
        });
        // The interfaces are added before the first load so that the first page already sees them.
        addJsInterfaces();
        loadWebUrl();

    }

    //用浏览器打开下载链接
    private void downloadFile(String url) {
        // The download address goes out as a browsable VIEW intent to whatever app handles it, and
        // this WebView does not fetch the file.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    // 加载网页地址
    public void loadWebUrl() {
        // A null or empty address skips loading and goes straight to the retry view with a toast.
        if (!TextUtils.isEmpty(webUrl)) {
            baseWebview.loadUrl(webUrl);
        } else {
            stateView.showRetry();
            ToastUtils.showToast("网络路径出错");
        }

    }

    public void addJsInterfaces() {
        baseWebview.addJavascriptInterface(new JsBridge(this), "JsCallApp");
        baseWebview.addJavascriptInterface(new AppJsBridge(this), "JsAndroid");
    }


    @OnClick({R.id.bar_left_tv, R.id.bar_left_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                String url = baseWebview.getUrl();
                LogUtils.logVerbose("onClick==" + webUrl);
                LogUtils.logVerbose("onClick==" + baseWebview.getOriginalUrl());
                // With no history there is nothing to go back to, so the screen closes.
                if (baseWebview.canGoBack()) {
                    //判断当前页面是不是初始页面
                    if (url.endsWith("#")) {
                        url = url.substring(0, url.length() - 1);
                    }
                    if (url.equals(webUrl)) {
                        finish();
                    } else {
                        baseWebview.goBack();
                    }
                } else {
                    finish();
                }
                break;
            // The close button always finishes, whatever history exists.
            case R.id.bar_left_del:
                this.finish();
                break;
            default:
                break;
        }

    }


    //基本对webView的设置
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings() {
        // Kept in a field so that subclasses can change the settings after this method.
        webSettings = baseWebview.getSettings();
        // 设置是否缩放到适应屏幕大小，配合 webSettings.setUseWideViewPort(true) 使用
        webSettings.setLoadWithOverviewMode(false);
        //设置是否保存表单数据
        webSettings.setSaveFormData(true);
        //缩放操作
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生缩放控件
        webSettings.setDisplayZoomControls(false);
        //开启 缓存
        webSettings.setAppCacheEnabled(true);
        //设置缓存模式 ， LOAD_DEFAULT  默认策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /**
         * setUseWideViewPort(true);调用这个设置网页会自适应屏幕
         */
        webSettings.setUseWideViewPort(true);
        //把整个页面缩小，完整显示当前的整个页面，
        baseWebview.setInitialScale(1);//最小缩放等级
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置就可以解决 localStorage 存储 数据
        webSettings.setDomStorageEnabled(true);
        //设置 ，WebView的 内容适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //是否支持多窗口
        webSettings.setSupportMultipleWindows(false);
        webSettings.setUseWideViewPort(true);
        // This replaces the false set earlier, because the last call wins; together with the wide
        // viewport, pages open zoomed out to the screen width.
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http content inside https pages; the call only exists from API 21 on.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }


    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.logVerbose("onPageStarted===" + url);
            // Updated at the start of every navigation, including the about:blank loaded after a
            // failure, so the site checks look at the page now shown.
            shownUrl = url;
            // Any URL containing "modal.html" turns the toolbar black; every other page gets the
            // primary colour back.
            if (url.contains("modal.html")) {
                toolBar.setBackgroundColor(getResources().getColor(android.R.color.black));
            } else {
                toolBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logVerbose("shouldOverrideUrlLoading===" + url);
            // The default result lets the WebView load every link itself.
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.logVerbose("onPageFinished===" + url);
            super.onPageFinished(view, url);
            // Only the starting page decides between retry and content. Example: on a failed
            // start, the error sets loadFailed, this branch shows retry and loads about:blank, and
            // when about:blank finishes, the else-if skips because the flag is still true.
            if (url.trim().equals(getWebUrl().trim())) {
                if (loadFailed) {
                    stateView.showRetry();
                    view.loadUrl("about:blank");
                } else {
                    stateView.showContent();
                }
            } else if (!loadFailed) {
                stateView.showContent();
            }

        }

        // 旧版本回调，api>=23(6.0)时不再使用这个方法
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.logVerbose("onReceivedError1==");
            LogUtils.logVerbose(errorCode + "===" + failingUrl);
            // Only host lookup, connect and timeout errors count as a failed load; other error
            // codes change nothing.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                    errorCode == WebViewClient.ERROR_CONNECT ||
                    errorCode == WebViewClient.ERROR_TIMEOUT) {

                // Errors on images, scripts or other pages are ignored, and only the starting URL
                // marks the page as failed.
                if (failingUrl.equals(getWebUrl())) {
                    loadFailed = true;
                }


            }
        }

        // api>=23(6.0) 时使用
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.logVerbose("onReceivedError2==");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.logVerbose(error.getErrorCode());
                // The address is compared as a string against the starting URL, exactly and
                // without trimming.
                if (request.getUrl().toString().equals(getWebUrl())) {
                    loadFailed = true;
                }
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.logVerbose("onReceivedHttpError3==");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = request.getUrl();
                LogUtils.logVerbose("onReceivedHttpError3==" + uri.toString());
                int statusCode = errorResponse.getStatusCode();
                LogUtils.logVerbose(statusCode);
                // HTTP errors on other URLs return early, and on the starting URL only 404 and 500
                // mark failure, so a 503 there still ends with the content shown.
                if (!getWebUrl().equals(uri.toString())) {
                    //只要不是 主页页面连接请求错误不需要处理
                    return;
                }
                if (statusCode == 404 || statusCode == 500) {
                    loadFailed = true;
                }
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves certificate errors to the default WebViewClient handling.
            super.onReceivedSslError(view, handler, error);
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // Android获取到网页的标题啦
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (!TextUtils.isEmpty(title)) {
                // The title of the about:blank page loaded after a failure is replaced with an
                // error text, and an empty title leaves the bar unchanged.
                if (title.equals("about:blank")) {
                    title = "加载错误";
                }
                toolBar.setBarTitle(title);
            }
        }

    };

    /**
     * Subclasses can override this, and failure checks and retry use it, while back handling reads
     * the webUrl field directly.
     */
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the toolbar back button, but on the
        // starting URL or with no history it leaves the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && baseWebview.canGoBack()) {
            String url = baseWebview.getUrl();
            //判断当前页面是不是初始页面
            if (url.endsWith("#")) {
                url = url.substring(0, url.length() - 1);
            }
            if (url.equals(webUrl)) {
                return super.onKeyDown(keyCode, event);
            } else {
                baseWebview.goBack(); //后退
                return true; //已处理
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    public static void start(Context context, @NonNull String webUrl) {

        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // Stored under the same key that parseIntentExtras reads back.
        bundle.putString("WEB_URL", webUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the current page is kept, so after the screen returns from the background,
        // canGoBack is false and back closes it.
        baseWebview.clearHistory();

    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void userNotLogin() {
        if (loginDialog == null) {
            // Cancel dismisses the dialog, and confirm opens the login screen without dismissing
            // it.
            loginDialog = new ConfirmDialog(this, "是否去登录？", new ConfirmListener() {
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

    @Override
    public void choosePicture() {
    }

    @Override
    public void showImageDialog(String imgUrl, String targetUrl, String title) {
    }

    @Override
    public void pay(int payType, String payInfo, String selectInfo) {
        // Stored before paying, because the WeChat result comes back later as a WxPayEvent.
        this.selectInfo = selectInfo;
        LogUtils.logVerbose("===============" + Thread.currentThread().getName());
        LogUtils.logVerbose("===============" + payType);
        LogUtils.logVerbose("===============" + payInfo);
        LogUtils.logVerbose("===============" + this.selectInfo);
        //支付方式 0,是微信，1是支付宝
        if (payType == 0) {
            // A payType of 0 goes to WeChat and any other value goes to Alipay. The WeChat outcome
            // is not returned here but arrives through the WxPayEvent subscriber.
            WxPayBean wxPayBean = GsonUtils.fromJson(payInfo, WxPayBean.class);
            PayHelper.payWithWeChat(this, wxPayBean);
        } else {
            PayHelper.payWithAlipay(this, payInfo, new Observer<Map<String, String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Map<String, String> map) {
                    showAlipayResult(map);
                }

                public void showAlipayResult(Map<String, String> map) {
                    AliPayResultBean resultBean = new AliPayResultBean(map);
                    // Status "9000" is treated as success and passes the stored selectInfo to the
                    // page's linkSelectInfo, "6001" as cancelled, and anything else shows the
                    // result's memo.
                    if (resultBean.getResultStatus().equals("9000")) {
                        ToastUtils.showToast("支付成功");
                        baseWebview.loadUrl("javascript:linkSelectInfo('" + BaseWebActivity.this.selectInfo + "')");
                    } else if (resultBean.getResultStatus().equals("6001")) {
                        ToastUtils.showToast("支付取消");

                    } else {
                        ToastUtils.showToast(resultBean.getMemo());

                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast("支付失败");
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    @Override
    public void cleanMemory() {
    }

    @Override
    public void downloadImage(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The permission request is made on the UI thread, and RxPermissions emits a
                // Boolean that is cast and checked before anything is written.
                RxPermissions rxPermissions = new RxPermissions(BaseWebActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handlePermission((Boolean) o);
                    }

                    public void handlePermission(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The url string is passed as-is to ImageSaver.saveBase64Image.
                            ImageSaver.saveBase64Image(url);
                        } else {
                            ToastUtils.showToast("请先开启手机写入权限");
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getCity() {

        // Returns whatever SpUtils holds under the "city" key.
        return SpUtils.getString("city");
    }


    @Override
    public void call(String phone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = IntentUtil.getDialIntent(phone);
                startActivity(intent);

            }
        });

    }

    @Override
    public String getUserInfo() {
        // The page gets the user's toString only when someone is logged in and
        // UrlUtils.isOtherSite reports false for the shown page against webUrl; otherwise it gets
        // an empty string.
        return UserManager.getInstance().isLogin() && !UrlUtils.isOtherSite(shownUrl, webUrl) ? UserManager.getInstance().getUser().toString() : "";
    }

    @Override
    public void save(String key, String value) {
        SpUtils.putValue(key, value);
    }

    @Override
    public String getValue(String key) {
        // stored values, the login among them, are only for pages of the site this screen opened
        return UrlUtils.isOtherSite(shownUrl, webUrl) ? "" : SpUtils.getString(key);
    }

    @Override
    public void openWebPage(final String url) {
        // A finishing screen ignores the request; otherwise a new instance of this activity is
        // stacked on top for the url.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseWebActivity.start(BaseWebActivity.this, url);
            }
        });
    }

    @Override
    public int getInputSoftHeight() {
        return 0;
    }

    @Override
    public void logOut() {

    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void switchPage(int index) {
    }


    @Override
    public void showMessage(final String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void loginSuccess() {
        // The event post is queued to the UI thread, while finish is requested at once from the
        // calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new WebUserUpdateEvent());
            }
        });
        finish();
    }

    @Override
    public void showWebDialog(String url) {

    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        // Dialog calls are dropped once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        if (isShow) {
            showLoading2();
        } else {
            hideLoading2();
        }
    }

    @Override
    public void showListDialog(final String list) {
        LogUtils.logVerbose("showListDialog" + list);
        // Names and functions go into parallel lists so that one position indexes both. Example:
        // for a bean with name "A" and function "F" at index 0, tapping "A" loads "F" as a URL.
        List<WebListBean> beans = GsonUtils.fromJsonList(list, WebListBean.class);
        final List<String> datas = new ArrayList<>();
        final List<String> functions = new ArrayList<>();
        for (WebListBean bean : beans) {
            datas.add(bean.getName());
            functions.add(bean.getFunction());
        }
        ListDialog listDialog = new ListDialog(this);
        listDialog.setItems(datas);
        listDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                LogUtils.logVerbose("" + Thread.currentThread().getName());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseWebview.loadUrl(functions.get(position));
                    }
                });

            }
        });
        listDialog.show();
    }

    @Override
    public String getDeviceInfo() {
        // Builds a JSON object with a fixed type of "start", the device model, manufacturer,
        // Android id and SDK level, plus an app version and version code that are written here as
        // literals.
        Map<String, Object> map = new HashMap<>();
        String phoneModel = DeviceInfo.getModel();//手机型号
        String brand = DeviceInfo.getManufacturer();  //手机厂商
        String uuId = DeviceInfo.getAndroidId();
        int sdkVersion = DeviceInfo.getSdkVersion();
        map.put("type", "start");
        map.put("model", phoneModel);
        map.put("manufacturer", brand);
        map.put("uuid", uuId);
        map.put("systemVersion", sdkVersion);
        map.put("systemName", "android");
        map.put("appVersion", "4.1.0");
        map.put("versionCode", 7);
        return GsonUtils.toJson(map);
    }

    public void cleanDisk() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event) {
        // On login, the token is pushed into the page through gainToken, but only when the shown
        // page passes the same site check as getValue.
        String token = UserManager.getInstance().getToken();
        if (!UrlUtils.isOtherSite(shownUrl, webUrl)) {
            baseWebview.loadUrl("javascript:gainToken('" + token + "')");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent payEvent) {
        ToastUtils.showToast(payEvent.getMsg());
        // On success, a stored selectInfo goes back to the page, and without one the screen
        // closes. On failure only the toast appears.
        if (payEvent.isSuccess()) {
            if (!TextUtils.isEmpty(selectInfo)) {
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
    protected void onDestroy() {
        if (baseWebview != null) {
            // The WebView is destroyed before the superclass teardown runs.
            baseWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initListeners() {

    }

    /**
     * Read once in initData, so an override must return its client before then.
     */
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }


    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    @Override
    public void checkVersion() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The update check runs on the UI thread with true passed to requestVersion.
                new AppUpdater(BaseWebActivity.this).requestVersion(true);
            }
        });
    }

    @Override
    public void startPictureActivity(String url) {
        Bundle bundle = new Bundle();
        // PictureWebActivity is opened for the url with an "isUserMsg" flag set to true.
        bundle.putBoolean("isUserMsg", true);
        PictureWebActivity.startWithParams(this, url, bundle);

    }

    @Override
    public void userMsgUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logVerbose("userMsgUpdate==");
                // Posts the same update event as loginSuccess but keeps this screen open.
                EventBus.getDefault().post(new WebUserUpdateEvent());
            }
        });
    }

    @Override
    public String getMemorySize() {
        // Gives callers null instead of a size.
        return null;
    }

}
