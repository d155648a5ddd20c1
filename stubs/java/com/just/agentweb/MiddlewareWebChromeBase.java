// Stand-in for AgentWeb 4.0 (com.just.agentweb): a WebChromeClient placed before AgentWeb's own
// one; what a subclass does not override is handed on to the next client in the chain.
package com.just.agentweb;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Only progress and title reach next here; AgentWeb's middleware passes on every callback.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {

    /** The next client; set by AgentWeb. */
    WebChromeClient next;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) {
            next.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) {
            next.onReceivedTitle(view, title);
        }
    }
}
