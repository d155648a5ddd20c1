// Stand-in for AgentWeb 4.0 (com.just.agentweb): its log helper.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
