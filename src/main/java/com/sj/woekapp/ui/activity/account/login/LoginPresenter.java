/*
 * Logs in with two chained requests. The login call is subscribed on the io scheduler, and when
 * its code is 1 the returned token is saved and used to fetch the current user. Any other code is
 * wrapped as a UserInfoData carrying that code and message. The result is observed on the main
 * thread, and on success the user info is saved, the view is told, and the sign-in is recorded by
 * user id.
 */
package com.sj.woekapp.ui.activity.account.login;

import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.UserBean;
import com.sj.woekapp.bean.UserInfoData;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.mvp.BasePresenter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {

    public void login(String phone, String password) {
        view.showLoading();
        ApiClient.getService().login(phone, password)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<UserBean, ObservableSource<UserInfoData>>() {
                    @Override
                    public ObservableSource<UserInfoData> apply(final UserBean userBean) throws Exception {
                        // A code of 1 selects the user-info request. The token is saved before
                        // that request is made, so it stays stored even if the second request
                        // fails.
                        if (userBean.getCode() == 1) {
                            UserManager.getInstance().saveToken(userBean.getData());
                            return ApiClient.getService().getCurrentUser(userBean.getData().getToken());
                        } else {
                            // Emits one UserInfoData with only code and msg set, so a failed login
                            // reaches the same subscriber as the user-info result instead of
                            // becoming a stream error.
                            return Observable.create(new ObservableOnSubscribe<UserInfoData>() {
                                @Override
                                public void subscribe(ObservableEmitter<UserInfoData> e) throws Exception {
                                    UserInfoData userInfoData = new UserInfoData();
                                    userInfoData.setCode(userBean.getCode());
                                    userInfoData.setMsg(userBean.getMsg());
                                    e.onNext(userInfoData);
                                }
                            });
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<UserInfoData>(disposables) {
                    @Override
                    protected void onSuccess(UserInfoData base) {
                        view.hideLoading();
                        // Expects base to carry data with a user info, whose id is also used for
                        // the sign-in record below.
                        UserInfoManager.getInstance().saveUserInfo(base.getData().getUserInfo());
                        view.onLoginSuccess();
                        MobclickAgent.onProfileSignIn(base.getData().getUserInfo().getId());
                    }

                    @Override
                    protected void onFailure(int errorCode, String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }
}
