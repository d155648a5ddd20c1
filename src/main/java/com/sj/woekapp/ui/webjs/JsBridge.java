/*
 * Maps the methods that page JavaScript may call onto a WebCallback. Each method forwards its
 * arguments unchanged, sometimes under a different name, and several log the call first. With no
 * callback set, the void calls do nothing and the queries return neutral values: 0 for the
 * keyboard height, an empty string for city, user info and stored values, and null for device
 * info. getChannel alone bypasses the callback and reads a static field.
 */
package com.sj.woekapp.ui.webjs;

import android.webkit.JavascriptInterface;

import com.leo.sys.app.AppContextHolder;
import com.leo.sys.util.LogUtils;

public class JsBridge {
    WebCallback callback;

    public JsBridge(WebCallback callback) {
        this.callback = callback;
    }

    /**
     * Only methods with this annotation can be reached from JavaScript. WebView runs them on a
     * background thread, so callbacks that touch views must move to the UI thread.
     */
    @JavascriptInterface
    public void exit() {
        if (callback != null)
            callback.exit();
    }

    @JavascriptInterface
    public void userNotLogin() {
        if (callback != null)
            callback.userNotLogin();
    }

    @JavascriptInterface
    public void pay(int payType, String payInfo, String selectInfo) {
        if (callback != null)
            callback.pay(payType, payInfo, selectInfo);
    }

    /**
     * The JavaScript name downLoadImage maps to downloadImage, and the page must use the exact
     * spelling declared here.
     */
    @JavascriptInterface
    public void downLoadImage(String imgUrl) {
        if (callback != null)
            callback.downloadImage(imgUrl);
    }

    @JavascriptInterface
    public int getInputSoftHeight() {
        if (callback != null)
            return callback.getInputSoftHeight();
        return 0;
    }

    @JavascriptInterface
    public void choosePicture() {
        if (callback != null)
            callback.choosePicture();
    }

    @JavascriptInterface
    public String getCity() {
        if (callback != null)
            return callback.getCity();
        return "";
    }

    @JavascriptInterface
    public void call(String phone) {
        if (callback != null)
            callback.call(phone);
    }

    @JavascriptInterface
    public String getUserInfo() {
        if (callback != null)
            return callback.getUserInfo();
        return "";
    }


    @JavascriptInterface
    public void save(String key, String value) {
        // Logs the key and the value in full before storing.
        LogUtils.logVerbose("webBean====save " + "===key===" + key + "===" + value);
        if (callback != null)
            callback.save(key, value);
    }

    @JavascriptInterface
    public String getValue(String key) {
        LogUtils.logVerbose("webBean====getValue" + key);

        if (callback != null)
            return callback.getValue(key);
        return "";
    }

    /**
     * The JavaScript name startActivity forwards to openWebPage with the URL unchanged.
     */
    @JavascriptInterface
    public void startActivity(String url) {
        LogUtils.logVerbose("webBean====startActivity" + url);

        if (callback != null)
            callback.openWebPage(url);
    }

    @JavascriptInterface
    public void closeActivity() {
        LogUtils.logVerbose("webBean====closeActivity");

        if (callback != null)
            callback.closeActivity();
    }

    @JavascriptInterface
    public void showMessage(String msg) {
        if (callback != null)
            callback.showMessage(msg);
    }

    @JavascriptInterface
    public void loginSuccess() {
        LogUtils.logVerbose("webBean====loginSuccess");
        if (callback != null)
            callback.loginSuccess();
    }

    @JavascriptInterface
    public void logOut() {
        LogUtils.logVerbose("webBean====logOut");
        if (callback != null)
            callback.logOut();
    }

    @JavascriptInterface
    public String getChannel() {
        // Reads AppContextHolder.channel directly, so it answers even when no callback is set.
        return AppContextHolder.channel;
    }

    @JavascriptInterface
    public void showImageDialog(String imgUrl, String targetUrl, String title) {
        if (callback != null)
            callback.showImageDialog(imgUrl,targetUrl,title);
    }

    @JavascriptInterface
    public void showLoadingDialog(boolean show) {
        if (callback != null)
            callback.showLoadingDialog(show);
    }

    /**
     * The JavaScript name showDialog forwards to showWebDialog with the URL.
     */
    @JavascriptInterface
    public void showDialog(String url) {
        if (callback != null)
            callback.showWebDialog(url);
    }

    @JavascriptInterface
    public void showListDialog(String jsonStr) {
        if (callback != null)
            callback.showListDialog(jsonStr);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        if (callback != null)
            return callback.getDeviceInfo();
        // Unlike the other queries, this one returns null rather than an empty string when no
        // callback is set.
        return null;
    }

}
