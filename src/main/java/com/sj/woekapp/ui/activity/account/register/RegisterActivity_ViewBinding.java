/*
 * Connects RegisterActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id, casts it into the matching field, and gives the four
 * clickable views a listener that forwards to onViewClicked. onViewClicked then switches on the
 * view id. References to those four views are kept so unbind can detach their listeners. unbind
 * also nulls every field and the target, so a second call throws.
 */
package com.sj.woekapp.ui.activity.account.register;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View barLeftView;
  private View sendCodeView;
  private View tvAgrassView;
  private View btnRigisterView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout. A
    // missing view therefore shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "field 'barLeftTv' and method 'onViewClicked'");
    target.barLeftTv = Utils.castView(view, R.id.bar_left_tv, "field 'barLeftTv'", TextView.class);
    barLeftView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agrass, "field 'tvAgrass' and method 'onViewClicked'");
    target.tvAgrass = Utils.castView(view, R.id.tv_agrass, "field 'tvAgrass'", TextView.class);
    tvAgrassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register button has no field on the activity, only the click hookup, so the reference
    // kept here exists only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_rigister, "method 'onViewClicked'");
    btnRigisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barLeftTv = null;
    target.tooBar = null;
    target.edtPhone = null;
    target.edtPwd = null;
    target.edtVerifyCode = null;
    target.btnSendCode = null;
    target.tvAgrass = null;

    barLeftView.setOnClickListener(null);
    barLeftView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    tvAgrassView.setOnClickListener(null);
    tvAgrassView = null;
    btnRigisterView.setOnClickListener(null);
    btnRigisterView = null;
  }
}
