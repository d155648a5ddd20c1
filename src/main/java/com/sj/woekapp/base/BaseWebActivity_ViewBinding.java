/*
 * Connects BaseWebActivity's annotated fields and its onClick handler to views found in a given
 * root view: three required views are assigned to fields, and two toolbar views forward clicks
 * through debouncing listeners. unbind undoes this by clearing the listeners and fields, and a
 * second call throws.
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

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131296304;

  private View view2131296303;

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, this throws an error that names the
    // field.
    target.baseWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'baseWebview'", WebView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", CuToolBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onClick'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_del, "method 'onClick'");
    view2131296303 = view;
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
    BaseWebActivity target = this.target;
    // The target is cleared on the first call, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseWebview = null;
    target.toolBar = null;
    target.progressBar = null;

    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
  }
}
