/*
 * Callback pair for a two-choice dialog, one method per button.
 */
package com.sj.woekapp.ui.dialog;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
