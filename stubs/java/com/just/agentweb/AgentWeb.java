// Stand-in for AgentWeb 4.0 (com.just.agentweb): puts an android WebView (or a caller's IWebLayout)
// into the given parent with an error view, adds JS objects, loads the URL, goes back, calls JS
// and passes the lifecycle on.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    final Activity activity;
    final boolean interceptUnknownUrl;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private final CommonBuilder config;
    private final WebView webView;
    private final FrameLayout webParent;
    private View errorView;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public static class AgentBuilder {
        private final CommonBuilder config;

        AgentBuilder(Activity activity) {
            config = new CommonBuilder(activity);
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            config.parent = parent;
            config.layoutParams = layoutParams;
            return new IndicatorBuilder(config);
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder config;

        IndicatorBuilder(CommonBuilder config) {
            this.config = config;
        }

        /** Accepted; the stand-in draws no progress line. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            return config;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private WebView webView;
        private IAgentWebSettings settings;
        private PermissionInterceptor permissionInterceptor;
        private IWebLayout webLayout;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private int errorLayoutRes;
        private int errorClickViewId;
        private final List<MiddlewareWebClientBase> clientMiddlewares = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> chromeMiddlewares = new ArrayList<>();

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        /** null: a new WebView is made. */
        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        /** Its getLayout() goes into the parent and its getWebView() is the WebView used. */
        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /** Links with a scheme the WebView cannot show are not loaded and not opened elsewhere. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /** Accepted; the stand-in adds the JS objects as given. */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** Accepted; the stand-in has no UI controller. */
        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            return this;
        }

        /** Shown over the page on a main-frame load error; a tap on clickViewId (0: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayoutRes = layoutRes;
            this.errorClickViewId = clickViewId;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) {
                clientMiddlewares.add(middleware);
            }
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null) {
                chromeMiddlewares.add(middleware);
            }
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    private AgentWeb(CommonBuilder config) {
        this.config = config;
        this.activity = config.activity;
        this.interceptUnknownUrl = config.interceptUnknownUrl;
        this.openOtherPageWays = config.openOtherPageWays;
        View layout;
        if (config.webLayout != null && config.webLayout.getWebView() != null) {
            layout = config.webLayout.getLayout();
            webView = config.webLayout.getWebView();
        } else {
            webView = config.webView != null ? config.webView : new WebView(activity);
            layout = webView;
        }
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        webParent = new FrameLayout(activity);
        webParent.addView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        config.parent.addView(webParent, config.layoutParams);
    }

    /** Settings, downloader and clients; called by PreAgentWeb.ready(). */
    void ready() {
        IAgentWebSettings settings = config.settings;
        if (settings == null) {
            settings = new AbsAgentWebSettings() {
                @Override
                protected void bindAgentWebSupport(AgentWeb agentWeb) {
                }
            };
        }
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        settings.toSetting(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView, null);
        }

        DefaultWebClient client = new DefaultWebClient(this);
        client.next = config.webViewClient;
        WebViewClient first = client;
        for (int i = config.clientMiddlewares.size() - 1; i >= 0; i--) {
            config.clientMiddlewares.get(i).next = first;
            first = config.clientMiddlewares.get(i);
        }
        webView.setWebViewClient(first);

        // In this stub, the caller's WebChromeClient is reached through this chain only for
        // onProgressChanged and onReceivedTitle, because MiddlewareWebChromeBase forwards just
        // those two. AgentWeb's own chrome delegate also hands on the other WebChromeClient
        // callbacks, such as file choosers and JavaScript dialogs.
        MiddlewareWebChromeBase chrome = new MiddlewareWebChromeBase();
        chrome.next = config.webChromeClient;
        WebChromeClient firstChrome = chrome;
        for (int i = config.chromeMiddlewares.size() - 1; i >= 0; i--) {
            config.chromeMiddlewares.get(i).next = firstChrome;
            firstChrome = config.chromeMiddlewares.get(i);
        }
        webView.setWebChromeClient(firstChrome);
    }

    void go(String url) {
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    void showErrorView() {
        if (errorView == null) {
            if (config.errorLayoutRes != 0) {
                errorView = LayoutInflater.from(activity).inflate(config.errorLayoutRes, webParent, false);
            } else {
                TextView text = new TextView(activity);
                text.setText("页面加载失败，点击重试");
                text.setGravity(android.view.Gravity.CENTER);
                text.setBackgroundColor(Color.WHITE);
                errorView = text;
            }
            View clickView = config.errorClickViewId != 0 ? errorView.findViewById(config.errorClickViewId) : null;
            (clickView != null ? clickView : errorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    webView.reload();
                }
            });
            errorView.setClickable(true);
            webParent.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /* ---------------------------------------------------------------- instance API */

    public PermissionInterceptor getPermissionInterceptor() {
        return config.permissionInterceptor;
    }

    /** Goes back in the page history; false when there is nowhere to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes back in the page history when it can. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.stopLoading();
                webView.destroy();
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObjects(Map<String, Object> maps) {
                for (Map.Entry<String, Object> entry : maps.entrySet()) {
                    webView.addJavascriptInterface(entry.getValue(), entry.getKey());
                }
                return this;
            }
        };
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace() {
            @Override
            public void quickCallJs(String method) {
                callJs("javascript:" + method + "()");
            }

            @Override
            public void quickCallJs(String method, String... params) {
                StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
                for (int i = 0; params != null && i < params.length; i++) {
                    js.append(i > 0 ? "," : "").append(quote(params[i]));
                }
                callJs(js.append(')').toString());
            }

            @Override
            public void callJs(String js) {
                final String script = js.startsWith("javascript:") ? js.substring("javascript:".length()) : js;
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript(script, null);
                        } else {
                            webView.loadUrl("javascript:" + script);
                        }
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    run.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(run);
                }
            }
        };
    }

    /** A JS single-quoted string literal; null stays null. */
    static String quote(String value) {
        if (value == null) {
            return "null";
        }
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + "'";
    }
}
