/*
 * Host-side actions behind JsBridge, one per bridge call, some under another name. When reached
 * through JsBridge, they run on WebView's bridge thread rather than the UI thread.
 */
package com.sj.woekapp.ui.webjs;

public interface WebCallback {

    //退出
    void exit();

    void userNotLogin();

    //支付
    void pay(int payType, String payInfo, String selectInfo);

    //下载图片
    void downloadImage(String imgUrl);

    //软键盘高度
    int getInputSoftHeight();

    //获取城市
    String getCity();

    //打电话
    void call(String phone);

    void showWebDialog(String url);

    /**
     * Receives the list as a raw JSON string, since the bridge does not parse it.
     */
    void showListDialog(String jsonStr);

    void choosePicture();

    //获取用户信息
    String getUserInfo();

    //保存键值
    void save(String key, String value);

    //读取保存的值
    String getValue(String key);

    /**
     * Receives the page's startActivity request with the URL unchanged.
     */
    void openWebPage(String url);

    //关闭页面
    void closeActivity();

    //提示
    void showMessage(String msg);

    //获取设备信息
    String getDeviceInfo();

    //登录成功
    void loginSuccess();

    //退出登录
    void logOut();

    void showImageDialog(String imgUrl, String targetUrl, String title);

    //展示等待框、取消等待框
    void showLoadingDialog(boolean show);
}
