/*
 * Declares the view callbacks that AlterPwdPresenter invokes after its requests.
 */
package com.sj.woekapp.ui.activity.account.alterpwd;

import com.sj.woekapp.mvp.BaseView;

public class AlterPwdContract {
    interface AlterPwdView extends BaseView {
        void close();

        void startCountdown();
    }
}
