/*
 * Opens the article detail screen for id 1 and checks three things: its WebView loads that
 * article's page, the first page of comments holds 10 entries, and scrolling to the end loads
 * more.
 */
package com.sj.woekapp.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sj.woekapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Test
    public void anArticleShowsWithItsCommentsPageByPage() {
        Host.app();
        ArticleDetailActivity page = Host.start(ArticleDetailActivity.class, new Intent().putExtra("id", "1"));
        assertTrue(Host.waitFor(() -> page.getAdapter().getData().size() == 10));
        assertEquals("http://articles.example/html/articleInfo.html?id=1", shadowOf((WebView) page.findViewById(com.sj.woekapp.R.id.webView)).getLastLoadedUrl());
        assertTrue(Host.texts(page).contains("阳光下的小树 | 写得太好了，我就是第一条踩坑的"));
        // Scrolling to the last adapter position loads the next page of comments: 10 + 3 = 13
        // entries.
        page.recyclerView.scrollToPosition(page.getAdapter().getItemCount() - 1);
        assertTrue(Host.waitFor(() -> page.getAdapter().getData().size() == 13));
    }
}
