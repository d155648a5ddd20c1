/*
 * Keeps the current user's info in memory, backed by a JSON copy under "save_user_info" in
 * SpUtils. Saving writes both copies. Reading loads from storage only when the memory copy is
 * empty, and clearing empties both.
 */
package com.sj.woekapp.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.SpUtils;
import com.sj.woekapp.bean.UserInfoBean;

/**
 * Description:保存当前用户信息
 */

public class UserInfoManager {
    static UserInfoManager instance;

    UserInfoBean userInfo;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从网络获取到用户信息BEAN后，就直接调用此方法，保存用户信息
     */
    public void saveUserInfo(@NonNull UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
        SpUtils.putValue("save_user_info", GsonUtils.toJson(userInfo));
    }

    /**
     * 获取用户信息
     */
    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            //从本地获取
            String infoStr = SpUtils.getString("save_user_info");
            // An empty stored string, as written by clear, means there is no user, so null is
            // returned and nothing is cached.
            if (TextUtils.isEmpty(infoStr)) {
                return null;
            }
            userInfo = GsonUtils.fromJson(infoStr, UserInfoBean.class);
        }
        return userInfo;
    }

    /**
     * 用户注销，清空用户信息
     */
    public void clear() {
        userInfo = null;
        SpUtils.putValue("save_user_info", "");
    }

}
