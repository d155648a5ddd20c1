/*
 * Assigns MoreNewFragment's ObservableWebView field from the inflated layout by id, throwing if
 * the view is absent or of another type. unbind clears that field along with the stored target.
 */
package com.sj.woekapp.ui.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.ObservableWebView;

public class MoreNewFragment_ViewBinding implements Unbinder {
  private MoreNewFragment target;

  @UiThread
  public MoreNewFragment_ViewBinding(MoreNewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreNewFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
