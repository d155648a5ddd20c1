/*
 * Connects CommDetailActivity's toolbar and WebView fields and its onViewClicked handler to views
 * under a source view. The constructor makes required lookups for both fields and attaches one
 * debouncing listener to each of the three clickable views, all calling the same handler, which
 * then switches on the view id. unbind clears the fields, detaches the listeners and the target,
 * and throws if called a second time.
 */
package com.sj.woekapp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class CommDetailActivity_ViewBinding implements Unbinder {
  private CommDetailActivity target;

  private View startView;
  private View properView;
  private View barLeftView;

  @UiThread
  public CommDetailActivity_ViewBinding(final CommDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    // The WebView is looked up under the id imageView; a view of another type there fails the type
    // check at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    startView = view;
    // Each listener forwards the clicked view so onViewClicked can tell the three buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_proper, "method 'onViewClicked'");
    properView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    barLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target is set
    // to null, which is what marks the binding as released.
    CommDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.webView = null;

    startView.setOnClickListener(null);
    startView = null;
    properView.setOnClickListener(null);
    properView = null;
    barLeftView.setOnClickListener(null);
    barLeftView = null;
  }
}
