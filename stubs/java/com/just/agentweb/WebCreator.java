// Stand-in for AgentWeb 4.0 (com.just.agentweb): gives the WebView that AgentWeb put in place.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
