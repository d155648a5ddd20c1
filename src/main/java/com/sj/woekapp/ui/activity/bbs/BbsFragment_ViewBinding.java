/*
 * Binds BbsFragment's toolbar, RecyclerView and SwipeRefreshLayout fields to the views in its
 * layout by id, failing at bind time if any is missing. unbind nulls the target first, so a repeat
 * call throws, and then clears the three fields. No click listeners are involved.
 */
package com.sj.woekapp.ui.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class BbsFragment_ViewBinding implements Unbinder {
  private BbsFragment target;

  @UiThread
  public BbsFragment_ViewBinding(BbsFragment target, View source) {
    this.target = target;

    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
