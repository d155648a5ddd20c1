/*
 * Declares the callbacks MsgPresenter uses to return fetched profile data and save results to
 * MsgActivity.
 */
package com.sj.woekapp.ui.activity.account.msg;

import com.sj.woekapp.bean.UserInfoBean;
import com.sj.woekapp.mvp.BaseView;

public class MsgContract {
    interface MsgView extends BaseView{
        void showUserInfo(UserInfoBean userInfo);
        void onSaveSuccess();
        void onSaveError(String msg);
    }
}
