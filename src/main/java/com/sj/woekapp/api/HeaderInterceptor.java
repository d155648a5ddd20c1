/*
 * Rewrites each outgoing request so the backend sees the logged-in user's token. Form-encoded POST
 * bodies are copied field by field, with a token field added when absent, and GET URLs get a token
 * query parameter when absent. Other POST bodies and other methods pass through unchanged, and
 * when no user is logged in nothing is added. Form fields and GET URLs are logged with the token
 * value masked.
 */
package com.sj.woekapp.api;

import com.leo.sys.util.LogUtils;
import com.sj.woekapp.manager.UserManager;

import java.io.IOException;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(attachToken(chain.request()));
    }

    private Request attachToken(Request request) {

        if (request.method().toUpperCase().equals("POST")) {

            // Only a FormBody can be read and rebuilt field by field; multipart and other bodies
            // are sent as they are.
            if (request.body() instanceof FormBody) {

                FormBody.Builder builder = new FormBody.Builder();
                FormBody body = (FormBody) request.body();

                boolean hasToken = false;

                LogUtils.logVerbose("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                LogUtils.logVerbose("║ - request body");
                if (body.size() > 0) {
                    // Every field is copied in its original order, so the rebuilt body keeps all
                    // existing fields and the token, if added, comes last.
                    for (int i = 0; i < body.size(); i++) {
                        if (body.name(i).equals("token")) {
                            hasToken = true;

                        }
                        // the token value is masked in the log
                        LogUtils.logVerbose("║ - " + body.name(i) + ":" + (body.name(i).equals("token") ? "***" : body.value(i)));
                        builder.add(body.name(i), body.value(i));
                    }
                }

                // Example: fields phone=1, pwd=2 with a logged-in user become phone=1, pwd=2,
                // token=<token>; a body that already has a token keeps its own value.
                if (!hasToken && UserManager.getInstance().isLogin()) {
                    builder.add("token", UserManager.getInstance().getUser().getToken());
                    LogUtils.logVerbose("║ - token:***");
                }
                LogUtils.logVerbose("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");


                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.url(request.url());
                requestBuilder.method(request.method(), builder.build());


                return requestBuilder.build();
            }
        } else if (request.method().toUpperCase().equals("GET")) {

            Set<String> names = request.url().queryParameterNames();
            String newUrl = request.url() + "";
            // The separator depends on whether the URL already has a query: a/b becomes
            // a/b?token=t, and a/b?page=2 becomes a/b?page=2&token=t.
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
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(newUrl);
            LogUtils.logError(newUrl.replaceAll("token=[^&]*", "token=***"));
            // A GET carries no body, so null is passed with the method when rebuilding the
            // request.
            requestBuilder.method(request.method(), null);
            return requestBuilder.build();
        }


        return request;
    }
}
