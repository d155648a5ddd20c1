/*
 * Extends the base web fragment's binding with IndexFragment's toolbar, refresh layout, title and
 * floating image, and hooks the title's click to showDialog. The base binding runs first in the
 * constructor. In unbind it is cleared last, after this class has nulled its own fields and
 * removed the title listener.
 */
package com.sj.woekapp.ui.activity.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.fragment.BaseWebFragment_ViewBinding;
import com.sj.woekapp.ui.widget.CuToolBar;

public class IndexFragment_ViewBinding extends BaseWebFragment_ViewBinding {
  private IndexFragment target;

  /**
   * Held only so unbind can remove the title's click listener.
   */
  private View tvTitleView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bar_title_tv, "field 'tvTitle' and method 'showDialog'");
    target.tvTitle = Utils.castView(view, R.id.bar_title_tv, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    // The floating image is bound without a click handler here.
    target.floatImageView = Utils.findRequiredViewAsType(source, R.id.floatImageView, "field 'floatImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws before touching any field or the base binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;
    target.floatImageView = null;

    tvTitleView.setOnClickListener(null);
    tvTitleView = null;

    super.unbind();
  }
}
