/*
 * Connects MarketAgentWebFragment's parentView, tvTab1 and tvTab2 fields to views in the given
 * layout and routes clicks on both tabs to onViewClick. onViewClick tells them apart by view id.
 * unbind clears the fields and detaches both listeners.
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

public class MarketAgentWebFragment_ViewBinding implements Unbinder {
  private MarketAgentWebFragment target;

  /**
   * tab1View and tab2View hold the tab views so unbind can remove their listeners after the
   * fragment fields are nulled.
   */
  private View tab1View;

  private View tab2View;

  @UiThread
  public MarketAgentWebFragment_ViewBinding(final MarketAgentWebFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'parentView'", LinearLayout.class);
    View view;
    // The view is looked up once and used for both the tvTab1 field and the click route; the
    // lookup throws if it is missing, and the cast throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1' and method 'onViewClick'");
    target.tvTab1 = Utils.castView(view, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    tab1View = view;
    // Both tabs share the debouncing listener, which drops a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2' and method 'onViewClick'");
    target.tvTab2 = Utils.castView(view, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    tab2View = view;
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
    MarketAgentWebFragment target = this.target;
    // Fails on a second unbind, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.tvTab1 = null;
    target.tvTab2 = null;

    // Removing the listeners means stale tabs cannot call onViewClick on a fragment whose fields
    // are already null.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
  }
}
