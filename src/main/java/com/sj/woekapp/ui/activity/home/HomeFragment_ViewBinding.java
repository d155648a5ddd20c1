/*
 * Wires a HomeFragment's view fields to views found in a source view, hooks up click handlers, and
 * undoes all of it on unbind. The constructor runs on the UI thread after the layout is inflated.
 * Each lookup throws if its id is absent or the view has the wrong type. Three views, the two
 * buttons and the floating image, all forward clicks to the same onImageClick, so that method must
 * tell them apart by the view it receives. unbind may run only once; a second call throws.
 */
package com.sj.woekapp.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listeners set on these three views.
   */
  private View btTv1View;
  private View btTv2View;
  private View floatImageClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.bar_title_tv, "field 'titleText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_1, "field 'btTv1' and method 'onImageClick'");
    target.btTv1 = Utils.castView(view, R.id.bt_1, "field 'btTv1'", TextView.class);
    btTv1View = view;
    // Debounced listener, so taps that arrive before the previous one has been handled are ignored
    // instead of calling onImageClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "field 'btTv2' and method 'onImageClick'");
    target.btTv2 = Utils.castView(view, R.id.bt_2, "field 'btTv2'", TextView.class);
    btTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    // tablayView and layMessageView are bound as plain View, with no cast.
    target.tablayView = Utils.findRequiredView(source, R.id.lay_view, "field 'tablayView'");
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.floatImageView, "field 'floatImageView' and method 'onImageClick'");
    target.floatImageView = Utils.castView(view, R.id.floatImageView, "field 'floatImageView'", ImageView.class);
    floatImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    target.layMessageView = Utils.findRequiredView(source, R.id.lay_message, "field 'layMessageView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later call fail fast with the exception. Nulling each field
    // drops the fragment's references to views so the view tree can be released.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.appBarLayout = null;
    target.banner = null;
    target.titleText = null;
    target.btTv1 = null;
    target.btTv2 = null;
    target.tablayView = null;
    target.viewFlipper = null;
    target.floatImageView = null;
    target.layMessageView = null;

    // Removes the listeners so these views no longer reference the fragment through the anonymous
    // listeners.
    btTv1View.setOnClickListener(null);
    btTv1View = null;
    btTv2View.setOnClickListener(null);
    btTv2View = null;
    floatImageClickView.setOnClickListener(null);
    floatImageClickView = null;
  }
}
