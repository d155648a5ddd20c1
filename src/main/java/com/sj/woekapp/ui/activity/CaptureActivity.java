/*
 * Runs a QR-code scanner in an embedded zxing CaptureFragment with a custom camera layout.
 * initData builds the fragment, attaches resultCallback and places it in the container, then wires
 * the flashlight toggle. A successful scan hands the text to handleScanResult, which opens web
 * URLs in BaseWebActivity, and then asks the fragment's handler to restart the preview after 1.5
 * seconds so scanning continues.
 */
package com.sj.woekapp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CaptureActivity extends BaseActivity {

    @BindView(R.id.checkbox_flash) CheckBox checkBoxFlash;
    @BindView(R.id.too_bar) CuToolBar toolBar;
    CaptureFragment captureFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    /**
     * Read from the "FROM" extra; false when that extra is absent.
     */
    boolean fromOtherPage = false;

    @Override
    protected void parseIntentExtras(@NonNull Bundle extras) {
        super.parseIntentExtras(extras);
        fromOtherPage = extras.getBoolean("FROM");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolBar.setBarTitle("扫码").setRightVisible(View.GONE).setRightTextSize(12);

        // The arguments that choose the custom camera layout are set on the fragment before it is
        // committed below, since fragment arguments must be in place before it attaches.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        // The callback is attached before the transaction so the fragment has a listener from its
        // first scan.
        captureFragment.setAnalyzeCallback(resultCallback);

        // 替换我们的扫描控件
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        setupFlashToggle();
    }

    @OnClick({R.id.bar_left_tv, R.id.bar_right_tv})
    public void onViewClick(View view) {
        // Only the left bar item finishes the activity; a click on the right item is bound but
        // matches no case.
        switch (view.getId()) {
            case R.id.bar_left_tv:
                finish();
                break;
        }
    }

    /**
     * Torch state is tracked here and flipped on each click; it starts false and is not read back
     * from the camera.
     */
    public boolean flashOn;

    private void setupFlashToggle() {
        LinearLayout toggle = (LinearLayout) findViewById(R.id.linear1);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the torch and then syncs the checkbox, so the checkbox mirrors
                // flashOn rather than its own tap state.
                if (!flashOn) {
                    CodeUtils.isLightEnable(true);
                    flashOn = true;
                } else {
                    CodeUtils.isLightEnable(false);
                    flashOn = false;
                }
                checkBoxFlash.setChecked(flashOn);
            }
        });
    }

    CodeUtils.AnalyzeCallback resultCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            handleScanResult(result);
            // Restarting after handling keeps the scanner live, so another code can be read once
            // the delay passes.
            restartPreview();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
        }
    };

    public void handleScanResult(String result) {
        // Null or empty results are ignored, and text not starting with "http" is dropped without
        // feedback.
        if (TextUtils.isEmpty(result)) return;
        if (result.startsWith("https") || result.startsWith("http")) {
            BaseWebActivity.start(this, result);
        }
    }

    /**
     * Every disposable in this list is disposed in onDestroy.
     */
    public List<Disposable> disposables = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    public void restartPreview() {
        // Message.obtain takes a pooled message; its what value is the restart_preview id, sent to
        // the fragment's handler after 1500 ms.
        Message message = Message.obtain();
        message.what = R.id.restart_preview;
        captureFragment.getHandler().sendMessageDelayed(message, 1500);
    }
}
