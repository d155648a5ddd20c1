/*
 * Checks the customer list opened from the fourth tab. The first page has 10 rows, and binding the
 * last row brings a second page for a total of 14. The last row then opens its request page with
 * the session token in the URL.
 */
package com.sj.woekapp.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sj.woekapp.Host;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerListActivityTest {

    @Test
    public void myCustomersPageAndOpenTheirRequest() {
        Host.app();
        Host.login();
        Host.tab(3).getView().findViewById(R.id.tv_my_).performClick();
        final CustomerListActivity customers = (CustomerListActivity) Host.awaitNext();
        assertTrue(Host.waitFor(() -> customers.getAdapter().getData().size() == 10));
        // The expected row carries today's date from LocalDate.now(), so the backend data must
        // date this entry on the day the test runs.
        assertTrue(Host.texts(customers), Host.texts(customers).contains("孙先生 | 杭州 | " + java.time.LocalDate.now() + " 15:48 | 需求：8000元 | 我随时有空请联系我 |"));
        Host.row(customers.recyclerView, 10);
        // The second page adds four rows: 10 + 4 = 14.
        assertTrue(Host.waitFor(() -> customers.getAdapter().getData().size() == 14));

        // Row 13, the last one, is the request whose URL carries id 9013 and source=my.
        Host.row(customers.recyclerView, 13).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://api.example/html/releaseLoanInfo.html?token=" + UserManager.getInstance().getToken() + "&id=9013&source=my",
                request.getStringExtra("WEB_URL"));
    }
}
