package com.leo.sys.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.leo.sys.util.AppUtils;

/**
 * Holds the application context and the app's build facts for the library. App.onCreate calls
 * init first, before anything reads these fields.
 */
public class AppContextHolder {

    public static Context context;

    public static boolean debug;

    public static int versionCode;

    public static String versionName;

    public static String channel;

    public static void init(Application application) {
        // The Application lives as long as the process, so keeping it in a static field holds no
        // screen alive.
        context = application;
        // Follows the debuggable flag of the installed app.
        debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        versionCode = AppUtils.getVersionCode();
        versionName = AppUtils.getVersionName();
        channel = AppUtils.getChannel(application);
    }
}
