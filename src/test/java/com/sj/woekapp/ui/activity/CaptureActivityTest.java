/*
 * Tests the QR scanner screen without a camera. callbackOf checks that the capture fragment built
 * its preview, then reads the fragment's analyzeCallback by reflection. qrPicture renders text as
 * a 300×300 QR PNG, and CodeUtils.analyzeBitmap decodes it into that same callback, as a live scan
 * would. An https result opens BaseWebActivity at that URL and queues a restart_preview message;
 * other text starts nothing. Clicking linear1 toggles flashOn and keeps the checkbox in step.
 */
package com.sj.woekapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private static CaptureActivity scanner(Application app) {
        return Host.start(CaptureActivity.class, new Intent(app, CaptureActivity.class));
    }

    /** The callback the capture fragment reports a scan to. */
    private static CodeUtils.AnalyzeCallback callbackOf(CaptureActivity scanner) throws Exception {
        CaptureFragment fragment = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // The preview view must exist, showing the fragment has built its view before its callback
        // is read.
        assertNotNull(fragment.getView().findViewById(R.id.preview_view));
        // setAccessible lets the field be read whatever its access modifier is.
        Field field = CaptureFragment.class.getDeclaredField("analyzeCallback");
        field.setAccessible(true);
        return (CodeUtils.AnalyzeCallback) field.get(fragment);
    }

    /** A QR picture of the text, saved as a PNG file. */
    private static String qrPicture(Application app, String text) throws Exception {
        // The matrix is 300×300 modules. A set module becomes opaque black (0xff000000), every
        // other pixel opaque white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the module edges stay exact for the decoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void aScannedWebAddressOpensInTheWebScreenAndThePreviewRestarts() throws Exception {
        Application app = Host.app();
        CaptureActivity scanner = scanner(app);
        CodeUtils.analyzeBitmap(qrPicture(app, "https://example.com/promo?id=7"), callbackOf(scanner));

        Activity web = Host.awaitNext();
        assertEquals(BaseWebActivity.class, web.getClass());
        assertEquals("https://example.com/promo?id=7", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // After handing off the URL, the scanner must have queued restart_preview so scanning
        // resumes when the user returns.
        assertTrue(scanner.captureFragment.getHandler().hasMessages(R.id.restart_preview));
    }

    @Test
    public void otherResultsAreLeftAloneAndTheFlashCheckboxFollowsTheSwitch() throws Exception {
        Application app = Host.app();
        CaptureActivity scanner = scanner(app);
        // Wi-Fi credentials are not a web address, and the callback is handed a null bitmap; no
        // activity may start.
        callbackOf(scanner).onAnalyzeSuccess(null, "WIFI:S:home;T:WPA;P:secret;;");
        assertNull(shadowOf(app).getNextStartedActivity());

        CheckBox flash = (CheckBox) scanner.findViewById(R.id.checkbox_flash);
        View toggle = scanner.findViewById(R.id.linear1);
        // The test takes the starting flash state as found and checks that two clicks return to
        // it.
        boolean before = scanner.flashOn;
        toggle.performClick();
        assertEquals(!before, scanner.flashOn);
        assertEquals(scanner.flashOn, flash.isChecked());
        toggle.performClick();
        assertEquals(before, scanner.flashOn);
        assertEquals(scanner.flashOn, flash.isChecked());
    }
}
