/*
 * Builds Retrofit instances over OkHttp and runs their Rx calls off the main thread.
 * getDefaultClientBuilder lazily creates one shared client builder with 15-second timeouts and a
 * logging interceptor that adds version and channel headers, and callers pass it to
 * createRetrofit. createProgressRetrofit builds a separate client whose interceptor reports
 * download progress to a listener. subscribe runs the resulting Observables.
 */
package com.leo.sys.net;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.leo.sys.app.AppContextHolder;
import com.leo.sys.net.logInterceptor.Level;
import com.leo.sys.net.logInterceptor.LoggingInterceptor;
import com.leo.sys.net.progress.ProgressInterceptor;
import com.leo.sys.net.progress.ProgressListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Description: 网络请求帮助类
 */

public class HttpHelper {

    static OkHttpClient.Builder progressClientBuilder;

    public static OkHttpClient.Builder clientBuilder = null;

    /**
     * Holds the last Retrofit built by createRetrofit, and each call overwrites it.
     */
    private static Retrofit retrofit;


    public static Retrofit createRetrofit(String baseUrl, OkHttpClient.Builder builder) {
        // Scalars is added before Gson, so String and primitive bodies are converted as plain text
        // and every other type falls to Gson.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }


    /**
     * 获取client的builder
     */
    public static OkHttpClient.Builder getDefaultClientBuilder() {
        // Created only once. Later calls return the same builder, so any change a caller makes to
        // it shows up in every client built from it afterwards. The header values are read from
        // AppContextHolder on the first call.
        if (clientBuilder == null) {
            clientBuilder = new OkHttpClient.Builder();
            //设置超时时间15秒
            clientBuilder.readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS);
            clientBuilder.addInterceptor(new LoggingInterceptor.Builder()
                    .setLogBody(AppContextHolder.debug)
                    .setLevel(Level.BASIC)
                    .setMaxLength(4)
                    .setRequestTag("Request")
                    .setResponseTag("Response")
                    .addHeader("Version-Code", AppContextHolder.versionCode + "")
                    .addHeader("Version-Name", AppContextHolder.versionName)
                    .addHeader("Channel", AppContextHolder.channel)
                    .addHeader("Front-end", "android")
                    .build());
        }
        return clientBuilder;
    }

    /**
     * 发送请求
     *
     * @param o        被观察的对象
     * @param observer 观察者
     */
    public static void subscribe(Observable o, Observer observer) {
        // Network work runs on the IO pool, and the observer's callbacks run on the Android main
        // thread.
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static Retrofit createProgressRetrofit(String baseUrl, ProgressListener listener) {
        progressClientBuilder = new OkHttpClient.Builder();

        progressClientBuilder.readTimeout(15L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS).addInterceptor(new ProgressInterceptor(listener)).build();


        // No converter factories are added, so services on this instance can only use types
        // Retrofit handles itself, such as ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .client(progressClientBuilder.build())
                //设置支持RxJavaCall(网络请求成功返回)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        return retrofit;
    }


}
