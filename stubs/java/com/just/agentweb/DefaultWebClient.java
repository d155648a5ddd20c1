// Stand-in for AgentWeb 4.0 (com.just.agentweb): AgentWeb's own WebViewClient. It shows the error
// view on a main-frame error, keeps links with other schemes from loading, and hands every
// callback on to the caller's WebViewClient.
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class DefaultWebClient extends MiddlewareWebClientBase {

    /** How links to other apps (non-web schemes) are treated; DISALLOW: they are not opened. */
    public enum OpenOtherPageWays {
        DISALLOW
    }

    private final AgentWeb agentWeb;
    private boolean errorInThisLoad;

    DefaultWebClient(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url) || handleOtherScheme(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request) || handleOtherScheme(request.getUrl().toString());
    }

    /** True (not loaded) for a scheme the WebView cannot show; it opens in another app if allowed. */
    private boolean handleOtherScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.matches("(?i)https?|file|about|data|javascript")) {
            return false;
        }
        if (!agentWeb.interceptUnknownUrl && agentWeb.openOtherPageWays != OpenOtherPageWays.DISALLOW) {
            try {
                agentWeb.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                // no app for it: the link does nothing
            }
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        errorInThisLoad = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!errorInThisLoad) {
            agentWeb.hideErrorView();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        errorInThisLoad = true;
        agentWeb.showErrorView();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            errorInThisLoad = true;
            agentWeb.showErrorView();
        }
        super.onReceivedError(view, request, error);
    }
}
