/*
 * Adds a fixed set of common headers to every request and, when enabled, logs each request and its
 * response through LogPrinter. The Builder collects the headers, level, tags and length setting,
 * and intercept reads them on each call. Requests and responses go down a text path or a file
 * path, chosen by the subtype of their content type. On the text path the response body is read,
 * passed through LogPrinter.formatBody and replaced with a new body built from that text.
 */
package com.leo.sys.net.logInterceptor;

import android.text.TextUtils;

import com.leo.sys.util.LogUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description: 添加公共请求头，并打印请求和响应日志
 */

public class LoggingInterceptor implements Interceptor {

    /**
     * Copied from the builder at construction. When it is false, intercept still adds the headers
     * but skips all logging.
     */
    private final boolean logBody;

    /**
     * The interceptor keeps the builder itself rather than a copy, so setter calls made on it
     * after build are seen by later requests.
     */
    private Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
        this.logBody = builder.logBody;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        LogUtils.logVerbose("====intercept====");
        Request request = chain.request();
        // The common headers are installed first, and each header already on the request is then
        // written back with all its values. This way the request's own headers are applied after the common ones.
        // The step is skipped when no common headers are set.
        if (builder.getHeaders().size() > 0) {
            Headers headers = request.headers();
            Set<String> names = headers.names();
            Iterator<String> iterator = names.iterator();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.headers(builder.getHeaders());
            while (iterator.hasNext()) {
                String name = iterator.next();
                for (String value : headers.values(name)) {
                    requestBuilder.addHeader(name, value);
                }
            }
            request = requestBuilder.build();
        }
        if (!logBody || builder.getLevel() == Level.NONE) {
            return chain.proceed(request);
        }
        RequestBody requestBody = null;
        if (request.body() != null) {
            requestBody = request.body();
        }
        MediaType requestMediaType = null;
        String requestMediaTypeString = null;
        if (requestBody != null) {
            requestMediaType = request.body().contentType();
        }
        if (requestMediaType != null) {
            requestMediaTypeString = requestMediaType.subtype();
        }
        // Only the subtype is checked. "application/json; charset=utf-8" (subtype json) and
        // "application/vnd.hal+json" take the text path. "image/png", a missing body or a missing
        // content type take the file path.
        if (requestMediaTypeString != null
                && (requestMediaTypeString.contains("json")
                || requestMediaTypeString.contains("xml")
                || requestMediaTypeString.contains("plain")
                || requestMediaTypeString.contains("html"))) {
            //打印日志
            LogPrinter.printJsonRequest(builder, request);
        } else {
            LogPrinter.printFileRequest(builder, request);
        }
        // Timing starts after the request has been logged, so printing time is not counted in
        // elapsedMs.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        List<String> segmentList = request.url().encodedPathSegments();
        long elapsedNs = System.nanoTime() - startNs;
        long elapsedMs = TimeUnit.NANOSECONDS.toMillis(elapsedNs);
        String bodyString = null;

        String responseHeaders = response.headers().toString();
        int statusCode = response.code();
        boolean isSuccessful = response.isSuccessful();
        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody.contentType();
        String contentTypeString = null;
        if (contentType != null) {
            contentTypeString = contentType.subtype();
        }
        // Same subtype rule as for the request. For example, "text/html" goes to printJsonResponse
        // with its body, while "application/octet-stream" goes to printFileResponse without it.
        if (contentTypeString != null
                && (contentTypeString.contains("json")
                || contentTypeString.contains("xml")
                || contentTypeString.contains("plain")
                || contentTypeString.contains("html"))) {
            // string() reads the whole one-shot body into memory and closes it, so a fresh body
            // must be built for the caller. The caller then receives the text as returned by
            // formatBody, not the raw bytes.
            bodyString = LogPrinter.formatBody(responseBody.string());
            LogPrinter.printJsonResponse(builder, elapsedMs, isSuccessful, statusCode, responseHeaders, bodyString, segmentList);
            responseBody = ResponseBody.create(contentType, bodyString);
            return response.newBuilder().body(responseBody).build();
        } else {
            // The file path leaves the body unread, so the original response is returned unchanged
            // and can still be streamed.
            LogPrinter.printFileResponse(builder, elapsedMs, isSuccessful, statusCode, responseHeaders, segmentList);
        }
        return response;
    }

    public static class Builder {

        /**
         * getTag uses this whenever the matching request or response tag is null or empty.
         */
        private static String defaultTag = "LoggingI";

        private String requestTag, responseTag;

        /**
         * Defaults apply when no setter is called: maxLength 4, level BASIC and logBody false.
         */
        private int maxLength = 4;//长度
        private Level level = Level.BASIC;//等级
        private Headers.Builder headers;
        private boolean logBody;


        public Builder() {
            headers = new Headers.Builder();
        }

        int getMaxLength() {
            return maxLength;
        }

        Level getLevel() {
            return level;
        }

        /**
         * Builds a new Headers snapshot on every call, so each request sees the headers added to
         * the builder up to that point.
         */
        Headers getHeaders() {
            return headers.build();
        }

        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? defaultTag : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? defaultTag : responseTag;
            }
        }

        /**
         * Uses set, so adding the same name twice keeps only the last value.
         */
        public Builder addHeader(String name, String value) {
            headers.set(name, value);
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setRequestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder setResponseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder setLogBody(boolean logBody) {
            this.logBody = logBody;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }

}
