/*
 * Gives AgentWeb a page layout in which an ObservableWebView sits inside a SwipeRefreshLayout,
 * both taken from R.layout.fragment_swipe. The constructor inflates this once and keeps both
 * views, so getLayout and getWebView return the same pair on every call.
 */
package com.sj.woekapp.ui.fragment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.ObservableWebView;

public class SwipeWebLayout implements IWebLayout {

    SwipeRefreshLayout swipeRefreshLayout;
    ObservableWebView webView;

    public SwipeWebLayout(Activity activity)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with a null parent, so it stays detached until whoever calls
        // getLayout adds it to a container.
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_swipe,null).findViewById(R.id.swipe_refresh_layout);
        webView = (ObservableWebView) swipeRefreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return swipeRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return webView;
    }
}
