/*
 * Checks the app's start: the first launch shows the guide and leads on to the tabs, a later
 * launch goes straight to the tabs, and the start report the backend receives carries the user id
 * a page stored.
 */
package com.sj.woekapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import backend.Backend;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.ui.activity.IndexActivity;
import com.sj.woekapp.ui.guide.GuideActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Resets the app with Host.app(), starts the splash from the package's launcher intent and
     * grants whatever it asked for, as AppStart does.
     */
    private static Activity splash() {
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage("com.sj.woekapp");
        Activity splash = Host.start(MainActivity.class, launcher);
        Host.allowPermissions(splash);
        return splash;
    }

    /** The start reports the server has received, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> startReports() throws ReflectiveOperationException {
        // Reads the backend replacement's private state and its actives list by reflection; the
        // list object held there is returned, so a report that arrives later shows up in it, which
        // the wait below relies on.
        Field state = Backend.class.getDeclaredField("state");
        state.setAccessible(true);
        Field actives = state.getType().getDeclaredField("actives");
        actives.setAccessible(true);
        return (List<Map<String, String>>) actives.get(state.get(Host.backend));
    }

    @Test
    public void firstStartShowsTheGuideAndLaterStartsGoStraightToTheTabs() throws Exception {
        splash();
        Activity guide = Host.awaitNext();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(2, false);
        guide.findViewById(R.id.btn_go).performClick();
        assertEquals(IndexActivity.class, Host.awaitNext().getClass());
        assertEquals(true, guide.isFinishing());

        // a page stored the user's id: the start reports it
        SpUtils.putValue("userId", "1001");
        final List<Map<String, String>> reports = startReports();
        // Counting before the second start means reports.get(before) is the first report sent by
        // that start.
        final int before = reports.size();
        splash();
        assertEquals(IndexActivity.class, Host.awaitNext().getClass());
        assertTrue(Host.waitFor(() -> reports.size() > before));
        assertEquals("1001", reports.get(before).get("userId"));
    }
}
