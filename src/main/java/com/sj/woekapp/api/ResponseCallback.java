/*
 * Adapts an Rx network observer to two callbacks. Subclasses implement onSuccess and onFailure,
 * while onNext and onError route results to them and onSubscribe records each subscription in the
 * caller's disposable list.
 */
package com.sj.woekapp.api;

import com.leo.sys.net.NetObserver;
import com.leo.sys.util.ErrorCodeMapper;
import com.sj.woekapp.bean.Base;

import java.util.List;

import retrofit2.HttpException;

/**
 * Describe: 统一处理
 */
public abstract class ResponseCallback<T extends Base> implements NetObserver<T> {

    List<io.reactivex.disposables.Disposable> mDisposables;

    public ResponseCallback(List<io.reactivex.disposables.Disposable> disposables) {
        mDisposables = disposables;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // The list belongs to the caller, who can dispose pending requests through it; a null list
        // means nothing is tracked.
        if (mDisposables != null) {
            mDisposables.add(d);
        }
    }

    @Override
    public void onError(Throwable e) {
        // HTTP status failures from either Retrofit adapter map to code 1000; other throwables get
        // a code from ErrorCodeMapper and a matching message.
        if (e instanceof HttpException || e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            onFailure(1000, "网络错误");
        } else {
            int errorCode = ErrorCodeMapper.getErrorCode(e);
            String errorMsg = "未知错误";
            if (errorCode == 10002) {
                errorMsg = "服务器错误";
            } else if (errorCode == 10004) {
                errorMsg = "解析错误";
            } else if (errorCode == 10001) {
                errorMsg = "网络连接错误";
            } else if (errorCode == 10001) {
                errorMsg = "网络连接超时";
            }
            onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onFailure(int code, String message);

    protected abstract void onSuccess(T data);

    public void handleResult(T body) {
        int code = body.getCode();
        // A server code of 1 is success; any other, for example code 0 with msg m, reaches
        // onFailure(0, m).
        if (code == 1) {
            onSuccess(body);
        } else {
            onFailure(code, body.getMsg());
        }
    }


    @Override
    public void onNext(Object value) {
        T body = (T) value;
        handleResult(body);
    }


}
