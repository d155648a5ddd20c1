/*
 * Checks that the login token and user info outlive the manager singletons. Clearing the static
 * instance fields makes getInstance build new managers that must read the saved state back. After
 * logout, a fresh UserManager reports no login and an empty token, the user info is null, and
 * exactly one LogOutEvent reached the subscriber.
 */
package com.sj.woekapp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.leo.sys.util.GsonUtils;
import com.sj.woekapp.bean.UserInfoBean;
import com.sj.woekapp.bean.UserTokenBean;
import com.sj.woekapp.event.LogOutEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    /**
     * Holds every LogOutEvent that EventBus delivers to onEvent while this test object is
     * registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LogOutEvent event) {
        events.add(event);
    }

    @Test
    public void savedTokenLogsInAndSurvivesARestartUntilLogout() {
        UserManager users = UserManager.getInstance();
        users.saveToken(GsonUtils.<UserTokenBean>fromJson("{\"token\":\"abc\",\"id\":\"9\"}", UserTokenBean.class));
        UserInfoManager.getInstance().saveUserInfo(GsonUtils.<UserInfoBean>fromJson("{\"nickname\":\"leo\"}", UserInfoBean.class));
        // Dropping both instances forces the next getInstance calls to rebuild from what saveToken
        // and saveUserInfo stored.
        UserManager.instance = null;
        UserInfoManager.instance = null;
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("abc", UserManager.getInstance().getToken());
        assertEquals("leo", UserInfoManager.getInstance().getUserInfo().getNickname());

        // Registering just around logout means only events posted by that call are counted, which
        // is why exactly one is expected.
        EventBus.getDefault().register(this);
        UserManager.getInstance().logout();
        EventBus.getDefault().unregister(this);
        // Only UserManager is rebuilt here; the UserInfoManager created earlier must already
        // report null info after logout.
        UserManager.instance = null;
        assertFalse(UserManager.getInstance().isLogin());
        // After logout the token reads as an empty string, not null.
        assertEquals("", UserManager.getInstance().getToken());
        assertNull(UserInfoManager.getInstance().getUserInfo());
        assertEquals(1, events.size());
    }
}
