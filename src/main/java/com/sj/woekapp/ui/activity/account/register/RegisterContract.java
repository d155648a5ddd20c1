/*
 * Declares the two callbacks RegisterPresenter uses to report a sent code and a completed
 * registration.
 */
package com.sj.woekapp.ui.activity.account.register;

import com.sj.woekapp.mvp.BaseView;

public class RegisterContract {
    interface RegisterView extends BaseView {
        public void onCodeSent();

        public void onRegisterSuccess();
    }
}
