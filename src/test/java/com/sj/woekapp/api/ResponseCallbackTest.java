/*
 * Checks how ResponseCallback sorts outcomes: a body with code 1 reaches onSuccess, any other code
 * and each error shown reach onFailure with a code and a message. The anonymous subclass records
 * each call as a string in results, in order, so one assertion checks the whole sequence.
 */
package com.sj.woekapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParseException;
import com.sj.woekapp.bean.Base;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {
    private final List<Disposable> disposables = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    /**
     * The disposables list is handed to the callback, which adds each subscription to it.
     */
    private final ResponseCallback<Base> callback = new ResponseCallback<Base>(disposables) {
        @Override
        protected void onFailure(int code, String message) {
            results.add(code + " " + message);
        }

        @Override
        protected void onSuccess(Base data) {
            results.add("ok " + data.getMsg());
        }
    };

    private static Base body(int code, String msg) {
        Base base = new Base();
        base.setCode(code);
        base.setMsg(msg);
        return base;
    }

    @Test
    public void codeOneIsSuccessAnyOtherCodeFailsWithTheServerMessage() {
        Disposable d = Disposables.empty();
        // The disposable from onSubscribe must be the very one placed in the list.
        callback.onSubscribe(d);
        callback.onNext(body(1, "done"));
        callback.onNext(body(0, "验证码错误"));
        callback.onNext(body(-1, "请先登录"));
        assertSame(d, disposables.get(0));
        assertEquals("[ok done, 0 验证码错误, -1 请先登录]", results.toString());
    }

    @Test
    public void errorsMapToNetworkParseAndUnknownFailures() {
        // An HTTP error status maps to 1000, a refused connection to 10001, a JSON parse error to
        // 10004, and a plain IOException to 10003 rather than to a network code.
        callback.onError(new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        callback.onError(new ConnectException("refused"));
        callback.onError(new JsonParseException("bad"));
        callback.onError(new IOException("other"));
        assertEquals("[1000 网络错误, 10001 网络连接错误, 10004 解析错误, 10003 未知错误]", results.toString());
    }
}
