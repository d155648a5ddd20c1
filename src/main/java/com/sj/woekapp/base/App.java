/*
 * Runs the process-wide setup once, when the application starts: the system initializer and
 * application context holder first, then screen adaptation and the Mob SDK. Push is started with
 * debug mode off, and analytics with logging off.
 */
package com.sj.woekapp.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.leo.sys.init.SysInitializer;
import com.leo.sys.app.AppContextHolder;
import com.mob.MobSDK;
import com.sj.woekapp.util.ScreenAdapter;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SysInitializer.init();
        AppContextHolder.init(this);
        ScreenAdapter.init(this);
        MobSDK.init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
