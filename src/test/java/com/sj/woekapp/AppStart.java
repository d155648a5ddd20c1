package com.sj.woekapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric from its launcher, against the backend replacement,
 * as a user who allows what the splash asks, follows the screens each one opens and prints each
 * screen's class and texts; the second start skips the guide.
 * mvn -q test-compile exec:java@start [-Dshot=last.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // Running the test through JUnitCore lets the start run from exec:java without a test
        // runner.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed, so a calling script can tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        System.out.println(Host.texts(activity));
    }

    /** Starts the launcher and follows the app to its main screen. */
    static Activity launch() {
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Activity splash = Host.start(MainActivity.class, launcher);
        print(splash);
        // The splash moves on only after its permission request is answered.
        Host.allowPermissions(splash);
        Activity next = Host.awaitNext();
        print(next);
        ViewPager pager = (ViewPager) next.findViewById(R.id.viewPager);
        // findViewById gives null when the screen has no such pager, as on a start after the guide
        // has been seen.
        if (pager != null) {
            // Page 0 was printed already, so the walk starts at page 1.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                // This lets the new page lay out and load before it is printed.
                Host.settle(100);
                print(next);
            }
            next.findViewById(R.id.btn_go).performClick();
            next = Host.awaitNext();
            print(next);
        }
        return next;
    }

    @Test
    public void start() throws Exception {
        System.out.println("-- first start");
        // Host.app() logs out and drops the bus on each launch, but stored preferences stay. That
        // is why the second start can skip the guide.
        launch();
        System.out.println("-- second start");
        Activity last = launch();
        String shot = System.getProperty("shot");
        if (shot != null) {
            View root = last.getWindow().getDecorView();
            // This needs a laid-out decor view, because createBitmap rejects a width or height of
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality value is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + shot);
        }
    }
}
