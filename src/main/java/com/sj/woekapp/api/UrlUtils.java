package com.sj.woekapp.api;

import android.net.Uri;
import android.text.TextUtils;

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

    /**
     * Whether url is a web page of another site than site's page: the app's bridges are for the
     * site that a web screen opened, not for the pages of other sites that it leads to.
     */
    public static boolean isOtherSite(String url, String site) {
        return url != null && url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(site).getHost());
    }
}
