/*
 * Hosts a web page in AgentWeb inside this screen's container and answers the page's JavaScript
 * calls through the WebCallback and PageCallback methods. parseIntentExtras stores the url, and
 * initData builds AgentWeb from the overridable getters, loads the url and registers two bridge
 * objects. shownUrl follows each page as it starts and is compared with the opening url, so user
 * info, stored values and the login token reach only pages of that site. Lifecycle and key events
 * are passed on to AgentWeb. On success, payment results hand selectInfo back to the page.
 */
package com.sj.woekapp.ui.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;
import com.leo.sys.util.CacheUtils;
import com.leo.sys.util.DeviceInfo;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.IntentUtil;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.PictureWebActivity;
import com.sj.woekapp.bean.AliPayResultBean;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.bean.GrabListBean;
import com.sj.woekapp.bean.WebListBean;
import com.sj.woekapp.bean.WxPayBean;
import com.sj.woekapp.manager.GrabDataManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.util.AppUpdater;
import com.sj.woekapp.util.ImageSaver;
import com.sj.woekapp.util.PayHelper;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.event.WebUserUpdateEvent;
import com.sj.woekapp.event.WxPayEvent;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.dialog.ConfirmDialog;
import com.sj.woekapp.ui.dialog.ConfirmListener;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.web2.AppJsBridge;
import com.sj.woekapp.ui.web2.PageCallback;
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

public class BaseAgentActivity extends BaseActivity implements WebCallback, PageCallback {

    /**
     * This holds the runtime class name, so log tags name the subclass when a subclass is running.
     */
    private final String className = this.getClass().getName();

