/*
 * Connects a MeAgentWebFragment's parentView and toolbar fields to views found under the given
 * root view, and clears them again on unbind. The constructor fails if either id is missing or has
 * another view type. Only one unbind is allowed: it clears the stored target first, so a second
 * call throws IllegalStateException.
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

public class MeAgentWebFragment_ViewBinding implements Unbinder {
  private MeAgentWebFragment target;

  @UiThread
  public MeAgentWebFragment_ViewBinding(MeAgentWebFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'parentView'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolbar'", CuToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeAgentWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.toolbar = null;
  }
}
