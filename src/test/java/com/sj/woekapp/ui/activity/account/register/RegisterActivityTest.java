/*
 * Tests the register screen and holds two helpers shared with the reset-password test.
 * submitWithCode fills the form in the user's order: phone, send-code tap, a wait for the
 * countdown label, password, the code the backend last sent to that phone, then submit.
 * assertFormChecks checks the form's refusals in order, each fix revealing the next check, and
 * ends with the server rejecting a wrong code. aRegisteredAccountThenLogsIn proves the new account
 * works by logging in with it on the login screen it started from.
 */
package com.sj.woekapp.ui.activity.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Fills the form of the register or reset-password screen as a user does: the phone, asks for
     * the code and sees the button count down, then the password and the code, and submits.
     */
    public static void submitWithCode(Activity form, String phone, String password) {
        Host.type(form, R.id.edt_phone, phone);
        Host.click(form.findViewById(R.id.btn_send_code));
        TextView sendCode = (TextView) form.findViewById(R.id.btn_send_code);
        // Waiting for the countdown label before lastCode reads the backend's code keeps that read
        // from running ahead of the send.
        assertTrue(Host.waitFor(() -> sendCode.getText().toString().endsWith("秒重新发送验证码")));
        Host.type(form, R.id.edt_pwd, password);
        // The code is taken from Host.backend for this phone, so submitWithCode works only against
        // that backend.
        Host.type(form, R.id.edt_verify_code, Host.backend.lastCode(phone));
        Host.click(form.findViewById(R.id.btn_rigister));
    }

    /**
     * The checks of the register and reset-password forms, in their order, then the server's
     * refusal of a wrong code for the phone, after which the screen stays.
     */
    public static void assertFormChecks(Activity form, String phone) {
        View submit = form.findViewById(R.id.btn_rigister);
        // A 10-digit phone starting with 2 fails the first check.
        Host.type(form, R.id.edt_phone, "2380013800");
        Host.click(submit);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // Each later step fixes one field and expects the next refusal: the password first, then
        // the code.
        Host.type(form, R.id.edt_phone, phone);
        Host.click(submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        Host.type(form, R.id.edt_pwd, "abcdef");
        Host.click(submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Host.type(form, R.id.edt_verify_code, "000000");
        Host.click(submit);
        // Only the server can refuse the code 000000, so this toast alone is awaited. The form
        // must stay open afterwards.
        assertTrue(Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aRegisteredAccountThenLogsIn() {
        Host.app();
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        Host.click(login.findViewById(R.id.btn_to_register));
        Activity register = Host.awaitNext();
        assertEquals(RegisterActivity.class, register.getClass());

        // Builds 137 plus eight digits from the clock in microseconds modulo 10^8, zero-padded, so
        // runs use different phones. For example, 12345678901234 µs gives 13778901234, and 42
        // gives 13700000042.
        String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
        submitWithCode(register, phone, "pass1234");
        assertTrue(Host.waitFor(register::isFinishing));

        LoginActivityTest.logIn(login, phone, "pass1234");
        assertTrue(Host.waitFor(login::isFinishing));
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void checksInputShowsTheServersRefusalAndOpensTheAgreement() {
        Host.app();
        RegisterActivity register = Host.start(RegisterActivity.class, new Intent());
        // After the shared checks, a 10-digit phone is refused locally by the send-code button
        // too.
        assertFormChecks(register, "13712340000");
        Host.type(register, R.id.edt_phone, "1371234567");
        Host.click(register.findViewById(R.id.btn_send_code));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        // The agreement link opens BaseWebActivity with its page URL in the WEB_URL extra.
        Host.click(register.findViewById(R.id.tv_agrass));
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://app.example/html/AgreementUsed.html", agreement.getStringExtra("WEB_URL"));
    }
}
