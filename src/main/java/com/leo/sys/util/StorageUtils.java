package com.leo.sys.util;

import android.os.Environment;

public class StorageUtils {
    /**
     * 外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // Only the fully mounted read-write state counts. Read-only mounts return false.
        return Environment.MEDIA_MOUNTED.equals(status);
    }

}
