/*
 * Hosts a web page in a full-screen activity and serves as the native side of its JavaScript
 * bridge. initData wraps the WebView in a StateView, applies settings, installs the clients and
 * the bridge, and then loads the WEB_URL extra. The WebViewClient callbacks set loadFailed only
 * for errors on that exact URL, and onPageFinished uses that flag to choose between the retry view
 * and the content. The WebCallback methods, reached through the JsBridge registered as
 * "JsCallApp", handle payment, login prompts, storage and dialogs. Their results, like those of
 * the EventBus login and payment events, return to the page as javascript: URLs loaded into the
 * same WebView.
 */
package com.sj.woekapp.base;

import android.Manifest;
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
import com.leo.sys.util.DeviceInfo;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.IntentUtil;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.bean.AliPayResultBean;
import com.sj.woekapp.bean.WebListBean;
import com.sj.woekapp.bean.WxPayBean;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.event.WxPayEvent;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.dialog.ConfirmDialog;
import com.sj.woekapp.ui.dialog.ConfirmListener;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.webjs.JsBridge;
import com.sj.woekapp.ui.webjs.WebCallback;
import com.sj.woekapp.ui.widget.CuToolBar;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WebCallback so the JsBridge created in addJsBridge can forward page calls to these
 * methods.
 */
public class TransparentWebActivity extends BaseActivity implements WebCallback {

