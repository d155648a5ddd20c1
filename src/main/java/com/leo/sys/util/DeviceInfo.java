/*
 * Reads device facts from Build constants, and reads the Android ID from the secure settings
 * provider through AppContextHolder.context.
 */
package com.leo.sys.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import com.leo.sys.app.AppContextHolder;

public final class DeviceInfo {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AppContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 返回手机制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 返回手机型号
     */
    public static String getModel() {
        String model = Build.MODEL;// 手机型号
        // Trims and strips every whitespace character, so a model " AB 12 C" becomes "AB12C"; a
        // null model gives an empty string.
        return model != null ?  model.trim().replaceAll("\\s*", "") : "";
    }
}
