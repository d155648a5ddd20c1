/*
 * Shows a web page inside a fragment through the AgentWeb library and answers the calls that page
 * scripts make back into the app. onViewCreated builds the AgentWeb instance from the protected
 * create and get hooks, loads getPageUrl, and exposes the fragment to scripts through two bridge
 * objects. Subclasses override those hooks to change the URL, clients, layout and controllers. The
 * shownUrl field is written each time a page starts and gates getValue. getPageUrl also decides
 * which URLs the popup WebView dialog may load and which it sends to the browser. All downloads go
 * through one listener, which configures each download and tracks the bound downloading service.
 */
package com.sj.woekapp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.AbsAgentWebSettings;
import com.leo.sys.util.DeviceInfo;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.bean.WebListBean;
import com.sj.woekapp.event.WebUserUpdateEvent;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.web.BaseAgentActivity;
import com.sj.woekapp.ui.web.PictureWebActivity;
import com.sj.woekapp.ui.web2.AppJsBridge;
import com.sj.woekapp.ui.web2.PageCallback;
import com.sj.woekapp.ui.webjs.JsBridge;
import com.sj.woekapp.ui.webjs.WebCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements WebCallback and PageCallback with a single set of methods, so both bridge objects
 * reach the same fragment state; many of the callbacks are empty hooks for subclasses.
 */
