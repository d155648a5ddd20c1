/*
 * Checks the paged article list, opened from the fourth tab by a logged-in user. It covers the
 * first page of 10, the second page appended when the last row is reached, a refresh that goes
 * back to one page, and the intent a row starts. List state is read straight from the activity's
 * adapter, recyclerView, refreshLayout and pageIndex fields, so the test depends on those members
 * staying reachable.
 */
package com.sj.woekapp.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.web.ArticleWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {

    @Test
    public void myArticlesPageRefreshAndOpenOneToShare() {
        Host.app();
        Host.login();
        Host.tab(3).getView().findViewById(R.id.tv_my_article).performClick();
        final ArticleListActivity articles = (ArticleListActivity) Host.awaitNext();
        assertTrue(Host.waitFor(() -> articles.getAdapter().getData().size() == 10));
        // The output of Host.texts is also the failure message, so a mismatch prints everything
        // the screen shows.
        assertTrue(Host.texts(articles), Host.texts(articles).startsWith("返回 | 我的文章 | [list of 11 rows] 贷款攻略 | 新手申请网贷必看的五个误区 |"));

        // the end of the list asks for the next page; a pull at the top starts again from the first
        Host.row(articles.recyclerView, 10);
        // Binding row 10 loads two more articles, for 12 in all.
        assertTrue(Host.waitFor(() -> articles.getAdapter().getData().size() == 12));
        Host.row(articles.recyclerView, 0);
        articles.onRefresh();
        assertTrue(Host.waitFor(() -> articles.getAdapter().getData().size() == 10 && !articles.refreshLayout.isRefreshing()));
        // Once the refreshed first page of 10 has loaded and the spinner has stopped, pageIndex is
        // expected to read 2.
        assertEquals(2, articles.pageIndex);

        Host.row(articles.recyclerView, 1).performClick();
        // Row 1 opens the article with id 4 in the expected URLs. The intent is taken from the
        // shadow application's record of started activities.
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), article.getComponent().getClassName());
        // the page opens with the token; the link shared holds none
        assertEquals("https://api.example/html/articleInfo.html?token=" + UserManager.getInstance().getToken() + "&id=4 "
                + "https://api.example/html/articleInfo.html?id=4&type=share", article.getStringExtra("WEB_URL") + " " + article.getStringExtra("shareUrl"));
    }
}
