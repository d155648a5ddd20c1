/*
 * Builds one log entry per request or response and writes it to Logcat in chunks. Every print
 * method starts from requestLog or responseLog, which give the first line and, above BASIC, the
 * headers. At BODY a method then adds the body: JSON requests get it re-indented by formatBody,
 * file requests get a placeholder, and JSON responses get the body string as passed in. print
 * picks the builder's tag by direction.
 */
package com.leo.sys.net.logInterceptor;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes LoggingInterceptor's request and response logs at the builder's level: BASIC the
 * request line and status, HEADERS also the headers, BODY also text bodies.
 */
class LogPrinter {

    static void printJsonRequest(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder log = requestLog(builder, request);
        if (builder.getLevel() == Level.BODY) {
            // bodyToString gives an empty string for a null body or a failed write, and formatBody
            // returns that empty string unchanged.
            log.append("\nBody: ").append(formatBody(bodyToString(request.body())));
        }
        print(builder, true, log.toString());
    }

    static void printFileRequest(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder log = requestLog(builder, request);
        // Only notes that a body exists; its bytes are never read for the log.
        if (builder.getLevel() == Level.BODY && request.body() != null) {
            log.append("\nBody: (binary, not shown)");
        }
        print(builder, true, log.toString());
    }

    /**
     * The trimmed text is used only for the prefix test and parsing; non-JSON text, or JSON that
     * fails to parse, comes back as the untrimmed original. Example: " {"a":1}" parses and returns
     * as an object indented by two spaces.
     */
    static String formatBody(String body) {
        String text = body.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            // not JSON: shown as it came
        }
        return body;
    }

    static void printJsonResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                  int code, String headers, String body, List<String> segments) {
        StringBuilder log = responseLog(builder, tookMs, isSuccessful, code, headers, segments);
        if (builder.getLevel() == Level.BODY) {
            log.append("\nBody: ").append(body);
        }
        print(builder, false, log.toString());
    }

    static void printFileResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                  int code, String headers, List<String> segments) {
        print(builder, false, responseLog(builder, tookMs, isSuccessful, code, headers, segments).toString());
    }

    private static StringBuilder requestLog(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder log = new StringBuilder(request.method()).append(' ').append(request.url());
        if (builder.getLevel() != Level.BASIC) {
            log.append('\n').append(request.headers());
        }
        return log;
    }

    private static StringBuilder responseLog(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                             int code, String headers, List<String> segments) {
        // The first line is the path rebuilt from its segments: segments [api, user], code 200, 35
        // ms give "/api/user - 200 OK in 35ms"; isSuccessful, not the code, chooses OK or FAILED.
        StringBuilder log = new StringBuilder("/").append(android.text.TextUtils.join("/", segments))
                .append(" - ").append(code).append(isSuccessful ? " OK" : " FAILED")
                .append(" in ").append(tookMs).append("ms");
        if (builder.getLevel() != Level.BASIC) {
            log.append('\n').append(headers);
        }
        return log;
    }

    private static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            // Writes the whole body into an in-memory buffer, then decodes it as UTF-8.
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Logcat cuts long lines, so the text goes out in pieces of maxLength thousand characters.
     */
    private static void print(LoggingInterceptor.Builder builder, boolean isRequest, String text) {
        // With maxLength 4 a chunk is 4000 characters, so 9500 characters go out as 4000, 4000 and
        // 1500; a maxLength of 0 or below counts as 1, keeping the step positive. Empty text logs
        // nothing.
        int chunk = Math.max(1, builder.getMaxLength()) * 1000;
        for (int i = 0; i < text.length(); i += chunk) {
            Log.i(builder.getTag(isRequest), text.substring(i, Math.min(text.length(), i + chunk)));
        }
    }
}
