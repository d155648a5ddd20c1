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

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** Sends the broadcast as the JPush service does, to the app's category. */
    private static void push(Application app, String action, String title, String message, String extra) {
        Intent intent = new Intent(action).addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notification latest(Application app) {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.get(all.size() - 1);
    }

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
    public void aMessageWithAUrlShowsANotificationThatOpensThePage() throws Exception {
        Application app = Host.app();
        push(app, "cn.jpush.android.intent.MESSAGE_RECEIVED", "标题", "新品上线",
                "{\"url\":\"http://example.com/news\",\"title\":\"活动\"}");
        Notification notification = latest(app);
        assertEquals("活动", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新品上线", notification.extras.getString(Notification.EXTRA_TEXT));

        notification.contentIntent.send();
        Activity page = Host.awaitNext();
        assertEquals(BaseAgentActivity.class, page.getClass());
        assertEquals("http://example.com/news", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aMessageWithoutAUrlOpensTheAppAndOpeningANotificationStartsTheAppOnlyWithoutATask() {
        Application app = Host.app();
        push(app, "cn.jpush.android.intent.MESSAGE_RECEIVED", null, "hello", "{\"kind\":\"news\"}");
        Notification notification = latest(app);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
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
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push(app, "cn.jpush.android.intent.NOTIFICATION_OPENED", "t", "m", "{}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
