/*
 * Clears and measures WebView data on disk for the app held in AppContextHolder.context.
 * clearWebCache deletes the app_webview directory and the app cache directory through FileUtils,
 * then deletes two WebView databases, then removes all cookies. getWebCacheSize adds up the sizes
 * of the same two directories, and formatSize turns a byte count into an MB or KB string.
 */
package com.leo.sys.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.leo.sys.app.AppContextHolder;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clearWebCache() {
        //data/data/外部app名称/
        File file = new File(String.format("/data/data/%s/app_webview/", AppUtils.getPackageName()));
        //data/data/外部app名称/cache/
        File webviewCacheDir = new File(AppContextHolder.context.getCacheDir().getAbsolutePath() + "/");
        LogUtils.logVerbose("webviewCacheDir"+webviewCacheDir.getAbsolutePath());
        // 删除文件夹下的缓存文件
        //删除webview 缓存目录
        FileUtils.delete(webviewCacheDir);
        //删除webview 缓存 缓存目录
        FileUtils.delete(file);

        // Failures while deleting the databases are caught and printed, so cookie removal still
        // runs.
        try {
            //清理数据库
            SQLiteDatabase.deleteDatabase(AppContextHolder.context.getDatabasePath("webview.db"));
            SQLiteDatabase.deleteDatabase(AppContextHolder.context.getDatabasePath("webviewCache.db"));
        } catch (Exception e) {
            e.printStackTrace();
        }



        CookieManager cookieManager = CookieManager.getInstance();

        // removeAllCookies with a callback exists from API 21; older versions use the synchronous
        // deprecated calls in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    onCookiesRemoved((Boolean) value);
                }

                public void onCookiesRemoved(Boolean aBoolean) {

                }

            });
        } else {
            //noinspection deprecation
            cookieManager.removeSessionCookie();
            //noinspection deprecation
            cookieManager.removeAllCookie();
        }

    }

    public static long getWebCacheSize() {
        //data/data/外部app名称/
        File file = new File(String.format("/data/data/%s/app_webview/", AppUtils.getPackageName()));
        //data/data/外部app名称/cache/
        File webviewCacheDir = new File(AppContextHolder.context.getCacheDir().getAbsolutePath() + "/");
        // Sums in bytes the same two directories that clearWebCache deletes; the databases are not
        // counted.
        return FileUtils.getSize(file.getPath()) + FileUtils.getSize(webviewCacheDir.getPath());
    }

    public static String formatSize(long size) {
        BigDecimal fileSize = new BigDecimal(size);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // Divides by 1048576 and rounds up to two decimals: 1572864 bytes gives 1.5, which is
        // above 1, so the result is "1.5MB"; exactly 1048576 gives 1.0, which is not above 1, so
        // it falls through to KB.
        float returnValue = fileSize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        String suffix = "MB";
        if (returnValue > 1) return (returnValue + suffix);
        BigDecimal kilobyte = new BigDecimal(1024);
        // Example: 524288 bytes gives 0.5 MB, so it is shown as 524288 / 1024 = 512.0, giving
        // "512.0KB"; 1048576 bytes gives "1024.0KB".
        returnValue = fileSize.divide(kilobyte, 2, BigDecimal.ROUND_UP).floatValue();
        suffix = "KB";
        return (returnValue + suffix);
    }

}
