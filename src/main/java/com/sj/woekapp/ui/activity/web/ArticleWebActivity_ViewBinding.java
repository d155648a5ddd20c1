/*
 * Connects ArticleWebActivity to its inflated layout: the constructor looks up the web view,
 * toolbar and progress bar by id, assigns them to the activity's fields, and sends clicks on the
 * left toolbar item to onClick through a debouncing listener. unbind undoes this by clearing those
 * fields and the click listener, and throws if it is called a second time.
 */
package com.sj.woekapp.ui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class ArticleWebActivity_ViewBinding implements Unbinder {
    private ArticleWebActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View barLeftView;

    @UiThread
    public ArticleWebActivity_ViewBinding(final ArticleWebActivity target, View source) {
        this.target = target;

        // Each lookup throws when the view is missing or of another type, naming the field in its
        // message.
        target.baseWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'baseWebview'", WebView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", CuToolBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onClick'");
        barLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleWebActivity target = this.target;
        // target is set to null on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseWebview = null;
        target.toolBar = null;
        target.progressBar = null;

        barLeftView.setOnClickListener(null);
        barLeftView = null;
    }
}
