package com.leo.sys.net;

import io.reactivex.Observer;

/**
 * Description: 网络请求观察者
 */

public interface NetObserver<T> extends Observer {
}
