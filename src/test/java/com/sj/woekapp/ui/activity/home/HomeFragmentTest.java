/*
 * Robolectric tests for the home tab of IndexActivity. Each test sets up app state through Host
 * (app, login, offline), builds the activity, looks up the fragment tagged "tab0" and waits for
 * its data. It then taps views and checks which screen or page each tap started. next() turns the
 * last started intent into a short fixed string: the simple class name, or the page path with the
 * backend base URL cut to "/" and the login token masked as "TOKEN". The controller field holds
 * the built activity, and later calls such as pause and resume act on it.
 */
package com.sj.woekapp.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.IndexActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set by home() or by a test that builds the activity itself. Host.texts(controller.get()) and
     * pause/resume read it later, so it must be set before those calls.
     */
    private ActivityController<IndexActivity> controller;

    /** The home tab, as the app opens it, once getHome has answered. */
    private HomeFragment home() {
        // setup() takes the activity through create, start and resume, so the tab fragments exist
        // and can be looked up by tag straight away.
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        final HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab0");
        // Waiting for both the loaded flag and exactly four adapter items means each test starts
        // from the full answer. A partial or empty list fails here rather than at a later tap.
        assertTrue(Host.waitFor(() -> home.dataLoaded && home.adapter.getItemCount() == 4));
        return home;
    }

    /** The screen or page that the last tap opened. */
    private static String next() {
        // Idling the main looper first runs any posted click handling, so the activity start from
        // the last tap has happened before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each tap is read exactly once. If nothing
        // new was started it returns null and the following line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A non-web screen is reduced to its simple class name, so
        // "com.sj.woekapp.ui.activity.LoginActivity" becomes "LoginActivity".
        if (!BaseWebActivity.class.getName().equals(intent.getComponent().getClassName())) {
            String name = intent.getComponent().getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        // Replacing the backend base URL with "/" gives expected paths such as
        // "/h5/product?id=101" that do not depend on where the test server runs.
        String url = intent.getStringExtra("WEB_URL").replace(Host.backend.url(), "/");
        // The token is masked only for a logged-in user. Logged-out URLs such as
        // "/h5/activity/spring" are compared as they stand.
        return UserManager.getInstance().isLogin() ? url.replace(UserManager.getInstance().getToken(), "TOKEN") : url;
    }

    private static void clickImage(HomeFragment home, int row, int image) {
        // row is a RecyclerView position resolved by Host.row; image is a view id inside that row.
        Host.row(home.recyclerView, row).findViewById(image).performClick();
    }

    /** The pop-up adverts shown so far. */
    private static List<Dialog> popups() {
        List<Dialog> popups = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog lists every dialog shown in the test, including the credit dialog.
            // Pop-up adverts are singled out by having an item_iv view.
            if (dialog.findViewById(R.id.item_iv) != null) {
                popups.add(dialog);
            }
        }
        return popups;
    }

    @Test
    public void getHomeFillsTheTabAndEachTapOpensItsPage() {
        Host.app();
        Host.login();
        HomeFragment home = home();
        // The screen text is split at " 首页 |" and only the part before it is kept, so the
        // navigation bar and anything after it are left out of the comparison.
        assertEquals("[3 pages] 极速借款 | 信用报告查询 | 135****1542 下款5000元成功 | [list of 4 rows]",
                Host.texts(controller.get()).split(" 首页 \\|")[0]);
        assertEquals(View.VISIBLE, home.floatImageView.getVisibility());

        clickImage(home, 0, R.id.image1);
        assertEquals("/h5/product?id=101", next());
        clickImage(home, 1, R.id.image2);
        assertEquals("/h5/card?id=201", next());
        clickImage(home, 2, R.id.image4);
        assertEquals("/h5/product?id=106", next());
        // The banner's first child is its ViewPager. Tapping page 1 while logged in gives a link
        // carrying the token.
        Host.tapPage((ViewPager) home.banner.getChildAt(0), 1);
        assertEquals("/h5/activity/newuser?token=TOKEN", next());
        home.btTv1.performClick();
        assertEquals("/h5/loan?token=TOKEN", next());
        home.btTv2.performClick();
        // btTv2 shows creditDialog. Choosing tv_c2 in it opens the detail inquiry page.
        home.creditDialog.findViewById(R.id.tv_c2).performClick();
        assertEquals("/h5/inquiry/detail?from=home&token=TOKEN", next());
        home.floatImageView.performClick();
        assertEquals("/h5/fudai?id=1", next());

        // popups() rebuilds the list on every call, so the tap below acts on the same single
        // pop-up that was counted here.
        assertEquals(1, popups().size());
        popups().get(0).findViewById(R.id.item_iv).performClick();
        assertEquals("/h5/activity?id=newuser", next());
    }

    @Test
    public void floatingImageStepsThroughItsListAndStartsAgain() {
        Host.app();
        HomeFragment home = home();
        // The expected ids 1, 2, 3 and then 1 again show the floating image cycling through three
        // entries and wrapping on the fourth tap.
        for (String id : new String[]{"1", "2", "3", "1"}) {
            home.floatImageView.performClick();
            assertEquals("/h5/fudai?id=" + id, next());
        }
    }

    @Test
    public void loggedOutTheBannerHasNoTokenAndTheQuickAndCreditEntriesAskForALogin() {
        Host.app();
        HomeFragment home = home();
        Host.tapPage((ViewPager) home.banner.getChildAt(0), 0);
        assertEquals("/h5/activity/spring", next());
        home.btTv1.performClick();
        assertEquals("LoginActivity", next());
        home.btTv2.performClick();
        // This time the dialog's tv_c1 option is chosen. Logged out, it leads to LoginActivity
        // just as btTv1 does.
        home.creditDialog.findViewById(R.id.tv_c1).performClick();
        assertEquals("LoginActivity", next());
    }

    @Test
    public void pullToRefreshAndLoggingInReloadTheTabAndThePopUpShowsOnce() {
        Host.app();
        final HomeFragment home = home();
        // The pop-up is waited for before the refresh, so the final count covers the pop-ups from
        // the first load and from both reloads.
        assertTrue(Host.waitFor(() -> popups().size() == 1));
        // The list reference is kept so the wait below can detect a reload by identity rather than
        // by content, because reloaded data may be equal to the old data.
        final List<?> first = home.adapter.getData();
        Host.pull(home.swipeRefresh);
        // The pull counts as done only when the adapter holds a different list object and the
        // refresh spinner has stopped.
        assertTrue(Host.waitFor(() -> home.adapter.getData() != first && !home.swipeRefresh.isRefreshing()));

        final List<?> second = home.adapter.getData();
        // The login and the LoginEvent happen while the activity is paused. The reload is checked
        // only after resume.
        controller.pause();
        Host.login();
        EventBus.getDefault().post(new LoginEvent());
        controller.resume();
        assertTrue(Host.waitFor(() -> home.adapter.getData() != second));
        // After the initial load and two reloads, exactly one pop-up has been shown in the whole
        // test.
        assertEquals(1, popups().size());
    }

    @Test
    public void beforeTheTitlesHaveLoadedTheirButtonsDoNothing() {
        Host.app();
        Host.login();
        final HomeFragment home;
        // Network access is restored in finally, so a failed wait does not leave later tests
        // offline.
        Host.offline(true);
        try {
            // The activity is built here rather than through home(), because home() waits for four
            // items that never arrive while offline.
            controller = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
            home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab0");
            assertTrue(Host.waitFor(() -> Host.texts(controller.get()).contains("加载失败，点击重试")));
        } finally {
            Host.offline(false);
        }
        Host.click(home.btTv1);
        Host.click(home.btTv2);
        // A null result means neither tap on the untitled buttons started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRowBoundAgainBeforeAnEarlierImageHasLoadedKeepsItsOwnImage() {
        Host.app();
        HomeFragment home = home();
        final ImageView image = (ImageView) Host.row(home.recyclerView, 0).findViewById(R.id.image1);
        assertTrue(Host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // This URL is taken as the one row 0's image1 already shows.
        String own = home.adapter.getData().get(0).getContent().get(0).getImg();
        // Appending "?another" gives a URL that has not been loaded yet. Its request is
        // immediately followed by a request for the image's own URL.
        home.adapter.loadAdvertImage(image, own + "?another", 1);   // not loaded yet
        home.adapter.loadAdvertImage(image, own, 1);
        Host.settle(1500);
        // After 1500 ms the ImageView must still hold the very same Bitmap object, so a late
        // result for the superseded request must not replace the current image.
        assertSame(shown, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
