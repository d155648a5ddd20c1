/*
 * Robolectric tests for the Me tab (bottom tab 3). They cover its header text, what each entry
 * opens when logged in and when logged out, and how the header follows a LoginEvent and a logout.
 * They also check that it unregisters from EventBus once removed, and which entries a server
 * setting hides. opened() taps the entries in ENTRIES order and returns one line per tap, so each
 * expected string lists the targets in that same order.
 */
package com.sj.woekapp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.IndexActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * The tap order for opened(). Adding or moving an entry also means changing every expected
     * string line by line.
     */
    private static final int[] ENTRIES = {R.id.circleImageView, R.id.tv_renping, R.id.lay_financial_credit, R.id.tv_qiangdan,
            R.id.tv_my_, R.id.tv_report_list, R.id.tv_my_article, R.id.tv_setup};

    /** What each entry of the tab opens, in the order of ENTRIES. */
    private static String opened(MeFragment me) {
        StringBuilder opened = new StringBuilder();
        for (int entry : ENTRIES) {
            me.getView().findViewById(entry).performClick();
            // Idling runs the click handling, so the intent read next is the one this entry
            // started. An entry that starts nothing yields null, and the loop throws.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            String name = intent.getComponent().getClassName();
            String url = intent.getStringExtra("WEB_URL");
            // Each line is the simple class name, plus a space and WEB_URL when the intent has
            // one.
            opened.append(name.substring(name.lastIndexOf('.') + 1)).append(url == null ? "" : " " + url).append('\n');
        }
        // trim removes the newline after the last entry.
        return opened.toString().trim();
    }

    @Test
    public void loggedInTheHeaderShowsTheUserAndEachEntryOpensItsScreen() {
        Host.app();
        Host.login();
        MeFragment me = (MeFragment) Host.tab(3);
        assertTrue(Host.texts(me.getActivity()), Host.texts(me.getActivity()).startsWith(
                "个人中心 | 小金借呗 | 13800138000 | 人品随手拍 | 金融认证 | 抢单 | 我的客户 | 我的查询 | 我的文章 | 设置 |"));
        // The token is read after login and put into the expected URLs as is; this test does not
        // mask it.
        String token = UserManager.getInstance().getToken();
        assertEquals("MsgActivity\nMoreActivity\n"
                + "BaseWebActivity https://portal.example/html/userVip.html?token=" + token + "\n"
                + "TransparentWebActivity https://portal.example/html/modal.html?token=" + token + "\n"
                + "CustomerListActivity\nReportListActivity\nArticleListActivity\nSetupActivity", opened(me));
    }

    @Test
    public void loggedOutEveryEntryButSettingsAsksForALoginAndLoggingInFillsTheHeader() {
        Host.app();
        MeFragment me = (MeFragment) Host.tab(3);
        assertEquals("点击头像登录", me.tvUserName.getText().toString());
        // Seven entries lead to LoginActivity; only settings, the last entry, opens while logged
        // out.
        assertEquals("LoginActivity\nLoginActivity\nLoginActivity\nLoginActivity\nLoginActivity\nLoginActivity\nLoginActivity\nSetupActivity",
                opened(me));

        Host.login();
        // The header is checked right after the post, with no wait or settle in between.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals("小金借呗 13800138000", me.tvUserName.getText() + " " + me.tvPhone.getText());
        UserManager.getInstance().logout();
        // Name and phone are concatenated here, so the match holds only if the phone text is empty
        // after logout, which happens without any posted event.
        assertEquals("点击头像登录", me.tvUserName.getText().toString() + me.tvPhone.getText());
    }

    @Test
    public void aRecreatedViewStillFollowsALoginAndARemovedTabNoLonger() {
        Host.app();
        MeFragment me = (MeFragment) Host.tab(3);
        FragmentManager manager = me.getFragmentManager();
        // Detaching and attaching rebuilds the fragment's views on the same instance. The login
        // after that must reach the new views.
        manager.beginTransaction().detach(me).commitNow();
        manager.beginTransaction().attach(me).commitNow();
        Host.login();
        EventBus.getDefault().post(new LoginEvent());
        assertEquals("小金借呗 13800138000", me.tvUserName.getText() + " " + me.tvPhone.getText());

        ((IndexActivity) me.getActivity()).reloadNavigation();
        Host.settle(100);
        assertFalse(EventBus.getDefault().isRegistered(me));
    }

    @Test
    public void theServerSettingHidesTheFinanceEntries() {
        Host.app();
        // Setting status to "1" hides the finance entries; finally sets it back to "0".
        Host.backend.setting("status", "1");
        try {
            final MeFragment me = (MeFragment) Host.tab(3);
            // tv_renping turning GONE signals that the setting has been applied. The other three
            // entries are checked only after that.
            assertTrue(Host.waitFor(() -> me.tvRenping.getVisibility() == View.GONE));
            assertEquals(View.GONE + " " + View.GONE + " " + View.GONE,
                    me.layFinancialView.getVisibility() + " " + me.tvQiangdan.getVisibility() + " " + me.tvMyCustomer.getVisibility());
            assertEquals(View.VISIBLE, me.getView().findViewById(R.id.tv_report_list).getVisibility());
        } finally {
            Host.backend.setting("status", "0");
        }
    }
}