    @BindView(R.id.webView)
    public WebView baseWebview;
    /**
     * Assigned in initWebSettings; it stays null until initData has run.
     */
    public WebSettings webSettings;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.too_bar)
    public CuToolBar toolBar;

    /**
     * Overlays the WebView with loading, retry and content states; created in initData before the
     * first load.
     */
    StateView stateView;
    String webUrl;

    /**
     * Set by the three error callbacks only when the failing URL matches webUrl; onPageFinished
     * reads it.
     */
    public boolean loadFailed = false;

    @Override
    protected void parseIntentExtras(@NonNull Bundle extras) {
        super.parseIntentExtras(extras);
        // If the extra is missing this is null, and loadUrl shows the path-error toast instead of
        // loading.
        webUrl = extras.getString("WEB_URL");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The state view is injected and shown before anything loads, so the loading state covers
        // the whole first load.
        stateView = StateView.inject(baseWebview);
        stateView.showLoading();

        baseWebview.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        initWebSettings();
        baseWebview.setWebViewClient(webViewClient);
        baseWebview.setWebChromeClient(chromeClient);
        // The bridge is added before the first loadUrl, because an interface added to a WebView
        // only shows up to pages loaded after it.
        addJsBridge();
        loadUrl();
    }

    public void loadUrl() {
        if(!TextUtils.isEmpty(webUrl)){
            baseWebview.loadUrl(webUrl);
        }else {
            ToastUtils.showToast("网络路径出错");
        }
    }

    public void addJsBridge(){
        baseWebview.addJavascriptInterface(new JsBridge(this),"JsCallApp");
    }

    WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.logVerbose("onPageStarted==="+url);
            // Pages whose URL contains "modal.html" get a black toolbar; every other page resets
            // it to the primary color.
            if(url.contains("modal.html")){
                toolBar.setBackgroundColor(getResources().getColor(android.R.color.black));
            }else {
                toolBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LogUtils.logVerbose("shouldOverrideUrlLoading==="+s);
            // Every http or https link opens in a new BaseWebActivity instead of in this view;
            // returning true cancels the load here. Other schemes return false, and the WebView
            // handles them itself.
            if (s.startsWith("http://") || s.startsWith("https://")) {
                BaseWebActivity.start(TransparentWebActivity.this,s);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.logVerbose("onPageFinished==="+url);
            super.onPageFinished(view, url);
            if(url.trim().equals(getWebUrl().trim())){
                //没有网络
                if(loadFailed){
                    stateView.showRetry();
                    // Loading a blank page removes the WebView's own error page from behind the
                    // retry view.
                    view.loadUrl("about:blank");
                }else {
                    stateView.showContent();
                }
            } else if (!loadFailed) {
                stateView.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.logVerbose("onReceivedError1==");
            LogUtils.logVerbose(errorCode+"==="+failingUrl);

            //连接失败
            if(errorCode==WebViewClient.ERROR_HOST_LOOKUP||errorCode==WebViewClient.ERROR_CONNECT||errorCode==WebViewClient.ERROR_TIMEOUT){
                if(failingUrl.equals(getWebUrl())){
                    loadFailed = true;
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
            super.onReceivedError(webView, request, webResourceError);
            LogUtils.logVerbose("onReceivedError2==");

            // On API levels below M this overload does nothing. From M on, any error code counts,
            // as long as it is for the starting URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //连接失败
                LogUtils.logVerbose(webResourceError.getErrorCode());
                String url = request.getUrl().toString();

                if(url.equals(getWebUrl())){
                    loadFailed = true;
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.logVerbose("onReceivedHttpError3==");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = request.getUrl();
                LogUtils.logVerbose("onReceivedHttpError3=="+uri.toString());
                int statusCode = errorResponse.getStatusCode();
                LogUtils.logVerbose(statusCode);
                if(getWebUrl().equals(uri.toString())){
                    // Only 404 and 500 on the starting URL mark the load failed; other HTTP
                    // statuses still show the content.
                    if(statusCode==404||statusCode==500){
                        loadFailed = true;
                    }
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The base WebViewClient cancels the load on an SSL error, so such pages never
            // display.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //设置加载进度，隐藏/显示，进度条
            LogUtils.logVerbose("onProgressChanged : " + newProgress);
            // At 100 the bar is hidden; any lower value shows it and moves it to that percentage.
            if (newProgress == 100) {//加载完毕，隐藏进度条
                progressBar.setVisibility(View.GONE);
            } else {//加载显示进度

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.logVerbose("onReceivedTitle"+title);
            // A page title never reaches the toolbar: a non-empty title clears it to "".
            if(!TextUtils.isEmpty(title)){
                toolBar.setBarTitle("");
            }
        }

    };

    public void initWebSettings() {

        webSettings = baseWebview.getSettings();
        // Both this call and setLoadWithOverviewMode(true) further down run, and the later one
        // wins, so overview mode ends up on.
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        // 设置客户端支持放大
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);


        /*
		 * 设置支持网页缓存
		 */
        webSettings.setAppCacheEnabled(true); // 开启缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置大小可以自适应网页
        webSettings.setUseWideViewPort(true);
        //适应手机屏幕
        baseWebview.setInitialScale(1);
        // 设置JS可用
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBlockNetworkImage(false); // 解决图片不显示
        //开启DOM
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(false);
        //设置屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is blocked, so an https page cannot load http sub-resources; this is
            // only set on Lollipop and above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    public String getWebUrl(){
        return webUrl;
    }

    @Override
    public void showWebDialog(String url){

    }

    @Override
    public void initListeners() {
        // A null view makes the status bar transparent without shifting any view down.
        com.jaeger.library.StatusBarUtil.setTransparentForImageView(this, null);
    }

    @OnClick(R.id.bar_left_tv)
    public void onClick(View view) {
        if (view.getId() == R.id.bar_left_tv) {
            // The toolbar back button steps back through web history first and closes the screen
            // only when no history is left.
            if (baseWebview.canGoBack()) {
                baseWebview.goBack();
            } else {
                finish();
            }
        }
    }

    /*--------------------------打开web-------------------------------*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule; without history it falls through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && baseWebview.canGoBack()) {
            baseWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike PictureWebActivity, this passes only the URL; no other extras can be supplied.
     */
    public static void start(Context context, @NonNull String url) {
        Intent intent = new Intent(context, TransparentWebActivity.class);
        Bundle extras = new Bundle();
        extras.putString("WEB_URL", url);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing history on every stop means that, after returning, back closes the screen
        // instead of going to earlier pages.
        baseWebview.clearHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy(); the null check covers a view that was never bound.
        if(baseWebview!=null){
            baseWebview.destroy();
        }
    }

    /*--------------------------JsBridgeImpl-------------------------------*/

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void logOut() {

    }

    ConfirmDialog confirmDialog;
    @Override
    public void userNotLogin() {
        // The dialog is built once. Confirm starts LoginActivity without dismissing it, and cancel
        // only dismisses it.
        if(confirmDialog==null){
            confirmDialog = new ConfirmDialog(this, "是否去登录？", new ConfirmListener() {
                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
                @Override
                public void onConfirm() {
                    launchActivity(LoginActivity.class);
                }
            });
        }
        confirmDialog.show();
    }

    String linkParam;
    @Override
    public void pay(int payType, String payData, String linkParam) {
        // linkParam is stored because, for payType 0, the result arrives later through WxPayEvent
        // rather than through this call.
        this.linkParam = linkParam;
        LogUtils.logVerbose("==============="+Thread.currentThread().getName());
        LogUtils.logVerbose("==============="+payType);
        LogUtils.logVerbose("==============="+payData);
        LogUtils.logVerbose("==============="+this.linkParam);

        // payType 0 parses payData as JSON into a WxPayBean; any other value hands the raw payData
        // string to the Alipay path with an observer for the result.
        if(payType==0){
            WxPayBean data = GsonUtils.fromJson(payData,WxPayBean.class);
            PayHelper.payWithWeChat(this,data);
        }else {
            PayHelper.payWithAlipay(this, payData, new Observer<Map<String, String>>() {
                @Override
                public void onNext(Map<String, String> result) {
                    AliPayResultBean aliPayResult = new AliPayResultBean(result);
                    // "9000" is treated as success and sends linkParam to the page's
                    // linkSelectInfo; "6001" shows a cancel toast; any other status shows the
                    // result's memo.
                    if (aliPayResult.getResultStatus().equals("9000")) {
                        ToastUtils.showToast("支付成功");
                        baseWebview.loadUrl("javascript:linkSelectInfo('"+TransparentWebActivity.this.linkParam+"')");

                    } else if(aliPayResult.getResultStatus().equals("6001")){
                        ToastUtils.showToast("支付取消");
                    } else{
                        ToastUtils.showToast(aliPayResult.getMemo());
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable t) {
                    ToastUtils.showToast("支付失败");
                }
            });
        }
    }

    @Override
    public void downloadImage(final String url) {
        // Bridge methods are called on a WebView background thread, so the permission request is
        // posted to the UI thread. The image is saved only if write permission is granted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new RxPermissions(TransparentWebActivity.this).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if(aBoolean){
                                    ImageSaver.saveBase64Image(url);
                                }else {
                                    ToastUtils.showToast("请先开启手机写入权限");
                                }
                            }
                        });
            }
        });

    }

    @Override
    public void choosePicture() {

    }

    /**
     * Runs on the main thread and pushes the current token into the page's gainToken, so a page
     * opened before login receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event){
        String token = UserManager.getInstance().getToken();
        baseWebview.loadUrl("javascript:gainToken('"+token+"')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent event){
        ToastUtils.showToast(event.getMsg());
        if(event.isSuccess()){
            if(!TextUtils.isEmpty(linkParam)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            baseWebview.loadUrl("javascript:linkSelectInfo('"+linkParam+"')");
                    }
                });
            }else {
                finish();
            }

        }
    }
    /*--------------------------JsBridgeImpl-------------------------------*/

    @Override
    public String getCity() {
        return SpUtils.getString("city");
    }

    @Override
    public void call(final String number) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = IntentUtil.getDialIntent(number);
                startActivity(intent);
            }
        });
    }

    @Override
    public String getUserInfo() {
        // Logged-out users get an empty string rather than null, so the page always receives a
        // string.
        if(UserManager.getInstance().isLogin()){
            return UserManager.getInstance().getUser().toString();
        }else {
            return "";
        }
    }

    @Override
    public void save(String key, String value) {
        // The page can write any key into the app's SpUtils store and read it back with getValue,
        // including keys the native code uses, such as "city".
        SpUtils.putValue(key,value);
    }

    @Override
    public String getValue(String key) {
        return SpUtils.getString(key);
    }

    @Override
    public void openWebPage(final String url) {
        // Opens the URL in another TransparentWebActivity; it is posted to the UI thread because
        // the bridge call arrives on a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start(TransparentWebActivity.this,url);
            }
        });
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoadingDialog(boolean flag) {
        // true shows the shared loading indicator and false hides it, so the page must pair the
        // two calls.
        if(flag){
            showLoading2();
        }else {
            hideLoading2();
        }
    }

    @Override
    public void showListDialog(String json) {
        // Names and functions are built as parallel lists, so pos picks the matching function. For
        // example, [{"name":"A","function":"javascript:a()"}] shows "A", and tapping it loads
        // javascript:a().
        List<WebListBean> beans = GsonUtils.fromJsonList(json,WebListBean.class);
        List<String> nameList = new ArrayList<>();
        final List<String> functions = new ArrayList<>();
        for (WebListBean bean:beans){
            nameList.add(bean.getName());
            functions.add(bean.getFunction());
        }
        ListDialog listDialog = new ListDialog(this);
        listDialog.setItems(nameList);
        listDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(final int pos, String text) {
                TransparentWebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseWebview.loadUrl(functions.get(pos));
                    }
                });
            }
        });
        listDialog.show();
    }

    @Override
    public void showImageDialog(String imgUrl, String targetUrl, String title) {
    }

    @Override
    public String getDeviceInfo() {
        // Returns a JSON object with the device model, manufacturer, Android ID, SDK level, and
        // fixed fields for type, system name and app version.
        Map<String,Object> map = new HashMap<>();

        String model = DeviceInfo.getModel();
        String manufacturer = DeviceInfo.getManufacturer();
        String uuid = DeviceInfo.getAndroidId();
        int systemVersion = DeviceInfo.getSdkVersion();
        map.put("type","start");
        map.put("model",model);
        map.put("manufacturer",manufacturer);
        map.put("uuid",uuid);
        map.put("systemVersion",systemVersion);
        map.put("systemName","android");
        map.put("appVersion","4.1.0");
        map.put("versionCode",7);
        return GsonUtils.toJson(map);
    }

    @Override
    public int getInputSoftHeight() {
        // Always reports a keyboard height of 0.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_transparent;
    }
}
