/*
 * Binds recyclerView of a CreditCardFragment from its root view and sets it back to null in
 * unbind; each binding can be cleared once.
 */
package com.sj.woekapp.ui.activity.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.woekapp.R;

public class CreditCardFragment_ViewBinding implements Unbinder {
  private CreditCardFragment target;

  @UiThread
  public CreditCardFragment_ViewBinding(CreditCardFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
