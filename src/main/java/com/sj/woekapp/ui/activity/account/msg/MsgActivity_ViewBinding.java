/*
 * Connects MsgActivity's annotated fields to views found under the given root view and sends
 * clicks on the avatar, right bar text and left bar text to onViewClicked through debouncing
 * listeners. The constructor must run before the activity reads those fields. unbind nulls the
 * fields, detaches the three listeners, and throws IllegalStateException if called again after the
 * bindings are cleared. The clicked views are held in their own fields so unbind can reach them
 * after the activity's references are gone.
 */
package com.sj.woekapp.ui.activity.account.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  private View avatarView;
  private View rightView;
  private View leftView;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error reported when the id is absent from the layout
    // or has the wrong type.
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nickName, "field 'edtNickName'", EditText.class);
    target.edtRealName = Utils.findRequiredViewAsType(source, R.id.edt_real_name, "field 'edtRealName'", EditText.class);
    target.edtIdNumber = Utils.findRequiredViewAsType(source, R.id.edt_id_number, "field 'edtIdNumber'", EditText.class);
    target.edtBankNumber = Utils.findRequiredViewAsType(source, R.id.edt_bank_number, "field 'edtBankNumber'", EditText.class);
    // The avatar needs both a field and a click listener, so the view is found once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.circleImageView, "field 'circleImageView' and method 'onViewClicked'");
    target.circleImageView = Utils.castView(view, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.edtDes = Utils.findRequiredViewAsType(source, R.id.edt_des, "field 'edtDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bar_right_tv, "field 'barRight' and method 'onViewClicked'");
    target.barRight = Utils.castView(view, R.id.bar_right_tv, "field 'barRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The left bar text has no field on the activity; it is looked up only to route its click.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.edtNickName = null;
    target.edtRealName = null;
    target.edtIdNumber = null;
    target.edtBankNumber = null;
    target.circleImageView = null;
    target.tvPhone = null;
    target.edtDes = null;
    target.barRight = null;

    // Removing the listeners drops their references to the old target so the views no longer call
    // into it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
