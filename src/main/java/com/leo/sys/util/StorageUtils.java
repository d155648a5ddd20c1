package com.leo.sys.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /**
     * 外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // Only the fully mounted read-write state counts. Read-only mounts return false.
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    /**
     * A new file under external storage /temp for the camera to write a photo to, or null when
     * external storage is not mounted.
     */
    public static Uri getTempImageUri() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

}
