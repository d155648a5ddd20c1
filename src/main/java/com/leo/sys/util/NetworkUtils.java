/*
 * Reports whether the device has a usable active network by asking ConnectivityManager through the
 * shared application context.
 */
package com.leo.sys.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.leo.sys.app.AppContextHolder;

public class NetworkUtils {

    /**
     * This is read once when the class loads, so AppContextHolder.context must be set before
     * NetworkUtils is first used.
     */
    private static Context appContext = AppContextHolder.context;

    /**
     * Get the network info
     *
     * @return NetworkInfo
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Check if there is any connectivity
     *
     * @return boolean
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // When there is no active network, the info is null and the result is false.
        return (info != null && info.isAvailable());
    }
}
