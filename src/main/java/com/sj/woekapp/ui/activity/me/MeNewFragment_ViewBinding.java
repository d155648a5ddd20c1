/*
 * Adds the toolbar binding on top of the base web fragment's bindings, and unbind clears that
 * field before delegating to the base class.
 */
package com.sj.woekapp.ui.activity.me;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.fragment.BaseWebFragment_ViewBinding;
import com.sj.woekapp.ui.widget.CuToolBar;

public class MeNewFragment_ViewBinding extends BaseWebFragment_ViewBinding {
  private MeNewFragment target;

  @UiThread
  public MeNewFragment_ViewBinding(MeNewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
  }

  @Override
  public void unbind() {
    MeNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;

    // The base bindings are cleared last, after this class's own field.
    super.unbind();
  }
}
