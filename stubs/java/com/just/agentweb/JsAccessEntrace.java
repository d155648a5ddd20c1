// Stand-in for AgentWeb 4.0 (com.just.agentweb): calls into the page's JavaScript.
package com.just.agentweb;

public interface JsAccessEntrace {
    /** Evaluates method() in the page. */
    void quickCallJs(String method);

    /** Evaluates method('p1','p2',...) in the page, each parameter as a quoted string. */
    void quickCallJs(String method, String... params);

    /** Evaluates the given script; a leading "javascript:" is allowed. */
    void callJs(String js);
}
