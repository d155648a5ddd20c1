/*
 * Connects IndexWebFragment's parentView, toolbar and tvTitle fields to views in the given layout
 * and routes taps on the title view to showDialog. unbind undoes both, and it may be called only
 * once.
 */
package com.sj.woekapp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class IndexWebFragment_ViewBinding implements Unbinder {
  private IndexWebFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's tvTitle field has been
   * cleared.
   */
  private View titleView;

  @UiThread
  public IndexWebFragment_ViewBinding(final IndexWebFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'toolbar'", CuToolBar.class);
    View view;
    // One lookup serves both the tvTitle field and the showDialog click, so both always refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.bar_title_tv, "field 'tvTitle' and method 'showDialog'");
    target.tvTitle = Utils.castView(view, R.id.bar_title_tv, "field 'tvTitle'", TextView.class);
    titleView = view;
    // Butter Knife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexWebFragment target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.toolbar = null;
    target.tvTitle = null;

    // Detaching the listener stops the view from keeping a reference to the fragment through this
    // binding.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
