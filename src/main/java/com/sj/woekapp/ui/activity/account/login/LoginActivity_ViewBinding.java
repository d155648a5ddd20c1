/*
 * Connects LoginActivity to its layout. The constructor finds the toolbar and both input fields by
 * id and assigns them to the activity, then attaches debouncing click listeners to the back,
 * login, register and reset-password views, each forwarding to onViewClicked. These four views are
 * kept only so unbind can detach their listeners, after which it nulls the activity's fields.
 */
package com.sj.woekapp.ui.activity.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBarLeft;

  private View viewLogin;

  private View viewToRegister;

  private View viewGetBackPwd;

  /**
   * Each lookup throws if the id is missing or has the wrong type, so construction fails rather
   * than leaving a field null.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bar_left_tv, "method 'onViewClicked'");
    viewBarLeft = view;
    // DebouncingOnClickListener passes the click through doClick, so all four views reach the same
    // switch in onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_register, "method 'onViewClicked'");
    viewToRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getBack_pwd, "method 'onViewClicked'");
    viewGetBackPwd = view;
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
    LoginActivity target = this.target;
    // target is read and cleared first, so a repeated call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.edtPhone = null;
    target.edtPwd = null;

    viewBarLeft.setOnClickListener(null);
    viewBarLeft = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewToRegister.setOnClickListener(null);
    viewToRegister = null;
    viewGetBackPwd.setOnClickListener(null);
    viewGetBackPwd = null;
  }
}
