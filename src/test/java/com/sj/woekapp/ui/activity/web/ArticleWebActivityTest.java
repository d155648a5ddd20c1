/*
 * Robolectric tests of ArticleWebActivity. The first test starts the page with article extras and
 * checks three things: the web view loads WEB_URL; tapping 分享 starts a chooser around a send
 * intent built from the title, content, picture and share link; and mixed content is never
 * allowed. The second checks that the web view client keeps same-site links inside the page and
 * hands other sites to the browser. The third lays the page out on a fixed 360dp screen and checks
 * that a long toolbar title stays on one shortened line between the bar's buttons.
 */
package com.sj.woekapp.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ArticleWebActivityTest {

    @Test
    public void anArticleIsSharedWithItsTitleTextPictureAndLink() {
        Host.app();
        ArticleWebActivity page = Host.start(ArticleWebActivity.class, new Intent()
                .putExtra("WEB_URL", "http://web.example/html/articleInfo.html?id=3")
                .putExtra("title", "征信花了怎么办")
                .putExtra("content", "三个方法养征信")
                .putExtra("img", "http://web.example/img/3.png")
                .putExtra("shareUrl", "http://web.example/share/3"));
        assertEquals("http://web.example/html/articleInfo.html?id=3", shadowOf(page.baseWebview).getLastLoadedUrl());
        // The share must start exactly one activity, read next from the shadow, which records
        // started activities in order.
        Host.click(page.getWindow().getDecorView(), "分享");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as EXTRA_INTENT, so subject and text are checked
        // on that inner intent, not on the chooser itself.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("征信花了怎么办", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is the four extras joined by newlines in the order title, content,
        // img, shareUrl.
        assertEquals("征信花了怎么办\n三个方法养征信\nhttp://web.example/img/3.png\nhttp://web.example/share/3", send.getStringExtra(Intent.EXTRA_TEXT));
        // MIXED_CONTENT_NEVER_ALLOW means a secure page may not load insecure subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.baseWebview.getSettings().getMixedContentMode());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndOneOfTheArticlesSiteStays() {
        Host.app();
        ArticleWebActivity page = Host.start(ArticleWebActivity.class, new Intent().putExtra("WEB_URL", "http://web.example/html/articleInfo.html?id=3"));
        // The client is taken from the shadow, so its routing decision is called directly rather
        // than through a real page load.
        WebViewClient client = shadowOf(page.baseWebview).getWebViewClient();
        // false means the web view keeps loading the link itself; here it is another article on
        // the same host.
        assertFalse(client.shouldOverrideUrlLoading(page.baseWebview, "http://web.example/html/articleInfo.html?id=4"));
        // true means the client handled the link itself, which shows up as an ACTION_VIEW intent
        // carrying the URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(page.baseWebview, "https://other.example/a"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/a", browser.getDataString());
    }

    /**
     * Native graphics and a fixed 360dp-wide xxhdpi screen make text measurement and layout real,
     * so the line count and ellipsis reflect actual widths.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLongTitleStaysOnOneLineBetweenTheButtons() {
        Host.app();
        ArticleWebActivity page = Host.start(ArticleWebActivity.class, new Intent().putExtra("WEB_URL", "http://web.example/a"));
        // At 360dp this title is longer than the gap between the buttons, so it must be cut with
        // an ellipsis rather than wrap.
        page.toolBar.setBarTitle("征信花了怎么办？三个月养好征信的方法");
        Host.settle(100);
        TextView title = (TextView) page.findViewById(R.id.bar_title_tv);
        assertEquals(1, title.getLineCount());
        // getEllipsisCount(0) is the number of characters hidden on the first line; above zero
        // proves the cut happened.
        assertTrue(title.getLayout().getEllipsisCount(0) > 0);
        // The title's left edge must be at or past the right edge of bar_left_del, and its right
        // edge at or before bar_right_tv's left edge, so the title overlaps neither button.
        assertTrue(left(title) >= left(page.findViewById(R.id.bar_left_del)) + page.findViewById(R.id.bar_left_del).getWidth());
        assertTrue(left(title) + title.getWidth() <= left(page.findViewById(R.id.bar_right_tv)));
    }

    /**
     * The x position in window coordinates, so that views with different parents can be compared.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }
}
