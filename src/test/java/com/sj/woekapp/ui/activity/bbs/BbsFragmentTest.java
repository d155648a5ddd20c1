/*
 * Tests the forum tab, the third tab of the index screen. forumTab waits for its first 10
 * articles, and shownIds lists their ids in adapter order. scrollToEnd binds the last row to ask
 * for the next page and waits for a given total. next() idles the main looper before taking the
 * latest started intent, so intents from posted work are recorded. The tests cover switching the
 * two radio lists, paging, the extras of an opened article, the category buttons and the post
 * page, and that, logged out, each of these opens the login screen instead.
 */
package com.sj.woekapp.ui.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.base.PictureWebActivity;
import com.sj.woekapp.bean.BbsData;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.BbsListActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.activity.web.ArticleWebActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BbsFragmentTest {

    private static BbsFragment forumTab() {
        final BbsFragment bbs = (BbsFragment) Host.tab(2);
        assertTrue(Host.waitFor(() -> bbs.adapter.getData().size() == 10));
        return bbs;
    }

    /**
     * Joins the adapter's article ids with single spaces and trims the trailing one, for example
     * "1 2 3".
     */
    private static String shownIds(BbsFragment bbs) {
        StringBuilder titles = new StringBuilder();
        for (BbsData.DataBean.ChildBean article : bbs.adapter.getData()) {
            titles.append(article.getId()).append(' ');
        }
        return titles.toString().trim();
    }

    /** Scrolls to the end of the list, which asks for the next page, and waits for it. */
    private static void scrollToEnd(final BbsFragment bbs, final int rows) {
        RecyclerView list = bbs.recyclerView;
        // The last row is found from the RecyclerView adapter's item count, not from the data
        // list.
        Host.row(list, list.getAdapter().getItemCount() - 1);
        assertTrue(Host.waitFor(() -> bbs.adapter.getData().size() == rows));
    }

    private static Intent next() {
        // Idling the main looper first runs any work the click posted, so its started intent has
        // been recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The post's author has no avatar. */
    private static void noAvatar(BbsData.DataBean.ChildBean post) throws ReflectiveOperationException {
        // Clears the private avatar field by reflection on the bean taken from the adapter, which
        // changes the list's data in place.
        Field avatar = BbsData.DataBean.ChildBean.class.getDeclaredField("avatar");
        avatar.setAccessible(true);
        avatar.set(post, null);
    }

    @Test
    public void newAndHotListsSwitchPageAndOpenAnArticleToShare() throws Exception {
        Host.app();
        Host.login();
        BbsFragment bbs = forumTab();
        assertEquals("1 2 3 4 5 6 7 8 9 10", shownIds(bbs));
        // Checking radio2 shows the second list, whose first ten ids come in a different order.
        bbs.radioGroup.check(R.id.radio2);
        assertEquals("5 15 3 19 9 23 4 18 12 2", shownIds(bbs));
        // On the second list, two pages load: 20 rows, then 25, so the last page holds five.
        scrollToEnd(bbs, 20);
        scrollToEnd(bbs, 25);
        bbs.radioGroup.check(R.id.radio1);
        // Switching back to radio1 leaves the adapter holding 25 rows.
        assertEquals(25, bbs.adapter.getData().size());

        // The list has one row before the data, so row 3 opens the article with id 3, which is
        // data index 2 in the first list.
        Host.row(bbs.recyclerView, 3).performClick();
        Intent article = next();
        assertEquals(ArticleWebActivity.class.getName(), article.getComponent().getClassName());
        Bundle extras = article.getExtras();
        assertEquals("https://app.example/html/articleInfo.html?token=" + UserManager.getInstance().getToken() + "&id=3",
                extras.getString("WEB_URL"));
        // The image URL is built from the backend's own URL. The share URL uses http while WEB_URL
        // uses https.
        assertEquals("征信花了怎么办？三个月养好征信的方法 | 查询次数太多会影响审批，教你正确修复 | " + Host.backend.url() + "files/article/3.jpg | "
                        + "http://app.example/html/articleInfo.html?id=3&type=share",
                extras.getString("title") + " | " + extras.getString("content") + " | " + extras.getString("img") + " | " + extras.getString("shareUrl"));

        // Data index 4 is row 5 by the same offset, so the row clicked next is the post whose
        // avatar was cleared. It must still open with its share URL.
        noAvatar(bbs.adapter.getData().get(4));
        Host.row(bbs.recyclerView, 5).performClick();
        assertEquals("http://app.example/html/articleInfo.html?id=5&type=share", next().getStringExtra("shareUrl"));
    }

    @Test
    public void categoryButtonsListTheirArticlesAndThePlusOpensThePostPage() {
        Host.app();
        Host.login();
        BbsFragment bbs = forumTab();
        // Row 0 holds the category buttons, and bt_4 opens the list of its category.
        Host.row(bbs.recyclerView, 0).findViewById(R.id.bt_4).performClick();
        final Activity list = Host.awaitNext();
        assertEquals(BbsListActivity.class, list.getClass());
        // The category list is expected to load five rows.
        assertTrue(Host.waitFor(() -> ((BaseListActivity) list).recyclerView.getAdapter().getItemCount() == 5));
        assertTrue(Host.texts(list), Host.texts(list).startsWith("返回 | 信用卡 | [list of 5 rows] 信用卡达人老王 | 信用卡 | 招行YOUNG卡提额技巧全攻略 |"));
        Host.row(((BaseListActivity) list).recyclerView, 0).performClick();
        Intent article = next();
        // Row 0 of the category list opens article 2, with the token in WEB_URL and none in
        // shareUrl.
        assertEquals("https://portal.example/html/articleInfo.html?token=" + UserManager.getInstance().getToken() + "&id=2 "
                + "https://portal.example/html/articleInfo.html?id=2&type=share", article.getStringExtra("WEB_URL") + " " + article.getStringExtra("shareUrl"));

        // The bar's right button opens PictureWebActivity on the article editor, with the token in
        // its URL.
        bbs.getView().findViewById(R.id.bar_right_tv).performClick();
        Intent post = next();
        assertEquals(PictureWebActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("https://app.example/html/articleEdit.html?token=" + UserManager.getInstance().getToken(), post.getStringExtra("WEB_URL"));
    }

    @Test
    public void loggedOutTheCategoriesThePlusAndTheArticlesAskForALogin() {
        Host.app();
        BbsFragment bbs = forumTab();
        // Host.login() is not called in this test, so each of the three actions is expected to
        // start LoginActivity.
        Host.row(bbs.recyclerView, 0).findViewById(R.id.bt_1).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        bbs.getView().findViewById(R.id.bar_right_tv).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        Host.row(bbs.recyclerView, 1).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
