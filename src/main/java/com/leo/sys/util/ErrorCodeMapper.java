/*
 * Maps a failure from a network call to one of three app codes: 10001 for network, 10003 for
 * unknown and 10004 for parse errors. Retrofit HTTP errors are sorted by status code. Parse
 * exceptions from Gson, org.json and android.net give 10004, and connect failures and socket
 * timeouts give 10001.
 */
package com.leo.sys.util;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorCodeMapper {

    // 10001: 网络错误 10003: 未知错误 10004: 数据解析错误
    public static int getErrorCode(Throwable throwable) {
        // The throwable must not be null, because it is dereferenced here before any type check.
        throwable.printStackTrace();
        //网络错误
        if (throwable instanceof HttpException) {//均视为网络错误
            HttpException httpException = (HttpException) throwable;
            int code = httpException.code();
            // Listed statuses such as 404 or 503 give 10001; any other HTTP code, such as 400 or
            // 429, falls through to 10003.
            switch (code) {
                case 401://Unauthorized" 401
                case 403://Forbidden" 403
                case 404://Not Found" 404
                case 500://Internal Server Error" 500
                case 502://Bad Gateway" 502
                case 503://Service Unavailable" 503
                case 504://Gateway Timeout" 504
                case 408://Request TimeOut//
                    return 10001;
            }
            return 10003;
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof ParseException) {
            return 10004;
        } else if (throwable instanceof ConnectException) {
            return 10001;
        } else if (throwable instanceof SocketTimeoutException) {
            return 10001;
        } else {
            return 10003;
        }
    }


}
