/*
 * Base presenter that holds a view of type V and a protected list of RxJava Disposables;
 * attachView stores the view, and detachView nulls it and then disposes every Disposable in the
 * list.
 */
package com.sj.woekapp.mvp;

import com.leo.sys.util.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresenter <V extends BaseView> {

    /**
     * Entries are not removed after detachView disposes them.
     */
    protected List<Disposable> disposables = new ArrayList<>();
    protected V view;

    public void attachView(V view){
        this.view=view;
    }

    public void detachView() {
        view = null;
        LogUtils.logVerbose("mDisposables"+disposables.size());
        for (Disposable disposable:disposables) {
            disposable.dispose();
        }
    }
}
