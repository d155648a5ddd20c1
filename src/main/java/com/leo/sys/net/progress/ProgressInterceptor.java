/*
 * Wraps every response body in a ProgressResponseBody, so the listener hears of bytes read as the
 * body is consumed. One listener instance serves every response passing through this interceptor.
 */
package com.leo.sys.net.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：包装响应体以回调下载进度
 */
public class ProgressInterceptor implements Interceptor {

    ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Response response = chain.proceed(original);
        response = response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();

        return response;
    }
}
