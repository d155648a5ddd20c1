/*
 * Decides where the launch screen goes next. checkAuditAndRedirect opens IndexActivity and
 * finishes the current screen when isAudit returns true, which it does on every call. The server
 * check path stores an audit flag when the response data is "1"; in every outcome it also opens
 * IndexActivity.
 */
package com.sj.woekapp.util;

import android.content.Context;

import com.leo.sys.util.SpUtils;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.bean.BaseMsgBean;
import com.sj.woekapp.ui.activity.IndexActivity;

public class LaunchHelper {

    public static void checkAuditAndRedirect(Context context) {
        if (isAudit()) {
            redirectToIndex(context);
        } else {
            ApiClient.subscribe(ApiClient.getService().checkVersion(), new ResponseCallback<BaseMsgBean>(null) {

                @Override
                protected void onSuccess(BaseMsgBean result) {
                    // Data of exactly "1" saves audit7 as true before the redirect; any other
                    // value, or a failed request, takes the failure redirect.
                    if (result.getData().equals("1")) {
                        SpUtils.putValue("audit7", true);
                        redirectToIndex(context);
                    } else {
                        redirectToIndexOnFailure(context);
                    }
                }

                @Override
                protected void onFailure(int code, String msg) {
                    redirectToIndexOnFailure(context);
                }
            });
        }
    }

    public static boolean isAudit() {
        return true;
    }

    public static void redirectToIndexOnFailure(Context context) {
        // Only a BaseActivity context is redirected and finished; any other context leaves the
        // screen as it is.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).launchActivity(IndexActivity.class);
            ((BaseActivity) context).finish();
        }
    }

    public static void redirectToIndex(Context context) {
        // Same steps as redirectToIndexOnFailure: open IndexActivity, then finish the caller, and
        // only for a BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).launchActivity(IndexActivity.class);
            ((BaseActivity) context).finish();
        }
    }
}
