/*
 * Binds an ImageFragment's imageView and btnGo fields and sends clicks on btn_go to go() through a
 * debouncing listener. The button view is also kept in goView so that unbind can remove that
 * listener. Unbind clears the target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.sj.woekapp.ui.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  private View goView;

  @UiThread
  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    View view;
    // A single lookup serves both the field and the click handler, so the error text names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'go'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", TextView.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnGo = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it
    // captured as target.
    goView.setOnClickListener(null);
    goView = null;
  }
}
