/*
 * Runs the profile screen's three network calls: fetching the current user with the stored token,
 * saving five text fields, and uploading an avatar as a multipart form. Each call is tied to the
 * shared disposables through its ResponseCallback, and results return through the view. Fetched
 * data is cached in UserInfoManager before display, a save toggles the loading state and then
 * reports success or error, and a successful upload updates the cached avatar URL and posts the
 * HeaderBean on EventBus.
 */
package com.sj.woekapp.ui.activity.account.msg;

import com.leo.sys.net.HttpHelper;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.bean.HeaderBean;
import com.sj.woekapp.bean.UserInfoData;
import com.sj.woekapp.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MsgPresenter extends BasePresenter<MsgContract.MsgView> {
    public void loadUserInfo() {
        ApiClient.subscribe(ApiClient.getService().getCurrentUser(UserManager.getInstance().getToken()), new ResponseCallback<UserInfoData>(disposables) {
            @Override
            protected void onSuccess(UserInfoData data) {
                // With no data payload nothing is cached or shown, so the fields keep the cached
                // values set earlier.
                if (data.getData() != null) {
                    UserInfoManager.getInstance().saveUserInfo(data.getData().getUserInfo());
                    view.showUserInfo(data.getData().getUserInfo());
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                view.showToast(msg);
            }
        });
    }

    public void updateUserInfo(String nickname, String des, String realName, String idCard, String bankCard) {
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        // The map keys are the server's field names; HashMap order does not matter for the
        // request.
        params.put("nickname", nickname);
        params.put("description", des);
        params.put("realname", realName);
        params.put("id_card_num", idCard);
        params.put("bank_card_num", bankCard);
        ApiClient.subscribe(ApiClient.getService().setUserInfo(params), new ResponseCallback<Base>(disposables) {
            @Override
            protected void onSuccess(Base base) {
                // Loading is hidden before onSaveSuccess because that callback finishes the
                // activity.
                view.showToast(base.getMsg());
                view.hideLoading();
                view.onSaveSuccess();
            }

            @Override
            protected void onFailure(int code, String msg) {
                view.hideLoading();
                view.onSaveError(msg);
            }
        });
    }

    public void uploadAvatar(String path) {
        File file = new File(path);
        // multipart form carrying the image file and the user's token
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        // The part is sent under the form name avatar with the file's own name as its filename.
        bodyBuilder.addFormDataPart("avatar", file.getName(), body);
        bodyBuilder.setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("token", UserManager.getInstance().getToken());
        MultipartBody requestBody = bodyBuilder.build();
        HttpHelper.subscribe(ApiClient.getService().uploadAvatar(requestBody), new ResponseCallback<HeaderBean>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
               view.showToast(msg);
            }

            @Override
            protected void onSuccess(HeaderBean headerBean) {
                // Without a data payload no toast is shown and the cached avatar is left
                // unchanged.
                if (headerBean.getData() != null) {
                    view.showToast("更新头像成功");
                    // Updates the in-memory bean so later reads of the cached profile show the new
                    // URL, and posts the HeaderBean to any subscribers.
                    UserInfoManager.getInstance().getUserInfo().setAvatar(headerBean.getData().getUrl());
                    EventBus.getDefault().post(headerBean);
                }
            }
        });
    }
}
