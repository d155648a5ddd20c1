/*
 * Launch screen. On creation it reports a start event, checks a market-card flag and asks for
 * several runtime permissions. After a short delay it routes either to the guide screen or to
 * LaunchHelper. The two network calls run independently of the permission request, and their
 * results never hold up routing.
 */
package com.sj.woekapp;

import android.os.Bundle;
import android.text.TextUtils;

import com.jaeger.library.StatusBarUtil;
import com.leo.sys.util.DeviceInfo;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.SpUtils;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.bean.BaseMsgBean;
import com.sj.woekapp.util.LaunchHelper;
import com.sj.woekapp.ui.guide.GuideActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        uploadStartInfo();
        checkMarketCard();
        // The permission result is ignored, so routing continues whether each permission is
        // granted or not.
        new RxPermissions(this).request("android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                // intervalRange(1, 2, 0, 1s) emits 1 at once and 2 after one second, then
                // completes. So checkFirstStart runs about one second after the permission request
                // returns its result.
                Flowable.intervalRange(1, 2, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                onTick(aLong);
                            }

                            // Empty, so each tick does nothing; only completion matters.
                            public void onTick(Long aLong) throws Exception {
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                checkFirstStart();
                            }
                        }).subscribe();

            }
        });
    }

    @Override
    public void initListeners() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    public synchronized void checkFirstStart() {
        int isFirstStart = SpUtils.getInt("isFirstStart");
        // A value of 0 sends the user to the guide and closes this screen, so Back does not return
        // here. Any other value hands routing to LaunchHelper.
        if (isFirstStart == 0) {
            launchActivity(GuideActivity.class);
            finish();
        } else {
            LaunchHelper.checkAuditAndRedirect(this);
        }
    }


    /**
     * Builds one map of device and app details and sends it to two endpoints. The token and user
     * id are included only when stored.
     */
    public void uploadStartInfo() {
        Map<String, Object> map = new HashMap<>();
        String model = DeviceInfo.getModel();
        String manufacturer = DeviceInfo.getManufacturer();
        String uuid = DeviceInfo.getAndroidId();
        int systemVersion = DeviceInfo.getSdkVersion();
        String token = SpUtils.getString("token");
        String userId = SpUtils.getString("userId");
        LogUtils.logVerbose("userId===" + userId);
        map.put("type", "start");
        map.put("model", model);
        map.put("manufacturer", manufacturer);
        map.put("uuid", uuid);
        map.put("systemVersion", systemVersion);
        map.put("systemName", "android");
        map.put("appVersion", "4.1.0");
        map.put("versionCode", 7);
        // The token and the user id are sent only when stored.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        Observable activeReport = ApiClient.getService().reportActive(map);
        Observable clickReport = ApiClient.getService().logClick(map);
        // merge subscribes to both reports at once and passes items from either to the same
        // callback, whose handlers all ignore the results.
        Observable req = Observable.merge(activeReport, clickReport);
        ApiClient.subscribe(req, new ResponseCallback(null) {
            @Override
            protected void onFailure(int code, String msg) {
                // ignored
            }

            @Override
            protected void onSuccess(Base bean) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    public void checkMarketCard() {
        // Once the flag is stored as true, the request is never made again. A stored false means
        // the request is made again on each launch.
        if (SpUtils.getBoolean("isMarketCardShow")) {
            return;
        }
        ApiClient.subscribe(ApiClient.getService().getAndroidPage(), new ResponseCallback<BaseMsgBean>(null) {
            @Override
            protected void onSuccess(BaseMsgBean bean) {
                // Stores true only when the data is exactly "1".
                SpUtils.putValue("isMarketCardShow", bean.getData().equals("1"));
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }
}
