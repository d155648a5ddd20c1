/*
 * Receives WeChat's answer to a payment and passes it on through EventBus as a WxPayEvent, showing
 * nothing itself. WeChat starts the screen with an intent; onCreate or onNewIntent hands it to the
 * SDK's handleIntent, which calls back onResp, where a pay answer becomes a success flag and a
 * message.
 */
package com.sj.woekapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sj.woekapp.event.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the payment's answer; it is posted as a WxPayEvent to the screen
 * that asked to pay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
        // The screen only relays the answer, so it closes as soon as the intent is handled.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the current intent so getIntent matches the answer being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK gives 支付成功 and a true flag; ERR_USER_CANCEL gives 取消支付 and any other code
            // 支付失败, both with the flag false.
            String msg = resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消支付" : "支付失败";
            EventBus.getDefault().post(new WxPayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, msg));
        }
    }
}
