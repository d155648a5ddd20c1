package com.sj.woekapp.api;

import com.leo.sys.util.LogUtils;
import com.sj.woekapp.manager.UserManager;

import java.io.IOException;
import java.util.Set;

import okhttp3.aa;
import okhttp3.q;
import okhttp3.t;
import okhttp3.y;
import okhttp3.z;

public class HeaderInterceptor implements t {
    @Override
    public aa a(t.a chain) throws IOException {
        return chain.a(attachToken(chain.a()));
    }

    /**
     * Adds the login token to POST form bodies and GET query strings unless one is already there;
     * other methods and non-form bodies pass through unchanged.
     */
    private y attachToken(y request) {

        if (request.b().toUpperCase().equals("POST")) {

            if (request.d() instanceof q) {

                // The form body is rebuilt field by field because it cannot be changed in place;
                // field order is kept and token goes last.
                q.a builder = new q.a();
                q body = (q) request.d();

                boolean attachToken = false;

                LogUtils.logVerbose("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                LogUtils.logVerbose("║ - request body");
                if (body.a() > 0) {
                    for (int i = 0; i < body.a(); i++) {
                        if (body.b(i).equals("token")) {
                            attachToken = true;

                        }
                        // the token value is masked in the log
                        LogUtils.logVerbose("║ - " + body.b(i) + ":" + (body.b(i).equals("token") ? "***" : body.d(i)));
                        builder.a(body.b(i), body.d(i));
                    }
                }

                // A caller-supplied token wins; otherwise the current user's token is added only
                // when logged in.
                if (!attachToken && UserManager.getInstance().isLogin()) {
                    builder.a("token", UserManager.getInstance().getUser().getToken());
                    LogUtils.logVerbose("║ - token:***");
                }
                LogUtils.logVerbose("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");


                y.a requestBuilder = request.f();
                requestBuilder.a(request.a());
                // Replaces the body while keeping the original method, URL and headers.
                requestBuilder.a(request.b(), builder.a());


                return requestBuilder.a();
            }
        } else if (request.b().toUpperCase().equals("GET")) {

            Set<String> names = request.a().m();
            String newUrl = request.a() + "";
            // Chooses & or ? depending on whether the URL already has a query, e.g. /a?p=1 becomes
            // /a?p=1&token=T and /a becomes /a?token=T.
            if (names.size() > 0) {

                boolean hasToken = false;
                for (String name : names) {
                    if (name.equals("token")) {
                        hasToken = true;
                    }
                }
                if (!hasToken && UserManager.getInstance().isLogin()) {
                    newUrl = newUrl + "&token=" + UserManager.getInstance().getUser().getToken();
                }
            } else {
                if (UserManager.getInstance().isLogin()) {
                    newUrl = newUrl + "?token=" + UserManager.getInstance().getUser().getToken();
                }
            }
            y.a requestBuilder = request.f();
            requestBuilder.a(newUrl);
            // The token is masked before the URL goes to the log.
            LogUtils.logError(newUrl.replaceAll("token=[^&]*", "token=***"));
            requestBuilder.a(request.b(), (z) null);
            return requestBuilder.a();
        }


        return request;
    }
}
