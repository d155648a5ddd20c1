package com.sj.woekapp.api;

import com.sj.woekapp.manager.UserManager;

public class UrlUtils {

    public static String appendToken(String url) {
        return appendToken(url, true);
    }

    /**
     * With needLogin true a logged-out user is an error; with false the bare URL is returned.
     * Assumes url has no query yet, since it always appends with a question mark.
     */
    public static String appendToken(String url, boolean needLogin) {
        if (needLogin) {
            if (!UserManager.getInstance().isLogin()) {
                // Thrown on purpose so callers that need a session fail right away.
                throw new NullPointerException("user is not login");
            }else {
                return url  + "?token=" + UserManager.getInstance().getToken();
            }
        } else {
            if (!UserManager.getInstance().isLogin()) {
                return url;
            }else {
                return url  + "?token=" + UserManager.getInstance().getToken();
            }

        }
    }
}
