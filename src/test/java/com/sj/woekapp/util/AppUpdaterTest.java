/*
 * Starts BaseWebActivity on the settings page and calls checkVersion on its JsAndroid bridge, then
 * checks that the update dialog shows version 1.0.8 and notes beginning with 1. 新增信用卡专区. After
 * 立即更新 and granted permissions, the progress bar must reach 100 yet the download must end with the
 * toast 下载失败. It must also leave no .apk in the public Downloads folder and start no ACTION_VIEW
 * intent to install it.
 */
package com.sj.woekapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.ui.web2.AppJsBridge;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndItsApkCheckedBeforeInstall() {
        Host.app();
        BaseWebActivity page = Host.start(BaseWebActivity.class, new Intent().putExtra("WEB_URL", "http://web.example/webApp/setting.html"));
        ((AppJsBridge) shadowOf(page.baseWebview).getJavascriptInterface("JsAndroid")).checkVersion();
        // The version check answers asynchronously, so the dialog is awaited before its fields are
        // read.
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.0.8", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("1. 新增信用卡专区"));
        Host.click(dialog.getWindow().getDecorView(), "立即更新");
        Host.allowPermissions(page);
        ProgressBar progress = dialog.findViewById(R.id.progressBar);
        assertTrue(Host.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(100, progress.getProgress());
        // listFiles gives null when the folder does not exist, which counts here as no file left.
        File[] left = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles((d, n) -> n.endsWith(".apk"));
        assertEquals(0, left == null ? 0 : left.length);
        // Drains every activity the page started; none of them may be a view intent.
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertNotEquals("the unsigned apk is not offered for install", Intent.ACTION_VIEW, started.getAction());
        }
    }
}