    /**
     * Starts empty and is replaced in parseIntentExtras; it becomes null if the extra is absent.
     * It is both the first page loaded and the reference site for every isOtherSite check.
     */
    private String url = "";
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.too_bar)
    CuToolBar toolBar;

    /**
     * Null until initAgentWeb runs, which is why the key and lifecycle handlers check it before
     * use.
     */
    protected AgentWeb agentWeb;
    private MiddlewareWebClientBase webClientMiddleware;
    private MiddlewareWebChromeBase webChromeMiddleware;
    /**
     * Set when the download service binds and cleared when it unbinds, both through the
     * downloadListener callbacks.
     */
    private DownloadingService downloadService;
    private ErrorPageConfig errorPage;
    /**
     * Created on the first userNotLogin call and reused on later calls.
     */
    ConfirmDialog dialog;
    /**
     * Set by pay. After a successful payment it is passed to the page's linkSelectInfo function;
     * if it is empty, a successful WxPayEvent closes the screen instead.
     */
    String selectInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_agent;
    }

    @Override
    protected void parseIntentExtras(@NonNull Bundle bundle) {
        super.parseIntentExtras(bundle);
        url = bundle.getString("url");
        LogUtils.logVerbose("=========initBeforeContentView" + url);
    }


    /**
     * createDownloadHandler passes this one instance to DefaultDownloadImpl twice, once in each
     * listener argument.
     */
    protected DownloadListenerAdapter downloadListener = new DownloadListenerAdapter() {
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, AgentWebDownloader.Extra extra) {
            com.just.agentweb.LogUtils.i(className, "onStart:" + url);
            // Every download gets resumable, non-parallel, forced settings, a 6000 ms connect
            // timeout, a block max time of 10 * 60 * 1000 = 600000 ms and no download timeout
            // (Long.MAX_VALUE). A progress indicator is shown and the file opens automatically
            // when done.
            extra.setOpenBreakPointDownload(true)
                    .setIcon(R.drawable.ic_file_download_black_24dp)
                    .setConnectTimeOut(6000)
                    .setBlockMaxTime(10 * 60 * 1000)
                    .setDownloadTimeOut(Long.MAX_VALUE)
                    .setParallelDownload(false)
                    .setEnableIndicator(true)
                    .addHeader("Cookie", "xx")
                    .setAutoOpen(true)
                    .setForceDownload(true);
            return false;
        }

        @Override
        public void onBindService(String url, DownloadingService service) {
            super.onBindService(url, service);
            downloadService = service;
            com.just.agentweb.LogUtils.i(className, "onBindService:" + url + "  DownloadingService:" + service);
        }

        @Override
        public void onUnbindService(String url, DownloadingService service) {
            super.onUnbindService(url, service);
            downloadService = null;
            com.just.agentweb.LogUtils.i(className, "onUnbindService:" + url);
        }

        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {
            // Loaded is divided by length as a float, multiplied by 100 and truncated; for
            // example, 512 of 2048 bytes gives 0.25 * 100 = 25.
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            com.just.agentweb.LogUtils.i(className, "onProgress:" + mProgress);
            super.onProgress(url, loaded, length, usedTime);
        }

        @Override
        public boolean onResult(String path, String url, Throwable e) {
            return false;
        }
    };


    @Override
    protected void initData(Bundle savedInstanceState) {
        LogUtils.logVerbose("=========initView" + getIntent().getStringExtra("url"));
        // All AgentWeb setup lives in initAgentWeb, so subclasses change it by overriding the
        // getters that it reads.
        initAgentWeb();
    }

    @OnClick({R.id.bar_left_del, R.id.bar_left_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button leaves at once, even when the page has history to go back to.
            case R.id.bar_left_del:
                finish();
                break;
            case R.id.bar_left_tv:
                // The back text first tries to go back in the page history; the screen closes only
                // when AgentWeb is null or has nothing to go back to.
                if (agentWeb != null) {
                    if (agentWeb.back()) return;
                }
                finish();
                break;
        }
    }


    protected void initAgentWeb() {
        // This takes the lazily created config, so a subclass that prepared it through
        // getErrorPage shares the same object, but its layout and view id are then set to the
        // network-error pair.
        ErrorPageConfig errorPage = getErrorPage();
        errorPage.setErrorLayoutId(R.layout.item_net_error);
        errorPage.setErrorViewId(R.id.net_error_view);
        // Each setter takes the value of an overridable method, so subclasses change the page by
        // overriding those methods rather than this chain. createAgentWeb, ready and go come in
        // that order, and go starts loading getUrl().
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getContainerView(),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                ).useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebViewClient(createWebViewClient())
                .setWebChromeClient(createWebChromeClient())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebLayout(getWebLayout())
                .useMiddlewareWebChrome(createWebChromeMiddleware())
                .useMiddlewareWebClient(createWebClientMiddleware())
                .setAgentWebWebSettings(createDownloadHandler())
                .setMainFrameErrorView(errorPage.errorLayoutId, errorPage.errorViewId)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // Both bridge objects are registered after loading has started. The page reaches them
        // under the names JsCallApp and JsAndroid, and each one is given this activity.
        Map<String, Object> data = new HashMap<>();
        data.put("JsCallApp", new JsBridge(this));
        data.put("JsAndroid", new AppJsBridge(this));
        agentWeb.getJsInterfaceHolder().addJavaObjects(data);
    }


    @Nullable
    protected IAgentWebSettings createDownloadHandler() {
        // Replaces the downloader so that every download the page starts goes through
        // DefaultDownloadImpl with downloadListener and with the permission interceptor of the
        // AgentWeb this settings object is bound to.
        return new AbsAgentWebSettings() {
            private AgentWeb webAgent;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                // Kept so that setDownloader can read the permission interceptor, which means
                // bindAgentWebSupport must run before setDownloader.
                this.webAgent = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView view, DownloadListener listener) {
                return super.setDownloader(view, DefaultDownloadImpl.create((Activity) view.getContext(), view, downloadListener, downloadListener, webAgent.getPermissionInterceptor()));
            }
        };
    }


    @NonNull
    protected ErrorPageConfig getErrorPage() {
        // Created on the first request and returned on every call after that, so initAgentWeb and
        // any subclass overrides share one instance.
        if (errorPage == null)
            errorPage = new ErrorPageConfig();
        return errorPage;
    }

    @ColorInt
    protected int getIndicatorColor() {
        // These two values go straight to useDefaultIndicator; subclasses override them to change
        // the progress bar.
        return -1;
    }

    protected int getIndicatorHeight() {
        return -1;
    }

    @Nullable
    protected IWebLayout getWebLayout() {
        // This base returns null. Subclasses may return an IWebLayout, for example SwipeWebLayout,
        // to wrap the WebView in their own layout.
        return null;
    }


    @Nullable
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    @Override
    public void checkVersion() {
        // JavaScript interface calls arrive on a background thread, so the version check, which
        // needs this activity, is moved to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUpdater updater = new AppUpdater(BaseAgentActivity.this);
                updater.requestVersion(true);
            }
        });
    }

    @Override
    public void startPictureActivity(String url) {
        LogUtils.logVerbose("url===" + url);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUserMsg", true);
        PictureWebActivity.startWithParams(this, url, bundle);
    }

    @Override
    public void userMsgUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logVerbose("userMsgUpdate==");
                // Other screens that subscribe to WebUserUpdateEvent refresh from this; the post
                // itself happens on the main thread.
                EventBus.getDefault().post(new WebUserUpdateEvent());
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees each key first, and the activity's default handling runs only when
        // AgentWeb returns false.
        if (agentWeb != null) {
            if (agentWeb.handleKeyEvent(keyCode, event)) return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        // The web lifecycle follows the activity's lifecycle: pause, resume and destroy are each
        // forwarded just before the matching super call, and only once agentWeb exists.
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


    protected void updateTitle(WebView webView, String title) {
        // Called from the chrome client with each page title it receives; subclasses override this
        // to show titles elsewhere.
        toolBar.setBarTitle(title);
    }

    @Nullable
    protected String getUrl() {
        return url;
    }

    @NonNull
    protected ViewGroup getContainerView() {
        return container;
    }

    @Nullable
    protected WebChromeClient createWebChromeClient() {
        // Only the title callback is overridden, and it calls super before updating the toolbar.
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(view, title);
            }
        };
    }

    @Nullable
    protected WebViewClient createWebViewClient() {
        // Returns the shared field, so every call hands out the same client instance.
        return webViewClient;
    }

    /**
     * Read once when the activity object is created and read again in each onPageFinished.
     */
    String token = SpUtils.getString("token");
    /**
     * Written in onPageStarted and read by bridge methods that run on JavaScript interface
     * threads, hence volatile. It stays null until the first page starts.
     */
    volatile String shownUrl;

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the page actually shown, which can differ from url after links or redirects;
            // the same-site checks use this value.
            shownUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.logVerbose("onPageFinished====" + url);
            super.onPageFinished(view, url);
            // Re-read on every finished page, so a token saved since the last page is used.
            token = SpUtils.getString("token");
            if (!TextUtils.isEmpty(token)) {
                // The grabProduct request is sent only when a token is stored and GrabDataManager
                // has an entry for this exact url. Both its success and its failure are ignored.
                GrabListBean.DataBean grabData = GrabDataManager.getInstance().findByUrl(url);
                if (grabData != null) {
                    ApiClient.subscribe(ApiClient.getService().grabProduct(grabData.getId(), token), new ResponseCallback<Base>(null) {
                        @Override
                        protected void onSuccess(Base data) {
                        }

                        @Override
                        protected void onFailure(int errorCode, String errorMsg) {
                        }
                    });
                }
            }

        }
    };

    @NonNull
    protected MiddlewareWebClientBase createWebClientMiddleware() {
        // Overridable hook: this base supplies an empty anonymous subclass and also keeps it in
        // webClientMiddleware. The chrome middleware below follows the same pattern.
        return webClientMiddleware = new MiddlewareWebClientBase() {
        };
    }

    @NonNull
    protected MiddlewareWebChromeBase createWebChromeMiddleware() {
        return webChromeMiddleware = new MiddlewareWebChromeBase() {
        };
    }

    /**
     * Holds the layout and view id for the main-frame error page. errorLayoutId starts as
     * agentweb_error_page and errorViewId starts at 0 until they are set; the outer class reads
     * both fields directly.
     */
    protected static class ErrorPageConfig {

        private int errorLayoutId = R.layout.agentweb_error_page;
        private int errorViewId;

        public void setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
        }


        public void setErrorViewId(int errorViewId) {
            this.errorViewId = errorViewId;
        }
    }

    /**
     * Stores the url under the key url, which is the key parseIntentExtras reads.
     */
    public static void start(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        start(context, bundle);
    }

    public static void start(Context context, Bundle bundle) {
        // This always starts BaseAgentActivity itself, not the subclass of whoever calls it.
        Intent intent = new Intent(context, BaseAgentActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void openWebPage(final String url) {
        // Does nothing once the screen is finishing. Otherwise it opens a new BaseAgentActivity
        // from the main thread, because bridge calls come in on another thread.
        if (isFinishing()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseAgentActivity.start(BaseAgentActivity.this, url);
            }
        });


    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void loginSuccess() {
        // The event post waits for the main thread, but finish runs at once on the calling thread.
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
        // Ignored while finishing, so no loading dialog is shown on a screen that is closing.
        if (isFinishing()) return;
        if (isShow)
            showLoading2();
        else
            hideLoading2();
    }


    @Override
    public void showListDialog(final String models) {
        LogUtils.logVerbose("showListDialog" + models);
        // models is a JSON list of WebListBean. names and functions are filled in the same order,
        // so a clicked position picks its matching function.
        List<WebListBean> datas = GsonUtils.fromJsonList(models, WebListBean.class);
        List<String> names = new ArrayList<>();
        final List<String> functions = new ArrayList<>();
        for (WebListBean bean : datas) {
            names.add(bean.getName());
            functions.add(bean.getFunction());
        }
        ListDialog listDialog = new ListDialog(this);
        listDialog.setItems(names);
        listDialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, String value) {
                LogUtils.logVerbose("" + Thread.currentThread().getName());
                // quickCallJs drives the WebView, which must be used from the main thread, hence
                // this runOnUiThread wrapper.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // strip the "javascript:" prefix and "()" so the name can be called directly
                        String js = functions.get(position).replace("javascript:", "").replace("()", "");
                        // For example, javascript:refresh() becomes refresh. Note that every
                        // occurrence of () in the string is removed, not only the last one.
                        agentWeb.getJsAccessEntrace().quickCallJs(js);
                    }
                });
            }
        });
        listDialog.show();
    }


    @Override
    public int getInputSoftHeight() {
        return 0;
    }


    @Override
    public void switchPage(int position) {
    }

    @Override
    public void showImageDialog(String imgUrl, String targetUrl, String title) {
    }

    @Override
    public String getDeviceInfo() {
        // Builds a flat JSON object. appVersion and versionCode are fixed literals, so they do not
        // follow the installed package's version.
        Map<String, Object> data = new HashMap<>();
        String model = DeviceInfo.getModel();
        String manufacturer = DeviceInfo.getManufacturer();
        String uuid = DeviceInfo.getAndroidId();
        int systemVersion = DeviceInfo.getSdkVersion();
        data.put("type", "start");
        data.put("model", model);
        data.put("manufacturer", manufacturer);
        data.put("uuid", uuid);
        data.put("systemVersion", systemVersion);
        data.put("systemName", "android");
        data.put("appVersion", "4.1.0");
        data.put("versionCode", 7);
        return GsonUtils.toJson(data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event) {
        // Sends the current token to the page's gainToken function, on the main thread, but only
        // while the shown page is on the same site as the opening url.
        String userToken = UserManager.getInstance().getToken();
        if (!UrlUtils.isOtherSite(shownUrl, url)) {
            agentWeb.getJsAccessEntrace().quickCallJs("gainToken", userToken);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent event) {
        // Every result shows its message. On success, a non-empty selectInfo goes to
        // linkSelectInfo; an empty one closes the screen instead. Failure only shows the toast.
        ToastUtils.showToast(event.getMsg());
        if (event.isSuccess()) {
            if (!TextUtils.isEmpty(selectInfo))
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        agentWeb.getJsAccessEntrace().quickCallJs("linkSelectInfo", selectInfo);
                    }
                });
            else
                finish();
        }
    }

    @Override
    public String getMemorySize() {
        // The web cache size is formatted by CacheUtils for display to the page.
        return CacheUtils.formatSize(CacheUtils.getWebCacheSize());
    }

    @Override
    public void cleanMemory() {
        CacheUtils.clearWebCache();
    }


    @Override
    public void downloadImage(final String url) {
        // The permission request is made on the main thread. The base64 image is saved only if
        // WRITE_EXTERNAL_STORAGE is granted; otherwise a toast is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(BaseAgentActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                onPermissionResult(granted);
                            }

                            public void onPermissionResult(Boolean granted) throws Exception {
                                if (granted) {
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
        return SpUtils.getString("city");
    }

    @Override
    public void call(final String number) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a dial intent for the number the page supplies, started from the main
                // thread.
                Intent intent = IntentUtil.getDialIntent(number);
                startActivity(intent);
            }
        });
    }


    @Override
    public String getUserInfo() {
        // User data is returned only while logged in and while the shown page is on the opening
        // site; otherwise the result is an empty string.
        if (UserManager.getInstance().isLogin() && !UrlUtils.isOtherSite(shownUrl, url)) {
            return UserManager.getInstance().getUser().toString();
        } else {
            return "";
        }
    }

    @Override
    public void save(String key, String value) {
        SpUtils.putValue(key, value);
    }

    @Override
    public String getValue(String key) {
        // stored values, the login among them, are only for pages of the site this screen opened
        return UrlUtils.isOtherSite(shownUrl, url) ? "" : SpUtils.getString(key);
    }

    @Override
    public void choosePicture() {
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void userNotLogin() {
        // Built once and then shown again on later calls. Cancel dismisses it, and confirm opens
        // LoginActivity.
        if (dialog == null) {
            dialog = new ConfirmDialog(this, "是否去登录？", new ConfirmListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    launchActivity(LoginActivity.class);
                }
            });
        }
        dialog.show();
    }


    @Override
    public void logOut() {
    }

    @Override
    public void pay(int type, String payMsg, String selectInfo) {
        // Kept for the later success path, whether that comes through the observer below or
        // through a WxPayEvent.
        this.selectInfo = selectInfo;
        LogUtils.logVerbose("===============" + Thread.currentThread().getName());
        LogUtils.logVerbose("===============" + type);
        LogUtils.logVerbose("===============" + payMsg);
        LogUtils.logVerbose("===============" + this.selectInfo);
        // Type 0 parses payMsg into a WxPayBean for payWithWeChat. Any other type passes payMsg
        // unparsed to payWithAlipay, whose result map reaches the observer below.
        if (type == 0) {
            WxPayBean wxPayBean = GsonUtils.fromJson(payMsg, WxPayBean.class);
            PayHelper.payWithWeChat(BaseAgentActivity.this, wxPayBean);
        } else {
            PayHelper.payWithAlipay(this, payMsg, new Observer<Map<String, String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Map<String, String> value) {
                    handleAlipayResult(value);
                }

                @Override
                public void onError(Throwable e) {
                    // An error in the payment stream only shows a toast; the page is not called.
                    ToastUtils.showToast("支付失败");
                }

                @Override
                public void onComplete() {
                }

                public void handleAlipayResult(Map<String, String> data) {
                    AliPayResultBean bean = new AliPayResultBean(data);
                    // resultStatus 9000 shows a toast and passes selectInfo to linkSelectInfo,
                    // 6001 only shows a toast, and any other status shows the memo text.
                    if (bean.getResultStatus().equals("9000")) {
                        ToastUtils.showToast("支付成功");
                        agentWeb.getJsAccessEntrace().quickCallJs("linkSelectInfo", BaseAgentActivity.this.selectInfo);
                    } else if (bean.getResultStatus().equals("6001")) {
                        ToastUtils.showToast("支付取消");
                    } else {
                        ToastUtils.showToast(bean.getMemo());
                    }
                }
            });

        }
    }


}
