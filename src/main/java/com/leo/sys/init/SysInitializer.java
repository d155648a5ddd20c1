package com.leo.sys.init;

import com.leo.sys.util.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Library setup that needs no Context; App.onCreate runs it first.
 */
public class SysInitializer {

    /**
     * Replaces any earlier global handler; only the last setErrorHandler call counts.
     */
    public static void init() {
        // An error that reaches an already disposed request (a screen closed while it ran) is
        // logged instead of crashing the process.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.logError(throwable);
            }
        });
    }
}
