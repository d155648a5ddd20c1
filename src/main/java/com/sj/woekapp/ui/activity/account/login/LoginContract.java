package com.sj.woekapp.ui.activity.account.login;

import com.sj.woekapp.mvp.BaseView;

public class LoginContract {
    /**
     * Called once login and the profile fetch both succeed.
     */
    interface LoginView extends BaseView {
        void onLoginSuccess();
    }
}
