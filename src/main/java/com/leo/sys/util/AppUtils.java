/*
 * Reads facts about installed apps through the PackageManager of the shared
 * AppContextHolder.context, which must be set before any method without a context argument is
 * called. The no-argument getters pass this app's own package name to their ByPackage versions.
 * Those versions reject blank names and turn a missing package into null or -1 instead of
 * throwing. getChannel keeps the UMENG_CHANNEL value that readMetaData finds in the manifest
 * meta-data in a static field.
 */
package com.leo.sys.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.leo.sys.app.AppContextHolder;

/**
 * 关于app的一些功能
 */
public class AppUtils {

    /**
     * 判断App是否安装
     */
    public static boolean isAppInstalled(String packageName) {
        // Blank names short-circuit to false before IntentUtil is asked, and a package with no
        // launch intent also counts as not installed.
        return !isBlank(packageName) && IntentUtil.getLaunchIntent(packageName) != null;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public static String getPackageName() {
        return AppContextHolder.context.getPackageName();
    }

    /**
     * 获取App名称
     *
     * @return App名称
     */
    public static String getAppName() {
        return getAppNameByPackage(AppContextHolder.context.getPackageName());
    }

    /**
     * 根据包名获取App名称
     *
     * @return App名称
     */
    public static String getAppNameByPackage(String packageName) {
        if (isBlank(packageName)) return null;
        try {
            PackageManager pm = AppContextHolder.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // The label is loaded from the ApplicationInfo, so it can come from a localized
            // resource rather than being the package name.
            return pi == null ? null : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取VersionName
     *
     * @return VersionName
     */
    public static String getVersionName() {
        return getVersionNameByPackage(AppContextHolder.context.getPackageName());
    }

    /**
     * 根据包名获取VersionName
     *
     * @return 版本号
     */
    public static String getVersionNameByPackage(String packageName) {
        if (isBlank(packageName)) return null;
        try {
            PackageManager pm = AppContextHolder.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取VersionCode
     *
     * @return VersionCode
     */
    public static int getVersionCode() {
        return getVersionCodeByPackage(AppContextHolder.context.getPackageName());
    }

    /**
     * 根据包名获取VersionCode
     *
     * @return versionCode
     */
    public static int getVersionCodeByPackage(String packageName) {
        // -1 stands for a blank name, a missing package or null info, so callers must read it as
        // unknown rather than as a real version.
        if (isBlank(packageName)) return -1;
        try {
            PackageManager pm = AppContextHolder.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 判断字符串是否为 null 或全为空格
     *
     * @param str 待校验字符串
     * @return {@code true}: null 或全空格<br> {@code false}: 不为 null 且不全空格
     */
    private static boolean isBlank(String str) {
        // Whitespace is judged by Character.isWhitespace, so "", "   " and "\t\n" all count as
        // blank.
        if (str == null) return true;
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cached channel; it stays null until a read finds the meta-data, so each later call tries
     * again until one succeeds.
     */
    public static String channel;
    public static String getChannel(Context context) {
        // Only the first successful lookup is kept; once channel is set, the context argument is
        // ignored.
        if (channel == null) {
            if (context != null) {
                String umeng = readMetaData(context, "UMENG_CHANNEL");
                if (umeng != null) {
                    channel = umeng;
                }
            }
        }
        return channel;
    }

    /**
     * Reads a string from this app's own manifest meta-data and returns null for a null context,
     * an empty key, a key that is absent or a failed lookup.
     */
    public static String readMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key))
            return null;
        String ret = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    // Bundle.getString returns null when the value under the key is not a String,
                    // for example a meta-data value that was stored as an integer.
                    ret = ai.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
