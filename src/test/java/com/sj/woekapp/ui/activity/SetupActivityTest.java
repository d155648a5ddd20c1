/*
 * Robolectric tests of the settings screen, driven through the shared Host helper. The first test
 * logs in, reaches the screen from the fourth tab of the index screen and taps logout. It then
 * checks that the session, the cached user info and the tab's own labels are all cleared. The
 * second test starts the screen logged out and opens the update check. Both tests call Host.app()
 * first, and the login path calls Host.login() before the index screen is started.
 */
package com.sj.woekapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @Test
    public void logoutFromTheMeTabEndsTheSessionAndTheTabShowsIt() {
        Host.app();
        Host.login();
        IndexActivity index = Host.start(IndexActivity.class, new Intent());
        View me = Host.tab(index, 3);
        TextView name = (TextView) me.findViewById(R.id.tv_user_name);
        // The same TextView is kept and read again after the logout, so the later asserts check
        // that the existing tab view itself was updated.
        assertEquals("小金借呗", name.getText().toString());
        Host.click(me.findViewById(R.id.tv_setup));
        Activity setup = Host.awaitNext();
        assertEquals(SetupActivity.class, setup.getClass());

        Host.click(setup.findViewById(R.id.tv_logout));
        // Logout must finish the screen and also clear both the login flag and the cached user
        // info. The last two asserts expect the tab to show the logged-out prompt and an empty
        // phone label.
        assertTrue(setup.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(null, UserInfoManager.getInstance().getUserInfo());
        assertEquals("点击头像登录", name.getText().toString());
        assertEquals("", ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void theVersionCheckShowsTheNewVersionAndLoggedOutThereIsNoLogout() {
        Host.app();
        SetupActivity setup = Host.start(SetupActivity.class, new Intent());
        // Host.login() is not called here, so the logout entry is expected to be hidden.
        assertFalse(setup.findViewById(R.id.tv_logout).isShown());

        Host.click(setup.findViewById(R.id.tv_check_update));
        // The dialog appears only after the version check answers, so the test polls until
        // Robolectric's latest AlertDialog exists and is showing.
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.0.8", ((TextView) update.findViewById(R.id.tv_new_version)).getText().toString());
        assertEquals("1. 新增信用卡专区，热门银行一键申请\n2. 优化借款产品列表加载速度\n3. 修复部分机型上传头像失败的问题",
                ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
    }
}
