/*
 * WebChromeClient that logs each load progress update, together with the page URL, at verbose
 * level.
 */
package com.sj.woekapp.ui.web2;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.leo.sys.util.LogUtils;

public class ProgressChromeClient extends WebChromeClient {

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports progress from 0 to 100 as the page loads.
        super.onProgressChanged(view, newProgress);
        LogUtils.logVerbose("onProgressChanged===view"+view.getUrl()+"======"+newProgress);
    }


}
