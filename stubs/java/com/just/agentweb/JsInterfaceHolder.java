// Stand-in for AgentWeb 4.0 (com.just.agentweb): adds Java objects to the page's JavaScript.
package com.just.agentweb;

import java.util.Map;

public interface JsInterfaceHolder {
    /** Each entry becomes window[key] in the page (WebView.addJavascriptInterface). */
    JsInterfaceHolder addJavaObjects(Map<String, Object> maps);
}
