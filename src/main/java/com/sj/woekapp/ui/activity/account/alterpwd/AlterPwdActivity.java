/*
 * Screen for resetting a password by phone. A send-code click checks the phone number and asks the
 * presenter for a code, and a successful request starts a 60-second countdown on the send button.
 * A submit click runs checkInput and then passes phone, password and code to the presenter, which
 * calls close() on success to finish the activity. The countdown timer is kept in a field so
 * onDestroy can cancel it.
 */
package com.sj.woekapp.ui.activity.account.alterpwd;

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
import com.sj.woekapp.mvp.MVPBaseActivity;
import com.sj.woekapp.ui.widget.CuToolBar;

public class AlterPwdActivity extends MVPBaseActivity<AlterPwdContract.AlterPwdView, AlterPwdPresenter> implements AlterPwdContract.AlterPwdView {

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

    /**
     * These are filled from the inputs by the click handler or by checkInput, and the submit path
     * reads them only after checkInput returned true.
     */
    String phone;
    String password;
    String verifyCode;

    CodeCountDownTimer countDownTimer;

    @Override
    protected void initData(Bundle savedInstanceState) {
        tooBar.setBarTitle("重置密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_pwd;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void startCountdown() {
        // A new timer is made each time a code is sent. It runs 60 * 1000 = 60000 ms in total with
        // one tick every 1000 ms, so it ticks 60 times on btnSendCode.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, btnSendCode);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The field stays null when no code was ever sent. Cancelling stops the timer from
        // touching btnSendCode once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.bar_left_tv, R.id.btn_rigister, R.id.btn_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
            case R.id.btn_send_code:
                // The phone is read here because checkInput does not run for this click.
                phone = edtPhone.getText().toString();
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast("请输入正确手机号");
                    return;
                }
                presenter.sendVerifyCode(phone);
                break;
            case R.id.btn_rigister:
                // checkInput fills phone, password and verifyCode, so register is reached only
                // when all three passed.
                if (checkInput()) {
                    presenter.register(phone, password, verifyCode);
                }
                break;
        }
    }

    /**
     * Checks phone, then password, then code, and stops with a toast at the first failure, so an
     * empty password hides a missing code. The phone must pass PhoneUtils.isPhoneNumber, while
     * password and code only need to be non-empty.
     */
    public boolean checkInput() {
        phone = edtPhone.getText().toString();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确手机号");
            return false;
        }
        password = edtPwd.getText().toString();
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
