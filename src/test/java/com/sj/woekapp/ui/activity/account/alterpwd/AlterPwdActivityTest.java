/*
 * Tests the reset-password screen reached from the login screen. It reuses the form helpers of
 * RegisterActivityTest and LoginActivityTest, so the form ids and messages they rely on must stay
 * the same on both screens. The first test proves the reset by trying the old password, which must
 * be refused, and then the new one, which must log in.
 */
package com.sj.woekapp.ui.activity.account.alterpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivityTest;
import com.sj.woekapp.ui.activity.account.register.RegisterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlterPwdActivityTest {

    @Test
    public void theNewPasswordLogsInAndTheOldOneDoesNot() {
        Host.app();
        String phone = Host.newAccount("old123");
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        Host.click(login.findViewById(R.id.btn_getBack_pwd));
        Activity reset = Host.awaitNext();
        assertEquals(AlterPwdActivity.class, reset.getClass());

        // submitWithCode reads the code the backend last sent to this phone, so it taps send-code
        // itself before typing it.
        RegisterActivityTest.submitWithCode(reset, phone, "new456");
        assertTrue(Host.waitFor(reset::isFinishing));

        LoginActivityTest.logIn(login, phone, "old123");
        // The old password must now be refused by the server, so its toast is awaited.
        assertTrue(Host.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        LoginActivityTest.logIn(login, phone, "new456");
        assertTrue(Host.waitFor(login::isFinishing));
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void checksInputAndShowsTheServersRefusal() {
        Host.app();
        AlterPwdActivity reset = Host.start(AlterPwdActivity.class, new Intent());
        // Runs the shared checks with this phone, ending at the server's refusal of a wrong code.
        RegisterActivityTest.assertFormChecks(reset, "13800138000");
        Host.type(reset, R.id.edt_phone, "13600000001");
        Host.click(reset.findViewById(R.id.btn_send_code));
        // The server refuses an unregistered phone. The button keeping its initial label shows
        // that no countdown started.
        assertTrue(Host.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("获取验证码", ((TextView) reset.findViewById(R.id.btn_send_code)).getText().toString());
    }
}
