/*
 * Exposes app actions to page JavaScript and forwards each one to a PageCallback. Without a
 * callback, the void calls do nothing and getMemorySize answers 0MB.
 */
package com.sj.woekapp.ui.web2;

import android.webkit.JavascriptInterface;

public class AppJsBridge {
    PageCallback callback;

    public AppJsBridge(PageCallback callback) {
        this.callback = callback;
    }

    /**
     * WebView calls these annotated methods on its own background thread, not on the UI thread.
     */
    @JavascriptInterface
    public void checkVersion() {
        if (callback != null)
            callback.checkVersion();
    }

    @JavascriptInterface
    public void startPictureActivity(String url) {
        if (callback != null)
            callback.startPictureActivity(url);
    }

    @JavascriptInterface
    public void userMsgUpdate() {
        if (callback != null)
            callback.userMsgUpdate();
    }

    @JavascriptInterface
    public void switchPage(int position) {
        if (callback != null)
            callback.switchPage(position);
    }

    @JavascriptInterface
    public void cleanMemory() {
        if (callback != null)
            callback.cleanMemory();
    }

    @JavascriptInterface
    public String getMemorySize() {
        if (callback != null)
            return callback.getMemorySize();
        return "0MB";
    }

    @JavascriptInterface
    public String getVersionName() {
        // Returns a fixed string without consulting the callback.
        return "4.1.0";
    }
}
