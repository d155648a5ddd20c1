package com.sj.woekapp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.just.agentweb.aj;
import com.just.agentweb.ak;
import com.just.agentweb.al;
import com.just.agentweb.am;
import com.just.agentweb.at;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.d;
import com.just.agentweb.download.h;
import com.just.agentweb.g;
import com.just.agentweb.u;
import com.just.agentweb.z;
import com.leo.sys.util.DeviceInfo;
import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.SpUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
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

public abstract class BaseAgentWebFragment extends BaseFragment implements WebCallback, PageCallback {
    protected AgentWeb agentWeb;
    private al webChromeClient;
    private ak webClient;
    Dialog loadingDialog;
    public final String tag = getClass().getName();
    private h downloadService;
    private LayoutConfig errorPageConfig;
    private g webConfig;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LayoutConfig pageConfig = getLayoutConfig();
        agentWeb = AgentWeb.a(this)
                .a(getWebContainer(view), new ViewGroup.LayoutParams(-1, -1))
                .a(getIndicatorColor(), getIndicatorHeight())
                .a(createWebViewClient()) //传入WebViewClient，可在回调中添加自己的处理。
                .a(createChromeClient())
                .a(createWebView()) //传入自定义WebView。
                .a(getDownloadHandler())
                .a(getWebLayoutHandler())
                .a(getWebSettingsConfig())
                .b()
                .a(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .a(AgentWeb.SecurityType.STRICT_CHECK)
                .a(getWebConfig())
                .a(pageConfig.errorLayoutId, pageConfig.loadingLayoutId) //错误页面及加载页面的布局
                .a(createWebClient())
                .a(createWebChromeClient())
                .a()
                .a()
                .a(getPageUrl());
        Map<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("JsCallApp", new JsBridge(this));
        objectMap.put("JsAndroid", new AppJsBridge(this));
        agentWeb.g().a(objectMap);
    }


    protected ViewGroup getWebContainer(View view) {
        return (ViewGroup) view;
    }


    @NonNull
    protected LayoutConfig getLayoutConfig() {
        if (errorPageConfig == null) {
            errorPageConfig = new LayoutConfig();
        }
        return errorPageConfig;
    }


    @Nullable
    protected g getWebConfig() {
        return webConfig;
    }


    @Nullable
    protected String getPageUrl() {
        return "";
    }


    @Nullable
    protected WebChromeClient createChromeClient() {
        return null;
    }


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


    @Nullable
    protected u getDownloadHandler() {
        return new com.just.agentweb.a() {

            private AgentWeb agentWeb;

            @Override
            protected void b(AgentWeb agentWeb) {
                this.agentWeb = agentWeb;
            }

            @Override
            public at a(WebView view, DownloadListener downloadListener) {
                return super.a(view, DefaultDownloadImpl.a(((Activity) view.getContext()),
                        view,
                        BaseAgentWebFragment.this.downloadListener,
                        BaseAgentWebFragment.this.downloadListener,
                        agentWeb.a()
                ));
            }
        };
    }

    protected d downloadListener = new d() {
        @Override
        public boolean a(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            aj.a(tag, "onStart:" + url);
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
        public void a(String url, h service) {
            super.a(url, service);
            downloadService = service;
            aj.a(tag, "onBindService:" + url + "  DownloadingService:" + service);
        }

        @Override
        public void b(String url, h service) {
            super.b(url, service);
            downloadService = null;
            aj.a(tag, "onUnbindService:" + url);

        }

        @Override
        public void a(String url, long loaded, long length, long usedTime) {
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            aj.a(tag, "onProgress:" + mProgress);
            super.a(url, loaded, length, usedTime);
        }

        @Override
        public boolean a(String path, String url, Throwable ex) {

            return false;
        }
    };


    protected static class LayoutConfig {
        private int errorLayoutId = R.layout.agentweb_error_page;
        private int loadingLayoutId;

        public void setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
        }

        public void setLoadingLayoutId(int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
        }
    }


    protected
    @Nullable
    WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view, url);
            }
        };
    }

    public void onPageLoaded(WebView view, String url) {

    }

    @Nullable
    protected z getWebSettingsConfig() {
        return null;
    }

    @Override
    public void save(String key, String value) {
        SpUtils.putValue(key, (Object) value);
    }

    @Override
    public String getValue(String key) {
        return SpUtils.getString(key);
    }

    @Override
    public void startActivity2(final String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseAgentActivity.start(getActivity(), url);
            }
        });
    }

    @Nullable
    protected am getWebLayoutHandler() {
        return null;
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.b().b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.b().a();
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
        if (agentWeb != null)
            agentWeb.b().c();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void closeActivity() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @NonNull
    protected ak createWebClient() {
        return webClient = new ak() {
        };
    }

    @NonNull
    protected al createWebChromeClient() {
        return webChromeClient = new al() {
        };
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showDialog2(String url) {
        LogUtils.logVerbose("showDialog==" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        return;
                    }
                }
                loadingDialog = new Dialog(getActivity(), R.style.dialog1);
                WebView webView1 = new WebView(getActivity());
                webView1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                webView1.getSettings().setJavaScriptEnabled(true);
                webView1.getSettings().setDomStorageEnabled(true);
                webView1.addJavascriptInterface(new JsBridge(BaseAgentWebFragment.this), "JsCallApp");
                webView1.addJavascriptInterface(new AppJsBridge(BaseAgentWebFragment.this), "JsAndroid");
                webView1.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        if (getActivity() != null) {
                            loadingDialog.show();
                        }

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });

                loadingDialog.setContentView(webView1);
                webView1.loadUrl(url);


            }
        });
    }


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


    @Override
    public void userNotLogin() {

    }

    @Override
    public void pay(int type, String webID, String orderid) {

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
    public void showImageDialog(String order, String proofSn, String type) {
    }

    @Override
    public void call(String phone) {
    }

    @Override
    public void checkVersion() {
    }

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
                        agentWeb.c().a(functions.get(position));
                    }
                });


            }
        });
        listDialog.show();
    }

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

    @Override
    public void userMsgUpdate() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                org.greenrobot.eventbus.c.a().d(new WebUserUpdateEvent());
            }
        });

    }
}
