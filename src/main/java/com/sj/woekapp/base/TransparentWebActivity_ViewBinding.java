/*
 * Binds TransparentWebActivity's web view, toolbar and progress bar from its layout and sends
 * clicks on the left toolbar item to the activity's onClick. The constructor fills the fields and
 * attaches the listener, and unbind undoes both; unbind may run only once.
 */
package com.sj.woekapp.base;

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

public class TransparentWebActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so that unbind can clear the activity's fields; null marks the bindings as
     * cleared.
     */
    private TransparentWebActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View barLeftView;

    @UiThread
    public TransparentWebActivity_ViewBinding(TransparentWebActivity target, View source) {
        this.target = target;

        target.baseWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'baseWebview'", WebView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", CuToolBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar,"field 'progressBar'", ProgressBar.class);
        View view;
        // This is a required lookup, so binding fails right away if the layout has no bar_left_tv
        // view.
        view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onClick'");
        barLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransparentWebActivity target = this.target;
        // A second unbind call ends here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseWebview = null;
        target.toolBar = null;
        target.progressBar=null;
        barLeftView.setOnClickListener(null);
        barLeftView = null;
    }
}
