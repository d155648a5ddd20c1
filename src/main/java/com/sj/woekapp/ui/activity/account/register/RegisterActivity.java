/*
 * Drives the sign-up screen: it checks the phone, password and code inputs, hands them to
 * RegisterPresenter, and reacts to the presenter's two callbacks. Sending a code checks only the
 * phone. Registering runs validateInput, which checks all three inputs and stores them in the
 * phone, password and verifyCode fields just before presenter.register reads them. When the
 * presenter reports a sent code, onCodeSent starts a 60-second countdown on the send button, and
 * onDestroy cancels it. A successful registration closes the screen.
 */
package com.sj.woekapp.ui.activity.account.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.util.CodeCountDownTimer;
import com.leo.sys.util.PhoneUtils;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.mvp.MVPBaseActivity;
import com.sj.woekapp.ui.widget.CuToolBar;

/**
 * 注册
 */
public class RegisterActivity extends MVPBaseActivity<RegisterContract.RegisterView, RegisterPresenter>
        implements RegisterContract.RegisterView {

    @BindView(R.id.bar_left_tv)
    TextView barLeftTv;
    @BindView(R.id.too_bar)
    CuToolBar tooBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.tv_agrass)
    TextView tvAgrass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tooBar.setBarTitle("注册");
    }

    /**
     * These hold the last values read from the input fields, not live text. validateInput fills
     * all three, and the send-code click also fills phone.
     */
    String verifyCode;
    String phone;
    CodeCountDownTimer countDownTimer;

    @Override
    public void onCodeSent() {
        // A total of 60 * 1000 ms with a 1000 ms tick gives sixty ticks, shown on btnSendCode.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, btnSendCode);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from updating the button after the screen is gone. A null
        // here means no code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    String password;

    @Override
    public void onRegisterSuccess() {
        finish();
    }

    @OnClick({R.id.btn_send_code, R.id.btn_rigister, R.id.bar_left_tv, R.id.tv_agrass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.tv_agrass:
                BaseWebActivity.start(this, "http://app.example/html/AgreementUsed.html");
                break;
            case R.id.btn_send_code:
                phone = edtPhone.getText().toString();
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast("请输入正确手机号");
                    return;
                }
                presenter.sendCode(phone);
                break;
            case R.id.btn_rigister:
                // presenter.register is reached only when validateInput returned true, so the
                // three fields passed to it hold values just read from the inputs.
                if (validateInput()) {
                    presenter.register(phone, password, verifyCode);
                }
                break;
        }
    }

    public boolean validateInput() {
        phone = edtPhone.getText().toString();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确手机号");
            return false;
        }
        password = edtPwd.getText().toString();
        // Checks run in the order phone, password, code, and the first failure shows its toast and
        // returns false. TextUtils.isEmpty tests only for null or zero length, so a password made
        // only of spaces passes.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return false;
        }
        verifyCode = edtVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast("请输入验证码");
            return false;
        }
        return true;
    }
}
