/*
 * Keeps the login token in memory and as JSON under "user_token" in SpUtils, reloading it lazily
 * as UserInfoManager does for user info. Logout empties both copies, clears the user info too and
 * posts a LogOutEvent on the default EventBus.
 */
package com.sj.woekapp.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.leo.sys.util.GsonUtils;
import com.leo.sys.util.SpUtils;
import com.sj.woekapp.bean.UserTokenBean;
import com.sj.woekapp.event.LogOutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 保存用户登录信息
 */

public class UserManager {

    static UserManager instance;
    UserTokenBean userToken;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存token
     */
    public void saveToken(@NonNull UserTokenBean userTokenBean) {
        this.userToken = userTokenBean;
        SpUtils.putValue("user_token", GsonUtils.toJson(userToken));
    }

    /**
     * 获取用户token
     * 需要再判断一下是否为空字符串
     */
    public UserTokenBean getUser() {
        if (userToken == null) {
            //从本地获取
            String userTokenStr = SpUtils.getString("user_token");
            // An empty string, as written by logout, means logged out, so null is returned and
            // nothing is cached.
            if (TextUtils.isEmpty(userTokenStr)) {
                return null;
            }
            userToken = GsonUtils.fromJson(userTokenStr, UserTokenBean.class);
        }
        return userToken;
    }

    /**
     * 用户注销
     */
    public void logout() {
        userToken = null;
        SpUtils.putValue("user_token", "");
        // Clearing the user info here keeps it from outliving the token.
        UserInfoManager.getInstance().clear();
        // Posted after both stores are cleared, so subscribers already see the logged-out state.
        EventBus.getDefault().post(new LogOutEvent());
    }

    /**
     * 用户是否登录
     * 不需要再判断一下是否为空字符串
     */
    public boolean isLogin() {
        return getUser() != null;
    }

    public String getToken() {
        // Returns "" only when no token object exists. Otherwise the bean's own token value is
        // returned as is.
        return getUser() == null ? "" : getUser().getToken();
    }

}
