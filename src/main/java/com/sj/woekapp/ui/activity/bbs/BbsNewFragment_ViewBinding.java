/*
 * Extends the base web fragment's binding. The constructor lets the superclass bind its views
 * first and then binds the toolbar. unbind clears this level's target and toolbar before
 * delegating to super.unbind, and a second call throws.
 */
package com.sj.woekapp.ui.activity.bbs;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.fragment.BaseWebFragment_ViewBinding;
import com.sj.woekapp.ui.widget.CuToolBar;

public class BbsNewFragment_ViewBinding extends BaseWebFragment_ViewBinding {
  private BbsNewFragment target;

  @UiThread
  public BbsNewFragment_ViewBinding(BbsNewFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
  }

  @Override
  public void unbind() {
    BbsNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;

    super.unbind();
  }
}
