/*
 * Shows an update prompt with version text, release notes and a confirm button, and can later
 * switch to a download progress view. The constructor only stores data; build inflates the layout
 * and creates the AlertDialog, so show, showDownloading and setProgress all need build to have run
 * first. When forced is true, the dialog cannot be cancelled and the back key is swallowed with a
 * toast. The confirm button hands this instance to OnConfirmListener, which can then call
 * showDownloading and setProgress.
 */
package com.sj.woekapp.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;

public class UpdateDialog {
    AlertDialog dialog;
    Context context;
    TextView contentView, confirmButton;
    ProgressBar progressBar;
    OnConfirmListener listener;
    TextView titleView;

    /**
     * Only tv_sure gets this listener, and the id check keeps any other view from triggering
     * confirm.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_sure) {
                if (listener != null) {
                    listener.onConfirm(UpdateDialog.this);
                }
            }
        }
    };

    String version, content;
    boolean forced;

    public UpdateDialog(Context context, String version, String content, boolean forced) {
        // Turns literal backslash-n pairs in the incoming text into real line breaks; content must
        // not be null, since replace is called on it.
        this.content = content.replace("\\n", "\n");
        this.version = version;
        this.context = context;
        this.forced = forced;
    }

    public UpdateDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dailog_update, null);
        TextView versionView = (TextView) v.findViewById(R.id.tv_new_version);
        contentView = (TextView) v.findViewById(R.id.tv_content);
        versionView.setText(version);
        contentView.setText(content);
        confirmButton = (TextView) v.findViewById(R.id.tv_sure);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        confirmButton.setOnClickListener(clickListener);
        builder.setView(v);
        dialog = builder.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplies before dividing to keep integer precision: a 1080 px wide screen gives 4320 /
        // 5 = 864 px.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(params);

        dialog.setCancelable(!forced);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
                // Returning true consumes the back key when forced; returning false lets the
                // normal cancel run.
                if (code == KeyEvent.KEYCODE_BACK) {
                    if (forced) {
                        ToastUtils.showToast("点击更新，发现更多有趣的");
                    }
                    return forced;
                }

                return false;
            }
        });
        return this;
    }

    public void show() {
        // Skips show when the dialog is already visible.
        if (!dialog.isShowing())
            dialog.show();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void showDownloading() {
        contentView.setVisibility(View.VISIBLE);
        titleView.setText("正在下载新版本...");
        confirmButton.setEnabled(false);
        confirmButton.setVisibility(View.GONE);
        confirmButton.setText("更新中...");
        progressBar.setVisibility(View.VISIBLE);

        dialog.setCanceledOnTouchOutside(false);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }


    public interface OnConfirmListener {
        void onConfirm(UpdateDialog dialog);
    }
}
