package com.leo.sys.net;

import io.reactivex.m;

/**
 * Description: 网络请求观察者
 */

public interface NetSubscriber extends m {
}
