/*
 * Handles JPush broadcasts by their action. A custom message becomes a local notification whose
 * tap opens BaseAgentActivity with a url taken from the EXTRA JSON, or otherwise the app's
 * launcher activity. A notification-opened event starts the launcher activity only when no running
 * task belongs to the app. Registration only logs, and the notification-received branch only
 * parses the EXTRA JSON. Every broadcast's extras are first dumped to the verbose log through
 * formatExtras.
 */
package com.sj.woekapp.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.leo.sys.util.AppUtils;
import com.leo.sys.util.LogUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.ui.web.BaseAgentActivity;
import com.sj.woekapp.util.NotificationHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "TalkReceiver";
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched lazily on the first broadcast this receiver instance handles.
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        LogUtils.logVerbose(formatExtras(bundle));
        String  extraMsg = bundle.getString("cn.jpush.android.EXTRA");
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.v(TAG, "JPush用户注册成功");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.v(TAG, "接受到推送下来的自定义消息");
            String url = "";
            String title = bundle.getString("cn.jpush.android.TITLE");
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            try {
                // Only the url and title keys are read, and their values replace the earlier ones.
                // Malformed JSON throws before anything changes, so the bundle title and an empty
                // url are kept.
                String message = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(message)) {
                    JSONObject messageObj = new JSONObject(message);
                    Iterator iter = messageObj.keys();
                    while (iter.hasNext()) {
                        String key = iter.next().toString();
                        if (key.equals("url")) {
                            url = messageObj.optString(key);
                        } else if (key.equals("title")) {
                            title = messageObj.optString(key);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Get message extra JSON error!");
            }
            // Example: no bundle title and EXTRA {"title":"Sale"} gives title Sale; if both are
            // empty, the app_name string resource is used.
            msg = TextUtils.isEmpty(msg) ? "" : msg;
            title = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.app_name) : title;

            Intent mIntent;
            LogUtils.logVerbose("======URL====="+url);
            // A non-empty url selects BaseAgentActivity and passes the url as the "url" intent
            // extra. Otherwise the app's own launch intent is used, with flags that start its task
            // or bring it forward.
            if (!TextUtils.isEmpty(url)) {
                //跳转到指定的Url
                mIntent = new Intent(context, BaseAgentActivity.class);

                Bundle mbundle = new Bundle();
                bundle.putString("url", url);
                mIntent.putExtra("url", url);
                mIntent.putExtras(mbundle);

            } else {
                String pkgName = AppUtils.getPackageName();
                mIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            // Each notification gets its own request code, so its tap opens its own message's page.
            NotificationHelper.showNotification(context,title,msg,PendingIntent.getActivity(context, new Random().nextInt(), mIntent, PendingIntent.FLAG_ONE_SHOT));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            try {
                // getString throws JSONException when messageType or userPushMessage is absent;
                // that error and malformed JSON are only printed.
                JSONObject jsonMeg = new JSONObject(extraMsg);
                String messageType = jsonMeg.getString("messageType");
                jsonMeg.getString("userPushMessage");
                if (messageType != null) {
                    messageType.equals("LOGIN_ERROR_MESSAGE");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.v(TAG, "用户点击打开了通知");
            String pkgName = AppUtils.getPackageName();

            Log.v(TAG, "用户点击打开了通知===" + pkgName);
            // Nothing is launched when the app already has a running task; otherwise the launcher
            // activity starts in a new task with the boolean extra task=true.
            if (!isAppInForeground(context, pkgName)) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle mbundle = new Bundle();
                mbundle.putBoolean("task", true);
                launch.putExtras(mbundle);
                context.startActivity(launch);
            }

        } else {
            Log.v(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * Builds one line per extra, reading NOTIFICATION_ID as an int, CONNECTION_CHANGE as a boolean
     * and every other key as a String, so non-String values print as null. EXTRA is expanded into
     * one line per JSON key; for example, {"a":"1"} becomes key:cn.jpush.android.EXTRA, value: [a
     * - 1].
     */
    private static String formatExtras(Bundle extras) {
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + extras.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged at info level and skipped, adding nothing to the dump.
                if (TextUtils.isEmpty(extras.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
                    Iterator it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + extras.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * App是否有运行中的任务
     */
    public static boolean isAppInForeground(Context context, String pkgName) {
        // Despite the name, this returns true when any of up to 100 running tasks has its base
        // activity in pkgName, whether or not that task is in front. On newer Android releases
        // getRunningTasks lists only the caller's own tasks.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appList = activityManager.getRunningTasks(100);
        if (appList.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : appList) {
                if (info.baseActivity.getPackageName().equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
