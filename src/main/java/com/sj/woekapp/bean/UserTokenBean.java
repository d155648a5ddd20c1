package com.sj.woekapp.bean;

import com.leo.sys.util.GsonUtils;

/**
 * The login token and user id, cached as JSON by UserManager.
 */
public class UserTokenBean {
    private String token;
    private String id;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns this bean as JSON; web pages receive it as the user info.
     */
    @Override
    public String toString() {
        // The field names are the JSON keys that web pages read, and the same form UserManager
        // stores.
        return GsonUtils.toJson(this);
    }
}
