/*
 * Robolectric tests for the market tab (bottom tab 1) and the list screens its grids open,
 * checking item counts, screen text and the page each tap opens. openedPage() asserts that the
 * last start was BaseWebActivity and returns its WEB_URL with the backend base URL cut to "/".
 * shopAnswer uses reflection to replace ApiClient's static service with a dynamic proxy. The proxy
 * forwards every call to the real service and rewrites only getShop's answer. The static online
 * field keeps the real service, and the @After method puts it back so later tests see the server's
 * own data. Offline mode and server settings are reset in finally blocks for the same reason.
 */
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ApiService;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.MarketData;
import com.sj.woekapp.ui.activity.CreditCardListActivity;
import com.sj.woekapp.ui.activity.ProductListActivity;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import org.junit.After;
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
        // This fails if the tap started any other activity, and throws if nothing was started.
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("WEB_URL").replace(Host.backend.url(), "/");
    }

    private static RecyclerView rows(Activity list) {
        final RecyclerView rows = ((BaseListActivity) list).recyclerView;
        // Lets a list screen fill its adapter before tests tap its rows by position.
        Host.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /**
     * The real service saved by shopAnswer. While it is non-null, ApiClient holds a proxy instead.
     */
    private static ApiService online;

    /** From now on the app gets the market's data as the server answers it, changed by edit. */
    @SuppressWarnings("unchecked")
    private static void shopAnswer(final Consumer<JsonObject> edit) throws ReflectiveOperationException {
        // A second call wraps the saved real service, not the current proxy, so edits do not
        // stack. In the last test the second edit replaces the first rather than being applied on
        // top of it.
        final ApiService server = online != null ? online : ApiClient.getService();
        setService(Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
            // Every method is forwarded with its original arguments, so all other endpoints answer
            // unchanged.
            Object answer = method.invoke(server, args);
            // For getShop each MarketData is turned into a JSON tree and its "data" object is
            // edited in place. Gson then parses the tree back, so removed keys leave their fields
            // unset.
            return !method.getName().equals("getShop") ? answer : ((Observable<MarketData>) answer).map(data -> {
                JsonObject json = new Gson().toJsonTree(data).getAsJsonObject();
                edit.accept(json.getAsJsonObject("data"));
                return new Gson().fromJson(json, MarketData.class);
            });
        }));
        // Recorded after the proxy is installed, so answerAsTheServer can restore the real
        // service.
        online = server;
    }

    private static void setService(Object service) throws ReflectiveOperationException {
        // The field is static, so it is set with a null target after making it accessible.
        Field field = ApiClient.class.getDeclaredField("service");
        field.setAccessible(true);
        field.set(null, service);
    }

    @After
    public void answerAsTheServer() throws ReflectiveOperationException {
        // Only tests that called shopAnswer need restoring. Clearing online lets the next test's
        // first shopAnswer read the real service again.
        if (online != null) {
            setService(online);
            online = null;
        }
    }

    private static int tags(View row) {
        // The number of tag views in a row's flex box; 0 means the row shows no tags.
        return ((ViewGroup) row.findViewById(R.id.flexBoxLayout)).getChildCount();
    }

    @Test
    public void bannerAndLoanGridOpenTheirPagesAndACategory() {
        MarketFragment market = marketTab();
        final RecyclerView grid = market.netWorkLoanFragment.recyclerView;
        // 17 grid cells once the market data has arrived.
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 17));
        Host.tapPage((ViewPager) market.banner.getChildAt(0), 2);
        assertEquals("/h5/activity?id=lowrate", openedPage());

        Host.row(grid, 0).performClick();
        // awaitNext returns the activity that the grid tap started, here the product list for the
        // category in row 0.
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
        // Switches to the card page without animation; the short settle gives the card fragment
        // time to bind.
        market.viewPager.setCurrentItem(1, false);
        Host.settle(100);
        CreditCardFragment cards = market.creditCardFragment;
        final RecyclerView grid = cards.recyclerView;
        // the header shows the first three categories; the grid the others, then the cards
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 14));
        // The three header titles joined with single spaces.
        assertEquals("热门推荐 高额度 免年费", cards.headerTitle.getText() + " " + cards.headerTitle1.getText() + " " + cards.headerTitle2.getText());

        // findViewById returns the first view with this id inside the grid.
        grid.findViewById(R.id.item_parent_2).performClick();
        Activity list = Host.awaitNext();
        assertEquals(CreditCardListActivity.class, list.getClass());
        RecyclerView byCategory = rows(list);
        // The screen text is passed as the failure message, so a mismatch shows the actual text.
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
        // audit mode: only the loan page until the server's switch allows the cards
        assertEquals(1, market.pagerAdapter.getCount());
        // The retry view is the last child of stateView. The network is already back when it is
        // tapped.
        View retry = market.stateView.getChildAt(market.stateView.getChildCount() - 1);
        retry.performClick();
        // stateView going GONE marks a successful reload, after which the loan grid holds its
        // usual 17 cells.
        assertTrue(Host.waitFor(() -> market.stateView.getVisibility() == View.GONE));
        assertEquals(17, market.netWorkLoanFragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theServerSwitchHidesTheCardTab() {
        // The server's creditStatus is set before the tab opens and is set back to "1" in finally.
        Host.backend.setting("creditStatus", "0");
        try {
            final MarketFragment market = marketTab();
            assertTrue(Host.waitFor(() -> market.loaded));
            assertEquals(1, market.pagerAdapter.getCount());
            // With only the loan page left, the tab strip is hidden as well.
            assertEquals(View.GONE, market.tabLayout.getVisibility());
        } finally {
            Host.backend.setting("creditStatus", "1");
        }
    }

    @Test
    public void anAnswerLackingCategoriesCardsOrTagsShowsTheRest() throws ReflectiveOperationException {
        Host.app();
        // The first edit drops both category lists but keeps the products and cards.
        shopAnswer(data -> {
            data.remove("product_category");
            data.remove("credit_category");
        });
        final MarketFragment market = marketTab();
        assertTrue(Host.waitFor(() -> market.loaded));
        RecyclerView loans = market.netWorkLoanFragment.recyclerView;
        // Without product_category the five category cells are gone: 17 − 5 = 12 cells.
        assertEquals(12, loans.getAdapter().getItemCount());
        assertEquals(2, tags(Host.row(loans, 0)));
        market.viewPager.setCurrentItem(1, false);
        Host.settle(100);
        final RecyclerView cards = market.creditCardFragment.recyclerView;
        // With no credit categories the card list is read from row 1, where a card title already
        // appears.
        assertEquals("招商银行YOUNG卡", ((TextView) Host.row(cards, 1).findViewById(R.id.tv_title)).getText().toString());

        // then without the credit block, and products without tags
        shopAnswer(data -> {
            data.remove("product_category");
            data.remove("credit");
            // Removes the "tags" key from every product in the product list.
            for (JsonElement product : data.getAsJsonObject("product").getAsJsonArray("list")) {
                product.getAsJsonObject().remove("tags");
            }
        });
        // The pull fetches again, and the answer now goes through the second proxy.
        Host.pull(market.swipeRefresh);
        // The refresh counts as done only when the spinner has stopped and the card list has 4
        // items.
        assertTrue(Host.waitFor(() -> !market.swipeRefresh.isRefreshing() && cards.getAdapter().getItemCount() == 4));
        assertEquals(0, tags(Host.row(loans, 0)));
    }
}
