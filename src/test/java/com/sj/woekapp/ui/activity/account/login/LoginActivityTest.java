/*
 * Tests the native login screen. logIn() types the phone and password and taps the button; the
 * register and reset-password tests use it too. One test opens the screen from the avatar on the
 * fourth tab and checks that a good login finishes the screen, sets the session and fills the
 * tab's name and phone labels. The other test checks the local input checks and the server's
 * refusal of a wrong password.
 */
package com.sj.woekapp.ui.activity.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Logs in on the login screen as a user does. */
    public static void logIn(Activity login, String phone, String password) {
        Host.type(login, R.id.edt_phone, phone);
        Host.type(login, R.id.edt_pwd, password);
        Host.click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void loginFromTheMeTabKeepsTheSessionAndShowsTheUser() {
        Host.app();
        IndexActivity index = Host.start(IndexActivity.class, new Intent());
        View me = Host.tab(index, 3);
        Host.click(me.findViewById(R.id.circleImageView));
        Activity login = Host.awaitNext();
        assertEquals(LoginActivity.class, login.getClass());

        // The tab view me was taken before the login screen opened, so the asserts below check
        // that it updates when the login finishes.
        logIn(login, "13800138000", "123456");
        assertTrue(Host.waitFor(login::isFinishing));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("小金借呗", UserInfoManager.getInstance().getUserInfo().getNickname());
        assertEquals("小金借呗", ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("13800138000", ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void theScreenChecksItsInputAndShowsTheServersRefusal() {
        Host.app();
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        // A 10-digit phone fails the local check. These first two toasts are asserted without
        // Host.waitFor, unlike the server's reply below.
        logIn(login, "1380013800", "123456");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // An empty password gets its own message once the phone is valid.
        logIn(login, "13800138000", "");
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());

        logIn(login, "13800138000", "654321");
        // The wrong password reaches the server, so its refusal is awaited. The screen must then
        // stay open with no session.
        assertTrue(Host.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
