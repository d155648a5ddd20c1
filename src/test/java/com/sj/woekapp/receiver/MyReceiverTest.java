/*
 * Tests the push receiver end to end. push sends a broadcast carrying JPush's title, message and
 * extra keys, then drains the main looper so the receiver has run. latest isolates the one newly
 * posted notification, and open fires its content intent and reads the URL the opened
 * BaseAgentActivity loaded. A message whose extra holds a url gets a notification that reopens
 * that exact URL. One without a url is titled with the app name and opens MainActivity. A
 * NOTIFICATION_OPENED broadcast starts MainActivity with task=true only when no running task has
 * MainActivity at its base.
 */
package com.sj.woekapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sj.woekapp.Host;
import com.sj.woekapp.MainActivity;
import com.sj.woekapp.R;
import com.sj.woekapp.ui.web.BaseAgentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** Sends the broadcast as the JPush service does, to the app's category. */
    private static void push(Application app, String action, String title, String message, String extra) {
        // The app's package name is added as a category so a receiver that filters on it gets the
        // broadcast.
        Intent intent = new Intent(action).addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // Idling the main looper runs the queued receiver work, so the notification exists before
        // the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one notification shown that is none of the earlier ones. */
    private static Notification latest(Application app, Notification... earlier) {
        // The shadow's notifications go into a new list so that earlier ones can be removed from
        // it.
        List<Notification> all = new ArrayList<>(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        all.removeAll(Arrays.asList(earlier));
        // Exactly one new notification must remain. Zero or several fails here instead of picking
        // one at random.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Taps the notification and tells the url of the page it opens. */
    private static String open(Notification notification) throws Exception {
        // Sending the PendingIntent acts as a tap on the notification.
        notification.contentIntent.send();
        Activity page = Host.awaitNext();
        assertEquals(BaseAgentActivity.class, page.getClass());
        return shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachMessageWithAUrlShowsANotificationThatOpensItsOwnPage() throws Exception {
        Application app = Host.app();
        push(app, "cn.jpush.android.intent.MESSAGE_RECEIVED", "标题", "额度提升",
                "{\"url\":\"http://example.com/promo/quota?id=11\",\"title\":\"活动\"}");
        // The notification title comes from the extra's "title" (活动), not from the broadcast's
        // TITLE (标题), while the text is the MESSAGE.
        Notification first = latest(app);
        assertEquals("活动", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("额度提升", first.extras.getString(Notification.EXTRA_TEXT));
        push(app, "cn.jpush.android.intent.MESSAGE_RECEIVED", "标题", "新卡上线",
                "{\"url\":\"http://example.com/cards/new?id=22\"}");
        // The second message must add its own notification rather than replace the first, or
        // latest would find nothing new.
        Notification second = latest(app, first);

        // The notifications are opened newest first, so each must keep its own URL rather than
        // share the latest one.
        assertEquals("http://example.com/cards/new?id=22", open(second));
        assertEquals("http://example.com/promo/quota?id=11", open(first));
    }

    @Test
    public void aMessageWithoutAUrlOpensTheAppAndOpeningANotificationStartsTheAppOnlyWithoutATask() {
        Application app = Host.app();
        // A null TITLE and an extra with no "url" key take the path that falls back to the app
        // name and MainActivity.
        push(app, "cn.jpush.android.intent.MESSAGE_RECEIVED", null, "hello", "{\"kind\":\"news\"}");
        Notification notification = latest(app);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the intent wrapped in the PendingIntent without firing it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // no task of the app: the app starts, told it came from a notification
        push(app, "cn.jpush.android.intent.NOTIFICATION_OPENED", "t", "m", "{}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("task", false));

        // a task of the app is running: nothing more is started
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        // A running task whose base activity is MainActivity counts as the app already being open.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push(app, "cn.jpush.android.intent.NOTIFICATION_OPENED", "t", "m", "{}");
        // A null result means the second NOTIFICATION_OPENED started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
