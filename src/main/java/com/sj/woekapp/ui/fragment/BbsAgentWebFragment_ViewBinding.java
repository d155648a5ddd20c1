/*
 * Connects BbsAgentWebFragment's parentView and toolbar fields to views in the given layout, and
 * unbind clears them again.
 */
package com.sj.woekapp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class BbsAgentWebFragment_ViewBinding implements Unbinder {
  private BbsAgentWebFragment target;

  @UiThread
  public BbsAgentWebFragment_ViewBinding(BbsAgentWebFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a LinearLayout; the quoted
    // text names the field in that error.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'parentView'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolbar'", CuToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsAgentWebFragment target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.toolbar = null;
  }
}
