/*
 * Starts WeChat or Alipay payments from order data prepared elsewhere. The WeChat path fills a
 * PayReq from the bean's fields and hands it to the WeChat app. The Alipay path runs the SDK's
 * blocking pay call on an io thread and delivers its result map to the caller's observer on the
 * main thread.
 */
package com.sj.woekapp.util;

import android.app.Activity;
import android.content.Context;

import com.leo.sys.util.LogUtils;
import com.sj.woekapp.bean.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayHelper {

    public static void payWithWeChat(Context context, WxPayBean bean){

        LogUtils.logVerbose("======="+bean.getAppid());

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI api = WXAPIFactory.createWXAPI(context,bean.getAppid());

        //将该app注册到微信
        api.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        // Every field except packageValue is copied from the bean as received.
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getNoncestr();
        request.timeStamp= bean.getTimestamp();
        request.sign = bean.getSign();
        // sendReq only hands the request over; the payment outcome does not come back through this
        // method.
        api.sendReq(request);
    }

    public static void payWithAlipay(final Activity activity, final String orderInfo, Observer<Map<String,String>> observer){

        LogUtils.logVerbose("===="+"orderInfo"+"==="+orderInfo);

        Observable.create(new ObservableOnSubscribe<Map<String, String>>(){

            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                com.alipay.sdk.app.PayTask task = new com.alipay.sdk.app.PayTask(activity);
                // 调用支付接口
                Map<String, String> payResult = task.payV2(orderInfo, true);
                // The observer receives the result map through onNext, on the main thread.
                emitter.onNext(payResult);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