public abstract class BaseAgentWebFragment extends BaseFragment implements WebCallback, PageCallback {
    /**
     * Null until onViewCreated runs, which is why the lifecycle methods below check it before use.
     */
    protected AgentWeb agentWeb;
    private MiddlewareWebChromeBase webChromeMiddleware;
    private MiddlewareWebClientBase webClientMiddleware;
    /**
     * The popup created by showWebDialog; it is replaced by a fresh Dialog whenever one is
     * requested while none is showing, and it is dismissed on stop and by closeActivity.
     */
    Dialog webDialog;
    public final String tag = getClass().getName();
    /**
     * Set when the download service binds and cleared when it unbinds, so it is non-null only
     * between onBindService and onUnbindService.
     */
    private DownloadingService downloadService;
    /**
     * Created lazily by getLayoutConfig, so a subclass can adjust this same instance before
     * onViewCreated reads it.
     */
    private LayoutConfig errorPageConfig;
    private AgentWebUIControllerImplBase uiController;
    /**
     * Last URL passed to onPageStarted; volatile so a read on another thread sees the newest
     * write.
     */
    volatile String shownUrl;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the builder chain so that error layout ids set by a subclass are already in
        // place.
        LayoutConfig pageConfig = getLayoutConfig();
        // Each setter takes its value from an overridable hook, so subclasses change the page
        // without touching this chain; unknown URL schemes are intercepted, other apps are not
        // opened, and go() starts loading getPageUrl at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getWebContainer(view), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebViewClient(createWebViewClient()) //传入WebViewClient，可在回调中添加自己的处理。
                .setWebChromeClient(createChromeClient())
                .setWebView(createWebView()) //传入自定义WebView。
                .setAgentWebWebSettings(getDownloadHandler())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebLayout(getWebLayout())
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(getAgentWebUIController())
                .setMainFrameErrorView(pageConfig.errorLayoutId, pageConfig.errorViewId) //错误页面及加载页面的布局
                .useMiddlewareWebClient(createWebClientMiddleware())
                .useMiddlewareWebChrome(createWebChromeMiddleware())
                .createAgentWeb()
                .ready()
                .go(getPageUrl());
        // Both bridges wrap this fragment, and page scripts call them as JsCallApp and JsAndroid;
        // showWebDialog registers the same names on its own WebView.
        Map<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("JsCallApp", new JsBridge(this));
        objectMap.put("JsAndroid", new AppJsBridge(this));
        agentWeb.getJsInterfaceHolder().addJavaObjects(objectMap);
    }


    /**
     * Defaults to the fragment's root view, which must be a ViewGroup or the cast throws; override
     * to place the web view in a child container.
     */
    protected ViewGroup getWebContainer(View view) {
        return (ViewGroup) view;
    }


    /**
     * Returns the same instance on every call after the first; errorViewId stays 0 unless a
     * subclass sets it.
     */
    @NonNull
    protected LayoutConfig getLayoutConfig() {
        if (errorPageConfig == null) {
            errorPageConfig = new LayoutConfig();
        }
        return errorPageConfig;
    }


    /**
     * Returns the uiController field; subclasses override this to supply their own controller.
     */
    @Nullable
    protected AgentWebUIControllerImplBase getAgentWebUIController() {
        return uiController;
    }


    /**
     * The default is an empty string, which is both the first URL loaded and the reference site
     * for the getValue and showWebDialog checks; subclasses override it with the real page.
     */
    @Nullable
    protected String getPageUrl() {
        return "";
    }


    @Nullable
    protected WebChromeClient createChromeClient() {
        return null;
    }


    /**
     * The -1 color and -1 height go unchanged to useDefaultIndicator; override both to style the
     * progress bar.
     */
    @ColorInt
    protected int getIndicatorColor() {
        return -1;
    }


    protected int getIndicatorHeight() {
        return -1;
    }


    @Nullable
    protected WebView createWebView() {
        return null;
    }


    /**
     * Returns settings that swap in DefaultDownloadImpl, so every download the WebView starts goes
     * through this fragment's downloadListener and the AgentWeb permission interceptor.
     */
    @Nullable
    protected IAgentWebSettings getDownloadHandler() {
        return new AbsAgentWebSettings() {

            // Shadows the fragment's agentWeb field; holds the instance handed over by
            // bindAgentWebSupport, which setDownloader needs for its permission interceptor.
            private AgentWeb agentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.agentWeb = agentWeb;
            }

            // Ignores the listener it receives and passes a new DefaultDownloadImpl instead, with
            // downloadListener given for both listener parameters. The cast requires the WebView
            // to have an Activity context, otherwise it throws ClassCastException.
            @Override
            public WebListenerManager setDownloader(WebView view, DownloadListener downloadListener) {
                return super.setDownloader(view, DefaultDownloadImpl.create(((Activity) view.getContext()),
                        view,
                        BaseAgentWebFragment.this.downloadListener,
                        BaseAgentWebFragment.this.downloadListener,
                        agentWeb.getPermissionInterceptor()
                ));
            }
        };
    }

    /**
     * A field initializer, so it already exists when the settings object from getDownloadHandler
     * reads it during onViewCreated.
     */
    protected DownloadListenerAdapter downloadListener = new DownloadListenerAdapter() {
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            com.just.agentweb.LogUtils.i(tag, "onStart:" + url);
            // Configures every download before it runs: resumable, a 6000 ms connect timeout, a
            // block limit of 10 * 60 * 1000 = 600000 ms (ten minutes), an overall timeout of
            // Long.MAX_VALUE, one connection, a progress indicator with the download icon, opened
            // when done, and forced.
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
            com.just.agentweb.LogUtils.i(tag, "onBindService:" + url + "  DownloadingService:" + service);
        }

        @Override
        public void onUnbindService(String url, DownloadingService service) {
            super.onUnbindService(url, service);
            downloadService = null;
            com.just.agentweb.LogUtils.i(tag, "onUnbindService:" + url);

        }

        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {
            // Percent done: loaded 512 of length 2048 gives 512 / 2048.0 * 100 = 25. With length 0
            // the float division yields NaN or Infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE; the value is only logged.
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            com.just.agentweb.LogUtils.i(tag, "onProgress:" + mProgress);
            super.onProgress(url, loaded, length, usedTime);
        }

        @Override
        public boolean onResult(String path, String url, Throwable ex) {

            return false;
        }
    };


    /**
     * Holds the main-frame error layout and the view id inside it; the outer class reads the
     * private fields directly, which a nested class allows.
     */
    protected static class LayoutConfig {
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
     * Records each starting URL in shownUrl, which getValue depends on, and forwards each page
     * finish to onPageLoaded. An override that does not set shownUrl leaves getValue checking a
     * stale or null URL.
     */
    protected
    @Nullable
    WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                shownUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view, url);
            }
        };
    }

    /**
     * Empty hook, called after every main-frame page finish, not only the first load.
     */
    public void onPageLoaded(WebView view, String url) {

    }

    @Nullable
    protected IWebLayout getWebLayout() {
        return null;
    }

    /**
     * Writes straight to shared preferences with no site check, unlike getValue.
     */
    @Override
    public void save(String key, String value) {
        SpUtils.putValue(key, value);
    }

    /**
     * shownUrl follows only the main view, because the dialog's client never writes it, so a call
     * from the popup page is judged by the main page's URL.
     */
    @Override
    public String getValue(String key) {
        // stored values, the login among them, are only for pages of the site this screen opened
        return UrlUtils.isOtherSite(shownUrl, getPageUrl()) ? "" : SpUtils.getString(key);
    }

    /**
     * Hops to the UI thread and opens the URL in a new BaseAgentActivity; getActivity() is read
     * inside run, after the hop.
     */
    @Override
    public void openWebPage(final String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseAgentActivity.start(getActivity(), url);
            }
        });
    }

    @Nullable
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    /**
     * Pauses the web view before the fragment's own pause; the null check covers a pause that
     * comes before onViewCreated has built agentWeb.
     */
    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    /**
     * Resumes the web view first, mirroring onPause, and is guarded the same way.
     */
    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        // Lets AgentWeb tear down its web view before the fragment is destroyed.
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Dismisses the popup so it does not stay open after the fragment stops.
        if (webDialog != null) {
            webDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Only dismisses the popup dialog; nothing here finishes the activity.
     */
    @Override
    public void closeActivity() {
        if (webDialog != null) {
            webDialog.dismiss();
        }
    }

    /**
     * Builds an empty middleware subclass, keeps it in the field and returns it to
     * useMiddlewareWebClient; the chrome variant below works the same way.
     */
    @NonNull
    protected MiddlewareWebClientBase createWebClientMiddleware() {
        return webClientMiddleware = new MiddlewareWebClientBase() {
        };
    }

    @NonNull
    protected MiddlewareWebChromeBase createWebChromeMiddleware() {
        return webChromeMiddleware = new MiddlewareWebChromeBase() {
        };
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Loads a same-site URL into a popup WebView and shows the popup only after that page
     * finishes, so an unloaded dialog never appears; empty URLs, other-site URLs and calls with no
     * activity are ignored.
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
                // A popup already on screen wins: the new request is dropped, not queued, while a
                // dismissed popup is simply replaced.
                if (webDialog != null) {
                    if (webDialog.isShowing()) {
                        return;
                    }
                }
                webDialog = new Dialog(getActivity(), R.style.dialog1);
                WebView dialogWebView = new WebView(getActivity());
                // The background is transparent so the page's own styling forms the dialog;
                // JavaScript must be on for the bridges below to be callable.
                dialogWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                dialogWebView.getSettings().setJavaScriptEnabled(true);
                dialogWebView.getSettings().setDomStorageEnabled(true);
                dialogWebView.addJavascriptInterface(new JsBridge(BaseAgentWebFragment.this), "JsCallApp");
                dialogWebView.addJavascriptInterface(new AppJsBridge(BaseAgentWebFragment.this), "JsAndroid");
                dialogWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        // onPageFinished fires for every page this WebView finishes, so show runs
                        // again after each navigation inside the dialog; the activity check skips
                        // it once the fragment detaches.
                        if (getActivity() != null) {
                            webDialog.show();
                        }

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops this WebView from loading the URL; false lets a
                        // same-site link load inside the dialog.
                        if (UrlUtils.isOtherSite(url, getPageUrl())) {
                            // another site's page opens in the browser, away from the bridges
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        return false;
                    }
                });

                webDialog.setContentView(dialogWebView);
                dialogWebView.loadUrl(url);


            }
        });
    }


    /**
     * Requires the host activity to be a BaseActivity, otherwise the cast throws
     * ClassCastException; does nothing once detached.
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

    /**
     * Fixed defaults: a null memory size here and a keyboard height of 0 below.
     */
    @Override
    public String getMemorySize() {
        return null;
    }

    @Override
    public int getInputSoftHeight() {
        return 0;
    }

    /**
     * Builds a JSON object with type start, the device model, the manufacturer, the Android ID as
     * uuid, the SDK level as systemVersion, systemName android, and a fixed appVersion 4.1.0 with
     * versionCode 7. The HashMap leaves key order in the JSON unspecified.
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

    /**
     * This callback and the ones after it, up to checkVersion, do nothing or return null here, so
     * the behaviour is left to subclasses.
     */
    @Override
    public void switchPage(int pos) {

    }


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
     * Parses a JSON list of WebListBean into two parallel lists where index i holds the label and
     * the function of the same entry. For example, with labels A and B and functions fa() and
     * fb(), tapping position 1 runs fb() in the main page through callJs.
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
                // The click goes through runOnUiThread before it touches agentWeb; functions and
                // position are captured from the enclosing call.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        agentWeb.getJsAccessEntrace().callJs(functions.get(position));
                    }
                });


            }
        });
        listDialog.show();
    }

    /**
     * Opens PictureWebActivity with isUserMsg set to true in the extras, calling launch directly
     * on whatever thread this callback runs on.
     */
    @Override
    public void startPictureActivity(String url) {
        LogUtils.logVerbose("url===" + url);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUserMsg", true);
        PictureWebActivity.launch(getActivity(), url, bundle);
    }

    @Override
    public void cleanMemory() {

    }

    /**
     * Posts WebUserUpdateEvent to the default EventBus from the UI thread, so subscribers
     * delivered on the posting thread run on the main thread.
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
