/*
 * Supplies the shared base for screens. onCreate runs a fixed order: parse the intent extras,
 * adapt to screen width, set the layout, register with ActivityManager, bind views with
 * ButterKnife, register on EventBus when useEventBus allows it, then call the subclass hooks
 * initWidgets, initData and initListeners. onDestroy unregisters from EventBus. The base also
 * manages one lazily created loading dialog that onPause hides. Touch dispatch hides the soft
 * keyboard when a press lands outside the focused EditText, and small helpers load images and
 * start activities.
 */
package com.sj.woekapp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.leo.sys.manager.ActivityManager;
import com.leo.sys.image.ImageLoader2;
import com.sj.woekapp.event.WebLogOutEvent;
import com.sj.woekapp.ui.dialog.LoadingDialog;
import com.sj.woekapp.util.ScreenAdapter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are parsed first, so getLayoutId and every init hook can already use the parsed
        // values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parseIntentExtras(bundle);
        }
        // Runs before setContentView, so the adaptation is in place before the layout is inflated.
        ScreenAdapter.adaptToWidth(this);
        setContentView(getLayoutId());

        ActivityManager.getInstance().add(this);

        // Binding must follow setContentView, since ButterKnife looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        if (useEventBus()) {
            registerEventBus();
        }
        initWidgets();
        initData(savedInstanceState);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check is needed because registration was skipped when useEventBus
        // returned false.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 解析传值
     *
     * @param bundle bundle
     */
    protected void parseIntentExtras(@NonNull Bundle bundle) {

    }

    /**
     * 初始化控件
     */
    protected void initWidgets() {

    }

    /**
     * 是否使用EventBus
     *
     * @return 默认是使用EventBus
     */
    protected boolean useEventBus() {
        return true;
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 处理EventBus的消息
     *
     * @param event Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WebLogOutEvent event) {
    }

    /**
     * 布局id
     *
     * @return LayoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化事件监听
     */
    public void initListeners() {

    }

    /**
     * Null-safe: does nothing if showLoading2 was never called, and only dismisses a dialog that
     * is visible.
     */
    public void hideLoading2() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    LoadingDialog loadingDialog;

    /**
     * The dialog is created and built once, on the first call. Later calls reuse it and return
     * early if it is already showing, so repeated calls never stack dialogs.
     */
    public void showLoading2() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.build();
            loadingDialog.show();
        } else {
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the dialog so it is not left open while this screen is in the background.
        hideLoading2();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a press is checked. The event is still passed on below, so the touched
        // view gets it as well.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText touched outside its bounds, measured in window
     * coordinates. For example, with the field at left 100, top 200, width 300 and height 50, a
     * touch at (150,220) is inside (false), while (50,220) is outside (true). The comparisons are
     * strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }


    /*=========================================================================================
     *  常用方法
     *==========================================================================================*/

    public void loadImage(Object imageUrl, ImageView iv) {
        ImageLoader2.loadImageWithError(this, iv, imageUrl);
    }
    public void loadRoundImage(Object imageUrl, ImageView iv) {
        ImageLoader2.loadImage(this, iv, imageUrl);
    }

    /**
     * Starts the activity with no extras attached.
     */
    public void launchActivity(Class<?> cls) {
        launchActivity(cls, null);
    }

    public void launchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
