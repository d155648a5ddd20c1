package com.sj.woekapp.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.ui.activity.CreditCardListActivity;
import com.sj.woekapp.ui.activity.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    private static MarketFragment marketTab() {
        Host.app();
        return (MarketFragment) Host.tab(1);
    }

    /** The page a screen opened in BaseWebActivity. */
    private static String openedPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("WEB_URL").replace(Host.backend.url(), "/");
    }

    private static RecyclerView rows(Activity list) {
        final RecyclerView rows = ((BaseListActivity) list).recyclerView;
        Host.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @Test
    public void bannerAndLoanGridOpenTheirPagesAndACategory() {
        MarketFragment market = marketTab();
        final RecyclerView grid = market.netWorkLoanFragment.recyclerView;
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 17));
        Host.tapPage((ViewPager) market.banner.getChildAt(0), 2);
        assertEquals("/h5/activity?id=lowrate", openedPage());

        Host.row(grid, 0).performClick();
        Activity list = Host.awaitNext();
        assertEquals(ProductListActivity.class, list.getClass());
        RecyclerView products = rows(list);
        assertEquals("返回 | 新口子 | [list of 3 rows] 闪电借 | 额度 500-5000  利率 0.03% | 花花钱包 | 额度 500-3000  利率 0.05% | 有钱花呗 | 额度 1000-8000  利率 0.04% |",
                Host.texts(list));
        Host.row(products, 1).performClick();
        assertEquals("/h5/product?id=106", openedPage());

        // the products follow the five categories, most applicants first
        Host.row(grid, 5).performClick();
        assertEquals("/h5/product?id=103", openedPage());
    }

    @Test
    public void cardTabOpensCategoriesAndCards() {
        MarketFragment market = marketTab();
        market.viewPager.setCurrentItem(1, false);
        Host.settle(100);
        CreditCardFragment cards = market.creditCardFragment;
        final RecyclerView grid = cards.recyclerView;
        // the header shows the first three categories; the grid the others, then the cards
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 14));
        assertEquals("热门推荐 高额度 免年费", cards.headerTitle.getText() + " " + cards.headerTitle1.getText() + " " + cards.headerTitle2.getText());

        grid.findViewById(R.id.item_parent_2).performClick();
        Activity list = Host.awaitNext();
        assertEquals(CreditCardListActivity.class, list.getClass());
        RecyclerView byCategory = rows(list);
        assertTrue(Host.texts(list), Host.texts(list).startsWith("返回 | 高额度 | [list of 2 rows] 浦发银行梦卡 | 最高额度10万，积分永久有效 | 光大银行白金卡 |"));
        Host.row(byCategory, 1).performClick();
        assertEquals("/h5/card?id=207", openedPage());

        Host.row(grid, 2).performClick();
        assertEquals(CreditCardListActivity.class, Host.awaitNext().getClass());
        Host.row(grid, 3).performClick();   // 更多银行 (id 0) opens nothing
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Host.row(grid, 4).performClick();
        assertEquals("/h5/card?id=201", openedPage());
    }

    @Test
    public void aFailedLoadShowsRetryAndRetryLoadsAgain() {
        final MarketFragment market;
        Host.offline(true);
        try {
            market = marketTab();
            assertTrue(Host.waitFor(() -> Host.texts(market.getActivity()).contains("加载失败，点击重试")));
        } finally {
            Host.offline(false);
        }
        View retry = market.stateView.getChildAt(market.stateView.getChildCount() - 1);
        retry.performClick();
        assertTrue(Host.waitFor(() -> market.stateView.getVisibility() == View.GONE));
        assertEquals(17, market.netWorkLoanFragment.recyclerView.getAdapter().getItemCount());
    }
}
