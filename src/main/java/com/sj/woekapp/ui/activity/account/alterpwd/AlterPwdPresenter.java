/*
 * Sends the reset-code and reset-password requests through ApiClient, showing loading before each
 * and hiding it on either outcome. A successful code request starts the view's countdown and a
 * successful reset closes the view, while any failure shows the returned message.
 */
package com.sj.woekapp.ui.activity.account.alterpwd;

import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.mvp.BasePresenter;

public class AlterPwdPresenter extends BasePresenter<AlterPwdContract.AlterPwdView> {

    public void sendVerifyCode(String phone) {
        view.showLoading();
        // Passing disposables ties this request to the presenter's collection.
        ApiClient.subscribe(ApiClient.getService().getResetPasswordCode(phone), new ResponseCallback<Base>(disposables) {
            @Override
            protected void onSuccess(Base base) {
                view.hideLoading();
                view.startCountdown();
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                view.hideLoading();
                view.showToast(message);
            }
        });
    }

    /**
     * Calls the resetPassword endpoint with the phone, the new password and the code.
     */
    public void register(String phone, String password, String verifyCode) {
        view.showLoading();
        ApiClient.subscribe(ApiClient.getService().resetPassword(phone, password, verifyCode), new ResponseCallback<Base>(disposables) {
            @Override
            protected void onSuccess(Base base) {
                view.hideLoading();
                view.close();
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                view.hideLoading();
                view.showToast(message);
            }
        });
    }
}
