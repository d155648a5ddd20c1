/*
 * Phone-and-password login screen that also opens the registration and password-reset screens. A
 * login click runs checkInput, which fills phone and password, and then hands them to the
 * presenter. On success the presenter calls onLoginSuccess, which posts a LoginEvent on the
 * default EventBus and finishes the screen.
 */
package com.sj.woekapp.ui.activity.account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.util.PhoneUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.mvp.MVPBaseActivity;
import com.sj.woekapp.ui.activity.account.alterpwd.AlterPwdActivity;
import com.sj.woekapp.ui.activity.account.register.RegisterActivity;
import com.sj.woekapp.ui.widget.CuToolBar;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends MVPBaseActivity<LoginContract.LoginView, LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.too_bar)
    CuToolBar tooBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;

    /**
     * Written only by checkInput, and login reads them right after it returns true.
     */
    String phone;
    String password;

    @Override
    protected void initData(Bundle savedInstanceState) {
        tooBar.setBarTitle("登录");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onLoginSuccess() {
        // Subscribers to LoginEvent on the default bus receive this event, which is built with no
        // data.
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    @OnClick({R.id.bar_left_tv, R.id.btn_login, R.id.btn_to_register, R.id.btn_getBack_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_register:
                launchActivity(RegisterActivity.class);
                break;
            case R.id.btn_login:
                if (checkInput()) {
                    presenter.login(phone, password);
                }
                break;
            case R.id.btn_getBack_pwd:
                launchActivity(AlterPwdActivity.class);
                break;
            case R.id.bar_left_tv:
                finish();
                break;
        }
    }

    /**
     * The phone must pass PhoneUtils.isPhoneNumber and the password must be non-empty. The first
     * failure shows a toast and returns false, so the password is not read when the phone is bad.
     */
    public boolean checkInput() {
        phone = edtPhone.getText().toString();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确手机号");
            return false;
        }
        password = edtPwd.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入正确密码");
            return false;
        }
        return true;
    }
}
