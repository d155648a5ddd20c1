/*
 * Actions the web page can request from the hosting screen through AppJsBridge.
 */
package com.sj.woekapp.ui.web2;

public interface PageCallback {
    void switchPage(int position);

    void startPictureActivity(String url);

    void checkVersion();

    void userMsgUpdate();

    void cleanMemory();

    String getMemorySize();
}
