package com.sj.woekapp.api;

import com.leo.sys.net.HttpHelper;
import com.leo.sys.net.progress.ProgressListener;
import com.leo.sys.util.FileUtils;

import io.reactivex.a.e;
import io.reactivex.a.f;
import io.reactivex.h;
import io.reactivex.m;

import java.io.File;
import java.io.InputStream;

import okhttp3.ab;
import okhttp3.w;

/**
 * Holds one shared ApiService built lazily under a class lock.
 */
public class ApiClient {
    static ApiService service;

    public static ApiService getService() {
        synchronized (ApiClient.class) {
            if (service == null) {
                w.a builder = HttpHelper.newClientBuilder();
                // Every request from the shared service passes HeaderInterceptor, which adds the
                // login token.
                builder.a(new HeaderInterceptor());
                service = HttpHelper.createRetrofit("https://api.example/", builder).create(ApiService.class);
            }
        }
        // Read after the lock is released; safe because service is only assigned once, inside the
        // lock.
        return service;
    }

    public static void subscribe(h observable, m observer) {
        HttpHelper.subscribe(observable, observer);
    }

    /**
     * Uses a separate Retrofit with a progress listener, without HeaderInterceptor, so the
     * download URL must carry any token itself.
     */
    public static void download(String downloadUrl, final File file, ProgressListener listener, m observer) {
        HttpHelper.createDownloadRetrofit("https://api.example/", listener).create(ApiService.class).downloadFile(downloadUrl).
                b(io.reactivex.d.a.b()).
                c(io.reactivex.d.a.b()).
                b(new f<ab, InputStream>() {
                    @Override
                    public InputStream apply(ab responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .a(io.reactivex.d.a.a())
                .a(new e<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        // Writing runs on a background scheduler before the result moves to the
                        // Android main thread.
                        FileUtils.writeToFile(file, inputStream, true);
                    }
                })
                .a(io.reactivex.android.b.a.a())
                .b(observer);
    }

}
