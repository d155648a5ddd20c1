/*
 * Writes log lines. logVerbose and logError go to Android Log under the tag "app" only when
 * AppContextHolder.debug is true, while log writes through java.util.logging whatever that flag
 * is.
 */
package com.leo.sys.util;

import android.util.Log;

import com.leo.sys.app.AppContextHolder;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtils {
    private static String tag = "app";

    public static void logVerbose(Object object) {
        if (AppContextHolder.debug) {
            // A null object is logged as the text "null" instead of calling toString on it.
            if (object == null) {
                Log.v(tag, "null");
                return;
            }
            Log.v(tag, object.toString());
        }
    }

    public static void logError(Object object) {
        if (AppContextHolder.debug) {
            if (object == null) {
                Log.v(tag, "null");
                return;
            }
            Log.e(tag, object.toString());
        }
    }

    public static void log(int logLevel, String processName, String content){
        Logger logger = Logger.getLogger(processName);
        // Only Log.INFO maps to INFO; WARN and every other level, including ERROR, are logged as
        // WARNING.
        switch (logLevel) {
            case Log.INFO:
                logger.log(Level.INFO, content);
                break;
            case Log.WARN:
            default:
                logger.log(Level.WARNING, content);
        }
    }
}
