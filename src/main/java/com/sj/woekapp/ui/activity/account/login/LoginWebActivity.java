/*
 * Web-based login screen. On start it overwrites the stored token and userId with empty strings,
 * points the base web activity at the login page, and hides the toolbar's back and delete
 * controls. It then posts a WebLogOutEvent 100 ms later. A successful web login opens
 * IndexActivity and finishes this screen.
 */
package com.sj.woekapp.ui.activity.account.login;

import android.os.Bundle;
import android.view.View;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.event.WebLogOutEvent;
import com.sj.woekapp.ui.activity.IndexActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginWebActivity extends BaseWebActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        SpUtils.putValue("token", "");
        SpUtils.putValue("userId", "");
        webUrl="https://web.example/webApp/login.html";
        super.initData(savedInstanceState);
        toolBar.setLeftTvVisible(View.GONE);
        findViewById(R.id.bar_left_del).setVisibility(View.GONE);
        // The post runs on the main thread 100 ms after this point, once initData has returned.
        toolBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new WebLogOutEvent());
            }
        }, 100);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loginSuccess() {
        launchActivity(IndexActivity.class);
        finish();
    }

    @Override
    public void logOut() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WebLogOutEvent event) {
    }
}
