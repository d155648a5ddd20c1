/*
 * Shows short toasts, either through the shared application context using any object's toString,
 * or through a context the caller passes with a string; a null message shows nothing.
 */
package com.leo.sys.util;

import android.content.Context;
import android.widget.Toast;

import com.leo.sys.app.AppContextHolder;

/**
 * 说明:简单的吐司
 */
public class ToastUtils {
    public static void showToast(Object msg) {
        if (msg == null) return;
        Toast.makeText(AppContextHolder.context, msg.toString(), Toast.LENGTH_SHORT).show();
    }

    public static void showToastIn(Context context, String msg) {
        if (msg == null) return;
        // A null context skips the toast without any error.
        if (context != null)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
