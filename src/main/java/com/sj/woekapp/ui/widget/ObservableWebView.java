package com.sj.woekapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll position, so a toolbar can fade in as the page scrolls.
 */
public class ObservableWebView extends WebView {
    private OnScrollChangedCallback callback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null stops the reports; scrolling goes on as usual.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView handles its own scroll first. The callback is only a listener and cannot
        // cancel it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            callback.onScroll(l, t);
        }
    }

    /**
     * l and t are the new horizontal and vertical scroll positions.
     */
    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }
}
