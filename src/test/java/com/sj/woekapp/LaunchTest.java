package com.sj.woekapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.sj.woekapp.ui.activity.IndexActivity;
import com.sj.woekapp.ui.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Activity splash() {
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage("com.sj.woekapp");
        Activity splash = Host.start(MainActivity.class, launcher);
        Host.allowPermissions(splash);
        return splash;
    }

    @Test
    public void firstStartShowsTheGuideAndLaterStartsGoStraightToTheTabs() {
        splash();
        Activity guide = Host.awaitNext();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(2, false);
        guide.findViewById(R.id.btn_go).performClick();
        assertEquals(IndexActivity.class, Host.awaitNext().getClass());
        assertEquals(true, guide.isFinishing());

        splash();
        assertEquals(IndexActivity.class, Host.awaitNext().getClass());
    }
}
