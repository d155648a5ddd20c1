/*
 * Connects AlterPwdActivity to its layout. The constructor looks up each required view by id,
 * stores the typed views in the activity's fields, and sets debouncing click listeners on the
 * send-code, submit and back views, all of which forward to onViewClicked. The clickable views are
 * kept in fields so unbind can detach their listeners, and unbind also clears the activity's view
 * fields.
 */
package com.sj.woekapp.ui.activity.account.alterpwd;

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

public class AlterPwdActivity_ViewBinding implements Unbinder {
  private AlterPwdActivity target;

  private View viewSendCode;

  private View viewRegister;

  private View viewBarLeft;

  /**
   * A missing or wrongly typed view makes the Utils lookups throw, so the layout must contain
   * every listed id.
   */
  @UiThread
  public AlterPwdActivity_ViewBinding(final AlterPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    // The send-code view is both a field and a click target, so it is looked up once and then
    // cast, rather than fetched with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onViewClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rigister, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    viewBarLeft = view;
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
    AlterPwdActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of reaching the already nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.edtPhone = null;
    target.edtPwd = null;
    target.edtVerifyCode = null;
    target.btnSendCode = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBarLeft.setOnClickListener(null);
    viewBarLeft = null;
  }
}
