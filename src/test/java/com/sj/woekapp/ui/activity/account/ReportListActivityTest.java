/*
 * Tests paying for reports from the report list. reports() opens the list from the fourth tab as a
 * logged-in user and waits for 10 rows. pay() taps a row and picks a dialog option: option 0
 * yields a wxpay order, option 1 an alipay order, and option 2 none. Orders are counted on
 * Host.backend before and after, so each test works from the count it saw rather than from zero.
 * The WeChat path is completed by handing a PayResp straight to a WXPayEntryActivity.
 */
package com.sj.woekapp.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest {

    /** My reports, opened from the Me tab by a logged-in user, with their first page. */
    private static ReportListActivity reports() {
        Host.app();
        Host.login();
        Host.tab(3).getView().findViewById(R.id.tv_report_list).performClick();
        final ReportListActivity reports = (ReportListActivity) Host.awaitNext();
        assertTrue(Host.waitFor(() -> reports.getAdapter().getData().size() == 10));
        return reports;
    }

    /** Taps a report, then the payment option at this place of the dialog it opens. */
    private static void pay(ReportListActivity reports, int row, int option) {
        Host.row(reports.recyclerView, row).performClick();
        Host.choose(option);
    }

    /**
     * Binds the row through Host.row, then reads its pay state label.
     */
    private static String payState(ReportListActivity reports, int row) {
        return ((TextView) Host.row(reports.recyclerView, row).findViewById(R.id.tv_pay_state)).getText().toString();
    }

    @Test
    public void anUnpaidReportIsOrderedForWeChatAndShownPaidWhenWeChatAnswers() {
        ReportListActivity reports = reports();
        // The backend's order list may already hold orders, so the count before paying is kept and
        // the new order is read at that index.
        final int made = Host.backend.orders().size();
        pay(reports, 1, 0);
        assertTrue(Host.waitFor(() -> Host.backend.orders().size() == made + 1));
        Map<String, String> order = Host.backend.orders().get(made);
        // Row 1 maps to report 5002, and the later rows follow as 5001 + row: row 3 is 5004 and
        // row 5 is 5006.
        assertEquals("5002 wxpay", order.get("reportId") + " " + order.get("payment"));
        // handed to WeChat's SDK, which finds no WeChat here
        assertTrue(Host.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq"))));

        PayResp answer = new PayResp();
        answer.errCode = PayResp.ErrCode.ERR_OK;
        // A freshly created WXPayEntryActivity receives the success code as its onResp callback.
        // The toast and the list row must both update from that call.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(answer);
        // Host.settle lets the callback's work run before the toast and the row are read.
        Host.settle(50);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已支付", payState(reports, 1));
    }

    @Test
    public void alipayOrdersTooCancelOrdersNothingAPaidReportOpensItsResultAndThePhoneDials() {
        ReportListActivity reports = reports();
        final int made = Host.backend.orders().size();
        pay(reports, 3, 1);
        assertTrue(Host.waitFor(() -> Host.backend.orders().size() == made + 1));
        assertEquals("5004 alipay", Host.backend.orders().get(made).get("reportId") + " " + Host.backend.orders().get(made).get("payment"));
        // Option 2 on row 4 orders nothing. After settling, the count is still made + 1 and row 3
        // still reads 未支付, so placing the alipay order alone does not mark a report paid.
        pay(reports, 4, 2);
        Host.settle(300);
        assertEquals(made + 1, Host.backend.orders().size());
        assertEquals("未支付", payState(reports, 3));

        // Row 5 (report 5006) is the paid case. Tapping it opens the result page keyed by orderNum
        // instead of the payment dialog.
        Host.row(reports.recyclerView, 5).performClick();
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://api.example/html/selectInfo.html?token=" + UserManager.getInstance().getToken() + "&orderNum=5006",
                result.getStringExtra("WEB_URL"));
        // The phone icon in row 2 starts an ACTION_DIAL intent with the row's number, which opens
        // the dialer without placing a call.
        Host.row(reports.recyclerView, 2).findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13698765432", dial.getAction() + " " + dial.getData());
    }
}
