/*
 * Wires the toolbar's left button, the update row and the logout row to one click handler that
 * branches on the view id.
 */
package com.sj.woekapp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.sj.woekapp.util.AppUpdater;

/**
 * Settings: a manual update check and, when logged in, logout. Logout posts LogOutEvent, which
 * updates the other screens.
 */
public class SetupActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((CuToolBar) findViewById(R.id.too_bar)).setBarTitle("设置").setRightVisible(View.GONE)
                .setOnLeftOnClickListener(this);
        findViewById(R.id.tv_check_update).setOnClickListener(this);
        View logoutView = findViewById(R.id.tv_logout);
        // Checked once when the screen opens. A login or logout elsewhere while this screen is
        // open doesn't change it.
        logoutView.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        logoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check_update:
                // Passes true to requestVersion here, while the main screen runs checkUpdate
                // instead.
                new AppUpdater(this).requestVersion(true);
                break;
            case R.id.tv_logout:
                // Logs out first and then closes, so the screen below is shown with the logged-out
                // state.
                UserManager.getInstance().logout();
                finish();
                break;
            // Any other id closes the screen, which covers the toolbar's left button wired in
            // initData.
            default:
                finish();
                break;
        }
    }
}
