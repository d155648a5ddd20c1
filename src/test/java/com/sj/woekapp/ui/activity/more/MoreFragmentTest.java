/*
 * Robolectric tests for the referral screen: MoreActivity hosting MoreFragment, reached through
 * the tv_renping entry of the Me tab. They cover its three radioGroup pages (products, customer
 * figures by date, commission), the detail screen, withdrawal, and how a cell's image behaves when
 * it is bound again. more() taps the entry, takes the started activity, finds the fragment in
 * R.id.container and waits for its loaded flag. next() reduces the last started intent to
 * "SimpleName url", with the backend base URL cut to "/" and the token masked. Every test logs in
 * before more(), since the entry leads to LoginActivity otherwise.
 */
package com.sj.woekapp.ui.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.bean.CommData;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.activity.CommDetailActivity;
import com.sj.woekapp.ui.activity.MoreActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /** The referral screen, opened from the Me tab, once getRenpinkeList has answered. */
    private static MoreFragment more() {
        Host.tab(3).getView().findViewById(R.id.tv_renping).performClick();
        Activity screen = Host.awaitNext();
        assertEquals(MoreActivity.class, screen.getClass());
        final MoreFragment more = (MoreFragment) ((MoreActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(Host.waitFor(() -> more.loaded));
        return more;
    }

    private static String next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        String url = intent.getStringExtra("WEB_URL");
        // Only URLs on the backend's own host lose that prefix. Pages on other hosts keep their
        // full address and only have the token masked.
        return name.substring(name.lastIndexOf('.') + 1) + (url == null ? "" : " " + url.replace(Host.backend.url(), "/")
                .replace(UserManager.getInstance().getToken(), "TOKEN"));
    }

    @Test
    public void referralShowsWhatToPromoteWithItsCommissionAndAProductOpensItsApplyAndPromotePages() {
        Host.app();
        Host.login();
        MoreFragment more = more();
        assertTrue(Host.texts(more.getActivity()), Host.texts(more.getActivity()).contains(
                "[list of 25 rows] 简版征信 | 3秒出结果，查看网贷黑名单 | 详版报告 | 大数据全面体检，贷前必看 | 贷款产品 | 闪电借 | 返30元 | 安心大额贷 | 返1.5% |"));
        Host.row(more.recyclerFragment.recyclerView, 0).findViewById(R.id.view_jianban).performClick();
        // Row 0's view_jianban opens the simple inquiry page in TransparentWebActivity.
        assertEquals("TransparentWebActivity /h5/inquiry/simple?type=simple&user=1001", next());
        // bt_3 switches to the commission page; the short settle lets it draw before the text is
        // read.
        more.radioGroup.check(R.id.bt_3);
        Host.settle(100);
        assertTrue(Host.texts(more.getActivity()), Host.texts(more.getActivity()).contains(
                "[list of 10 rows] 余额：120.00元 | 提现中：2725.00元 | 提现 | 收支明细 | 推广奖励-闪电借 |"));

        Host.row(more.recyclerFragment.recyclerView, 2).performClick();
        // Tapping row 2 of the product list opens CommDetailActivity for that product.
        Activity detail = Host.awaitNext();
        assertEquals(CommDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.tv_start).performClick();
        assertEquals("BaseWebActivity https://portal.example//website/apply/product?token=TOKEN&ma=101", next());
        detail.findViewById(R.id.tv_proper).performClick();
        // tv_start opens the apply page and tv_proper the promotion page; both carry product id
        // 101.
        assertEquals("TransparentWebActivity https://portal.example/html/connection.html?token=TOKEN&id=101&type=product", next());

        Host.row(more.recyclerFragment.recyclerView, 15).performClick();
        Host.awaitNext().findViewById(R.id.tv_start).performClick();
        // Row 15 is a card entry, so its apply page is the credit path with id 201.
        assertEquals("BaseWebActivity https://portal.example//website/apply/credit?token=TOKEN&ma=201", next());
    }

    @Test
    public void pickingADateReloadsTheCustomerFiguresAndAPullKeepsTheDate() {
        Host.app();
        Host.login();
        final MoreFragment more = more();
        // bt_2 switches to the customer figures, which start on today's count.
        more.radioGroup.check(R.id.bt_2);
        Host.settle(100);
        assertTrue(Host.texts(more.getActivity()).contains("今日 | 共申请 5 位 |"));
        Host.row(more.accountFragment.recyclerView, 0).findViewById(R.id.iv_date).performClick();
        // The latest dialog is the date picker opened by iv_date.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months are zero-based, so LocalDate's month is reduced by one; March (3) is
        // passed as 2.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected row uses LocalDate's ISO text, yyyy-MM-dd, next to yesterday's count.
        assertTrue(Host.waitFor(() -> Host.texts(more.getActivity()).contains(yesterday + " | 共申请 4 位 |")));
        // a pull reloads the whole screen for the chosen date
        Host.pull(more.swipeRefresh);
        assertTrue(Host.waitFor(() -> !more.swipeRefresh.isRefreshing()));
        // After the pull the figures still show the picked day, not today.
        assertTrue(Host.texts(more.getActivity()).contains(yesterday + " | 共申请 4 位 |"));
    }

    @Test
    public void withdrawAsksForABankCardInTheProfileFirst() {
        Host.app();
        Host.login();
        MoreFragment more = more();
        more.radioGroup.check(R.id.bt_3);
        Host.settle(100);
        Host.row(more.commFragment.recyclerView, 0).findViewById(R.id.tv_with_draw).performClick();
        // The logged-in test user gets the withdrawal web page.
        assertEquals("BaseWebActivity https://portal.example/html/tixian.html?token=TOKEN", next());

        String phone = "13700000707";
        // blockingFirst waits for each call. The new account gets its code from the test backend
        // and is registered with it.
        ApiClient.getService().getRegisterCode(phone).blockingFirst();
        ApiClient.getService().register(phone, "654321", Host.backend.lastCode(phone)).blockingFirst();
        // The app is set up again before logging in as the new user, whose profile has no bank
        // card.
        Host.app();
        Host.login(phone, "654321");
        more = more();
        more.radioGroup.check(R.id.bt_3);
        Host.settle(100);
        Host.row(more.commFragment.recyclerView, 0).findViewById(R.id.tv_with_draw).performClick();
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
        // A toast asks the user to complete their profile, and then MsgActivity is opened.
        assertEquals("MsgActivity", next());
    }

    @Test
    public void aCellBoundAgainBeforeAnEarlierImageHasLoadedKeepsItsOwnImage() {
        Host.app();
        Host.login();
        RecyclerFragment list = more().recyclerFragment;
        BaseViewHolder cell = (BaseViewHolder) list.recyclerView.getChildViewHolder(Host.row(list.recyclerView, 2));
        final ImageView image = cell.getView(R.id.iv_item);
        assertTrue(Host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Data item 1 is taken as the item that the cell at row 2 shows.
        CommData own = list.adapter.getData().get(1);
        // A throwaway item whose image URL has "?another" appended, so its image has not been
        // loaded; the other fields are filled in only as given.
        list.adapter.bindItem(cell, new Gson().fromJson("{itemType: 1, img: '" + own.getImg()
                + "?another', settlement_type: 'fixed', settlement_cycle: 'any'}", CommData.class));   // not loaded yet
        list.adapter.bindItem(cell, own);
        Host.settle(1500);
        // After the cell is rebound to its own item and 1500 ms pass, it must still hold the same
        // Bitmap. The earlier, slower load must not overwrite it.
        assertSame(shown, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
