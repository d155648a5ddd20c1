/*
 * Connects BaseListActivity's fields to its layout. It looks up the toolbar, list, refresh layout
 * and parent view by ID and assigns them, and routes clicks on both toolbar text views to
 * onViewClicked through debounced listeners. unbind reverses this and can run only once.
 */
package com.sj.woekapp.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  private View leftView;

  private View rightView;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    // The required lookups throw if an ID is missing from the layout or the view has a different
    // type.
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    View view;
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    leftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.parentView = null;

    // The two click views are kept in fields so their listeners can be removed here, which drops
    // the listeners' references to the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
