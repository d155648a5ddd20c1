/*
 * Wraps a two-button AlertDialog that reports the user's choice to a ConfirmListener. The shorter
 * constructors chain down to the full one, filling in default cancel and confirm labels and no
 * title. The dialog is created once in the constructor, so show and dismiss can be called right
 * after construction.
 */
package com.sj.woekapp.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class ConfirmDialog {
    AlertDialog dialog;

    /**
     * Uses the default labels 取消 (cancel) and 确认 (confirm) for the two buttons.
     */
    public ConfirmDialog(Context context,@NonNull String message, final ConfirmListener listener) {
        this(context, message, "取消","确认" ,listener);
    }

    public ConfirmDialog(Context context, @NonNull String message, @NonNull String negativeText, @NonNull String positive, final ConfirmListener listener) {
        this(context,null,message,negativeText,positive,listener);
    }

    /**
     * The listener is called without a null check when either button is clicked, so it must be
     * non-null.
     */
    public ConfirmDialog(Context context, @Nullable String titile, @NonNull String message, @NonNull String negativeText, @NonNull String positive, final ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null or empty title skips setTitle, so the dialog shows only the message.
        if (!TextUtils.isEmpty(titile)) {
            builder.setTitle(titile);
        }

        builder.setMessage(message)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a button click, so neither listener
                        // method has to call dismiss.
                        listener.onCancel();
                    }
                })
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                });

        dialog = builder.create();

    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
