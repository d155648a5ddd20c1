/*
 * Opens PictureWebActivity on the article edit page, asks its JsCallApp bridge to choose a
 * picture, taps 相册 in the dialog that appears and supplies a picture. The page must then be sent
 * an ImgShow call whose argument begins with the test backend's address, and tapping 发布 must
 * evaluate releaseEvent() in the page.
 */
package com.sj.woekapp.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sj.woekapp.Host;
import com.sj.woekapp.ui.webjs.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PictureWebActivityTest {

    @Test
    public void aForumPostPicksAPictureShowsItAndReleases() {
        Host.app();
        // as the forum tab's "+" opens it (PictureWebActivity.launchUrl)
        PictureWebActivity page = Host.start(PictureWebActivity.class, new Intent().putExtra("url", "http://web.example/webApp/articleEdit.html"));
        ShadowWebView web = shadowOf(BaseAgentActivityTest.web(page));
        ((JsBridge) web.getJavascriptInterface("JsCallApp")).choosePicture();
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Host.pickPicture(page);
        // Polled because the ImgShow call does not come at once; the last script evaluated must
        // begin with ImgShow(' followed by the backend URL.
        assertTrue(Host.waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("ImgShow('" + Host.backend.url())));

        Host.click(page.getWindow().getDecorView(), "发布");
        assertEquals("releaseEvent()", web.getLastEvaluatedJavascript());
    }
}
