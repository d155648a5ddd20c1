package com.leo.sys.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.leo.sys.app.AppContextHolder;

import java.io.File;

/**
 * Intents the app hands to the system.
 */
public class IntentUtil {

    /**
     * The launcher intent of an installed package, or null.
     */
    public static Intent getLaunchIntent(String packageName) {
        // Needs AppContextHolder.init to have run first.
        return AppContextHolder.context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Opens the installer for an apk; from Android 7 the file is shared through the FileProvider
     * of the given authority.
     */
    public static Intent getInstallIntent(File apk, String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppContextHolder.context, authority, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed to start the intent from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the dialer with the number filled in; needs no permission.
     */
    public static Intent getDialIntent(String phone) {
        // The number goes into the tel: Uri unencoded.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }
}
