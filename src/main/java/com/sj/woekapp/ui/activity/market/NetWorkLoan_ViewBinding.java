/*
 * Binds recyclerView of a NetWorkLoan from its root view and sets it back to null in unbind; a
 * second unbind throws IllegalStateException.
 */
package com.sj.woekapp.ui.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.woekapp.R;

public class NetWorkLoan_ViewBinding implements Unbinder {
  private NetWorkLoan target;

  @UiThread
  public NetWorkLoan_ViewBinding(NetWorkLoan target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkLoan target = this.target;
    // target becomes null after the first unbind, which is what makes this check fail on a repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
