/*
 * Builds the app's Retrofit access to the backend. getService creates one shared ApiService on
 * first use, with HeaderInterceptor added so form POSTs and GETs carry the login token, and later
 * calls return that same instance. subscribe hands an Observable and Observer to HttpHelper.
 * download builds a separate progress-reporting Retrofit for one streamed file, writes the file on
 * a background thread and reports to the observer on the main thread.
 */
package com.sj.woekapp.api;

import com.leo.sys.net.HttpHelper;
import com.leo.sys.net.progress.ProgressListener;
import com.leo.sys.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class ApiClient {
    /**
     * The server, from the system property api.url, so that a run can point the app elsewhere.
     */
    static final String BASE_URL = System.getProperty("api.url", "https://api.example/");

    static ApiService service;

    public static ApiService getService() {
        // The class lock makes concurrent first calls build only one client, so every caller
        // shares the same interceptor setup.
        synchronized (ApiClient.class) {
            if (service == null) {
                OkHttpClient.Builder builder = HttpHelper.getDefaultClientBuilder();
                builder.addInterceptor(new HeaderInterceptor());
                service = HttpHelper.createRetrofit(BASE_URL, builder).create(ApiService.class);
            }
        }
        return service;
    }

    public static void subscribe(Observable observable, Observer observer) {
        HttpHelper.subscribe(observable, observer);
    }

    /**
     * The observer receives the InputStream after it has been written to the file; an exception
     * from the request or the write reaches its onError instead.
     */
    public static void download(String downloadUrl, final File file, ProgressListener listener, Observer observer) {
        HttpHelper.createProgressRetrofit(BASE_URL, listener).create(ApiService.class).downloadFile(downloadUrl).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        FileUtils.writeToFile(file, inputStream, true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
