/*
 * Sends the two sign-up requests through ApiClient and turns each outcome into a call on the
 * attached RegisterView. Every callback is created with the presenter's disposables, so each
 * subscription is tracked along with the presenter's others.
 */
package com.sj.woekapp.ui.activity.account.register;

import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.mvp.BasePresenter;

public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> {

    public void sendCode(String phone) {
        ApiClient.subscribe(ApiClient.getService().getRegisterCode(phone),
                new ResponseCallback<Base>(disposables) {
                    @Override
                    protected void onSuccess(Base data) {
                        view.showToast("发送成功");
                        // The toast comes before onCodeSent, and the send button's countdown
                        // starts only on success. A failure shows the server message and leaves
                        // the button usable.
                        view.onCodeSent();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showToast(msg);
                    }
                });
    }

    public void register(String phone, String pwd, String verifyCode) {
        ApiClient.subscribe(ApiClient.getService().register(phone, pwd, verifyCode),
                new ResponseCallback<Base>(disposables) {
                    @Override
                    protected void onSuccess(Base data) {
                        view.onRegisterSuccess();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showToast(msg);
                    }
                });
    }
}
