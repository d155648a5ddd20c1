/*
 * Builds a modal loading dialog from a custom layout with a message text view. Only build creates
 * the underlying Dialog, so build must be called before show, dismiss or isShowing.
 */
package com.sj.woekapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.woekapp.R;

public class LoadingDialog {
    Context context;
    Dialog dialog;
    TextView messageView;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog build() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        dialog = new Dialog(context, R.style.Loading_Dialog);
        ImageView imageView = (ImageView) v.findViewById(R.id.dialog_loading_imageview);
        messageView = (TextView) v.findViewById(R.id.dialog_loading_textView);

        // Touches outside do not close it, but the back key can still cancel it because cancelable
        // is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
