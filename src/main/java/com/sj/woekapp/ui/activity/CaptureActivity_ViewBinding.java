/*
 * Binds CaptureActivity's annotated fields and click method to views found under a source view, in
 * the ButterKnife binding pattern. The constructor looks up the checkbox and toolbar and routes
 * both bar items to onViewClick through debouncing listeners; unbind reverses all of this and may
 * run only once.
 */
package com.sj.woekapp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View barLeftView;
  private View barRightView;

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or one of the wrong type fails here, with the field name in
    // the message.
    target.checkBoxFlash = Utils.findRequiredViewAsType(source, R.id.checkbox_flash, "field 'checkBoxFlash'", CheckBox.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolBar'", CuToolBar.class);
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClick'");
    barLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "method 'onViewClick'");
    barRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxFlash = null;
    target.toolBar = null;

    // Listeners are removed from the kept views so those views no longer reach the activity.
    barLeftView.setOnClickListener(null);
    barLeftView = null;
    barRightView.setOnClickListener(null);
    barRightView = null;
  }
}
