/*
 * Connects a BaseAgentActivity to its layout. The constructor looks up the toolbar and container
 * by id, stores them in the activity's fields, and attaches click listeners to the two left-bar
 * views; those listeners pass clicks to target.onClick. unbind undoes all of this and may be
 * called only once per binding.
 */
package com.sj.woekapp.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class BaseAgentActivity_ViewBinding implements Unbinder {
  private BaseAgentActivity target;

  /**
   * Kept so unbind can detach the click listener it set on this view.
   */
  private View barLeftView;

  private View barLeftDelView;

  @UiThread
  public BaseAgentActivity_ViewBinding(final BaseAgentActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", CuToolBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onClick'");
    barLeftView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding the view to the
    // activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_del, "method 'onClick'");
    barLeftDelView = view;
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
    BaseAgentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a second unbind call throws instead of
    // running twice.
    this.target = null;

    target.toolBar = null;
    target.container = null;

    barLeftView.setOnClickListener(null);
    barLeftView = null;
    barLeftDelView.setOnClickListener(null);
    barLeftDelView = null;
  }
}
