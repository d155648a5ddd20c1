// Stand-in for AgentWeb 4.0 (com.just.agentweb): a caller's own layout holding the WebView to use.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
