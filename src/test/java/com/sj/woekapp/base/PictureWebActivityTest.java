/*
 * Robolectric tests that drive the picture web screen through its JavaScript bridges. In each test
 * the page asks for a picture and the gallery entry of the dialog is chosen. The test then waits
 * until the web view loads a javascript:ImgShow('…') call whose quoted argument is a URL that
 * serves the same bytes that were picked. The first test then checks that tapping 发布 hands control
 * back to the page through releaseEvent(). The second registers a fresh account, opens the picture
 * screen from a profile page, and checks that the upload became that account's avatar on the
 * server.
 */
package com.sj.woekapp.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sj.woekapp.Host;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.web2.AppJsBridge;
import com.sj.woekapp.ui.webjs.JsBridge;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureWebActivityTest {
    @Test
    public void aPostPicksAPictureUploadsItShowsItAndReleases() throws Exception {
        Host.app();
        PictureWebActivity page = Host.start(PictureWebActivity.class,
                new Intent().putExtra("WEB_URL", "http://web.example/html/articleEdit.html"));
        byte[] picked = pickFromGallery(page);
        // The ImgShow call does not follow the pick at once, so the check goes through
        // Host.waitFor and asserts its boolean result.
        assertTrue(Host.waitFor(() -> shadowOf(page.baseWebview).getLastLoadedUrl().startsWith("javascript:ImgShow('")));
        String shown = shadowOf(page.baseWebview).getLastLoadedUrl();
        assertArrayEquals(picked, read(shown.substring("javascript:ImgShow('".length(), shown.length() - 2)));

        // The click is looked up by the 发布 text in the activity's own window, and the page must
        // then be told to run releaseEvent().
        Host.click(page.getWindow().getDecorView(), "发布");
        assertEquals("javascript:releaseEvent()", shadowOf(page.baseWebview).getLastLoadedUrl());
    }

    @Test
    public void aProfilePageChangesTheAvatar() throws Exception {
        Host.app();
        // an account of its own, so the seeded one keeps its avatar
        String phone = "1390000" + (1000 + System.nanoTime() % 9000);
        ApiClient.getService().getRegisterCode(phone).blockingFirst();
        // The verification code is the one the test backend last issued for this phone, so
        // registration needs the getRegisterCode call before it.
        ApiClient.getService().register(phone, "123456", Host.backend.lastCode(phone)).blockingFirst();
        Host.login(phone, "123456");
        String token = UserManager.getInstance().getToken();
        BaseWebActivity profile = Host.start(BaseWebActivity.class, new Intent().putExtra("WEB_URL", "http://web.example/webApp/person.html"));
        // the page keeps the token it got from the app
        ((JsBridge) shadowOf(profile.baseWebview).getJavascriptInterface("JsCallApp")).save("token", token);
        ((AppJsBridge) shadowOf(profile.baseWebview).getJavascriptInterface("JsAndroid")).startPictureActivity("http://web.example/webApp/userMsg.html");
        // startPictureActivity on the profile page's bridge is what opens this screen, so the next
        // started activity is cast to it.
        PictureWebActivity page = (PictureWebActivity) Host.awaitNext();
        // Opened from the profile page, the picture screen must not offer the 保存 text.
        assertFalse(Host.texts(page).contains("保存"));
        byte[] picked = pickFromGallery(page);
        assertTrue(Host.waitFor(() -> shadowOf(page.baseWebview).getLastLoadedUrl().startsWith("javascript:ImgShow('")));
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
        // The avatar is read back from the server with the same token, so the check covers the
        // stored value and not just what the page was shown.
        String avatar = ApiClient.getService().getCurrentUser(token).blockingFirst().getData().getUserInfo().getAvatar();
        assertEquals("javascript:ImgShow('" + avatar + "')", shadowOf(page.baseWebview).getLastLoadedUrl());
        assertArrayEquals(picked, read(avatar));
    }

    /** The page asks for a picture, the user picks one from the gallery. */
    private static byte[] pickFromGallery(PictureWebActivity page) {
        ((JsBridge) shadowOf(page.baseWebview).getJavascriptInterface("JsCallApp")).choosePicture();
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        return Host.pickPicture(page);
    }

    /**
     * Downloads the whole body at the URL into memory. The loop stops when read returns -1 at end
     * of stream, and the try-with-resources closes the stream even if a read fails.
     */
    static byte[] read(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
