/*
 * Shows an UpdateDialog for version 1.0.8 over a bare activity and presses Back, first for a
 * forced update and then for an optional one. The forced dialog stays showing and raises the toast
 * 点击更新，发现更多有趣的, while the optional one is dismissed.
 */
package com.sj.woekapp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

import com.sj.woekapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * Back is sent to the dialog as a down event followed by an up event, like a hardware key
     * press; the dialog checked is the latest AlertDialog after build().show().
     */
    private static AlertDialog showAndPressBack(boolean forced) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateDialog(activity, "1.0.8", "修复问题", forced).build().show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Host.settle(50);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.settle(50);
        return dialog;
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAnOptionalOneCan() {
        Host.app();
        assertTrue(showAndPressBack(true).isShowing());
        assertEquals("点击更新，发现更多有趣的", ShadowToast.getTextOfLatestToast());
        assertFalse(showAndPressBack(false).isShowing());
    }
}
