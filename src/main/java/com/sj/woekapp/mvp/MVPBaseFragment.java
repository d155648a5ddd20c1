/*
 * Fragment counterpart of the MVP base. In onCreate it creates the presenter reflectively from the
 * fragment's second type argument and attaches this fragment as its view; onDestroy detaches it.
 * Loading calls go to the host activity only when that host is a BaseActivity, and showToast does
 * nothing.
 */
package com.sj.woekapp.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.BaseFragment;

import java.lang.reflect.ParameterizedType;

public abstract class MVPBaseFragment <V extends BaseView, T extends BasePresenter<V>> extends BaseFragment
        implements BaseView {
    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the presenter exists before any view is built; a null result makes
        // attachView throw.
        presenter = createPresenter(this,1);
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the view and disposes subscriptions.
            presenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    public <T>T createPresenter(Object o, int position) {
        // Unlike MVPBaseActivity.createPresenter, this does not catch the ClassCastException from
        // a non-parameterized superclass, so it propagates out of onCreate.
        try {
            ///避免类型擦除，泛型传递无效。
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[position]).newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showLoading() {
        // With any other host, or when getActivity returns null because the fragment is detached,
        // the call is silently skipped.
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).showLoading2();
        }
    }

    @Override
    public void hideLoading() {
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).hideLoading2();
        }
    }

    @Override
    public void showToast(String msg) {

    }

}
