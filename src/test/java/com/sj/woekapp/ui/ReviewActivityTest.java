/*
 * Tests the main screen: a forum fragment plus a drawer whose NavigationView header reflects login
 * state. The helpers read that header by view id. Logged in means loginView is visible and
 * logOutView is gone, and the avatar counts as shown only if it and every ancestor below the
 * header are visible. The tests cover the forum list loading, logging in from the drawer, nickname
 * refresh on UpdateUserEvent, logout, the drawer's avatar and menu actions, and leaving on a
 * second back press.
 */
package com.sj.woekapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.bean.UserInfoBean;
import com.sj.woekapp.event.UpdateUserEvent;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.SetupActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.activity.account.msg.MsgActivity;
import com.sj.woekapp.ui.activity.bbs.BbsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    private static ReviewActivity review(Application app) {
        return Host.start(ReviewActivity.class, new Intent(app, ReviewActivity.class));
    }

    private static View header(ReviewActivity review) {
        // Every helper reads the first header view of the drawer.
        return ((NavigationView) review.findViewById(R.id.navigationView)).getHeaderView(0);
    }

    private static boolean loggedInShown(ReviewActivity review) {
        // Both views are checked, so a state where both are visible or both hidden counts as not
        // logged in.
        return header(review).findViewById(R.id.loginView).getVisibility() == View.VISIBLE
                && header(review).findViewById(R.id.logOutView).getVisibility() == View.GONE;
    }

    /** The avatar and every view around it up to the header are visible. */
    private static boolean avatarShown(ReviewActivity review) {
        // Walks parents from iv_user up to but not including the header. Any hidden ancestor hides
        // the avatar even when iv_user itself is VISIBLE.
        for (View view = header(review).findViewById(R.id.iv_user); view != header(review); view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static String shown(ReviewActivity review, int id) {
        return ((TextView) header(review).findViewById(id)).getText().toString();
    }

    private static String started(Application app) {
        // Each call takes the next queued start, so successive calls see successive activity
        // starts in order.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static void back(ReviewActivity review) {
        // A down event followed by an up event makes one complete back press.
        review.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        review.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theForumFillsTheScreenAndLoggingInFromTheDrawerShowsTheUser() {
        Application app = Host.app();
        ReviewActivity review = review(app);
        Fragment forum = review.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertEquals(BbsFragment.class, forum.getClass());
        RecyclerView list = (RecyclerView) forum.getView().findViewById(R.id.recyclerView);
        // The forum list fills later than the activity starts, so the test waits for the adapter's
        // data to be non-empty.
        assertTrue(Host.waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()));
        assertFalse(loggedInShown(review));
        assertFalse(avatarShown(review));

        header(review).findViewById(R.id.tv_to_login).performClick();
        Activity login = Host.awaitNext();
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes in LoginActivity while this screen stays behind it, so the header must
        // update on its own; waitFor allows for that delay.
        assertTrue(Host.waitFor(() -> loggedInShown(review)));
        assertTrue(avatarShown(review));
        assertEquals("13800138000", shown(review, R.id.tv_phone));
    }

    @Test
    public void theHeaderFollowsTheUserThroughProfileChangesAndLogout() {
        Application app = Host.app();
        // The assertions expect the account logged in here to show phone 13800138000 and nickname
        // 小金借呗.
        Host.login();
        ReviewActivity review = review(app);
        assertTrue(loggedInShown(review));
        assertEquals("13800138000", shown(review, R.id.tv_phone));
        assertEquals("小金借呗", shown(review, R.id.tv_user_name));

        // as the profile screen does after a save
        UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
        // The stored bean is changed in place and only the event is posted, so the header must
        // re-read the user info when it gets UpdateUserEvent.
        info.setNickname("阿金");
        EventBus.getDefault().post(new UpdateUserEvent());
        assertEquals("阿金", shown(review, R.id.tv_user_name));

        // Logout alone, with no event posted by the test, must switch the header back.
        UserManager.getInstance().logout();
        assertFalse(loggedInShown(review));
    }

    @Test
    public void theDrawerOpensTheProfileAndSettingsAndTellsOfWhatIsToCome() {
        Application app = Host.app();
        Host.login();
        ReviewActivity review = review(app);
        header(review).findViewById(R.id.iv_user).performClick();
        assertEquals(MsgActivity.class.getName(), started(app));

        NavigationView nav = (NavigationView) review.findViewById(R.id.navigationView);
        // tab5 starts nothing and only shows the 敬请期待! toast; tab6 starts SetupActivity.
        nav.getMenu().performIdentifierAction(R.id.tab5, 0);
        assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
        nav.getMenu().performIdentifierAction(R.id.tab6, 0);
        assertEquals(SetupActivity.class.getName(), started(app));
    }

    @Test
    public void backLeavesOnlyWhenPressedAgainWithinThreeSeconds() {
        ReviewActivity review = review(Host.app());
        // The first press only shows the toast. The second, made right after it, finishes the
        // activity.
        back(review);
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
        back(review);
        assertTrue(review.isFinishing());
    }
}
