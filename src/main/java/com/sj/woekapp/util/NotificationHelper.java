/*
 * Posts a notification with the given title, text and tap action. On Android 8.0 and later it
 * first registers a high-importance channel with lights and vibration and builds against that
 * channel. Older versions use the builder without a channel.
 */
package com.sj.woekapp.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sj.woekapp.R;

import java.util.Random;

public class NotificationHelper {

    public static void showNotification(Context context, String title, String content, PendingIntent pendingIntent) {
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel", "消息渠道", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("通知用户消息");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The values alternate between off and on durations in milliseconds, starting with a
            // delay.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            nManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, "channel");
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // A random id keeps each call as its own notification rather than replacing an earlier
        // one, though two calls can draw the same id.
        nManager.notify((new Random()).nextInt(), builder.build());
    }
}
