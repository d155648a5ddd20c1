/*
 * Base activity that wires up the MVP pieces. In initWidgets it reflectively instantiates the
 * presenter class given as its own second type argument and attaches itself as the view. In
 * onDestroy it detaches, so the presenter disposes its subscriptions. The BaseView callbacks
 * forward to ToastUtils and to BaseActivity's loading methods.
 */
package com.sj.woekapp.mvp;

import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.base.BaseActivity;

import java.lang.reflect.ParameterizedType;

public abstract class MVPBaseActivity <V extends BaseView , T extends BasePresenter<V>> extends BaseActivity implements BaseView {
    public  T presenter;

    @Override
    protected void initWidgets() {
        // Index 1 selects T, the presenter type. The concrete activity's direct superclass must be
        // parameterized with real types and have the presenter second; otherwise presenter is null
        // and the next line throws.
        presenter = createPresenter(this, 1);
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // detachView detaches the view and disposes all subscriptions.
            presenter.detachView();
        }
    }

    public <T> T createPresenter(Object o, int position) {
        // The presenter class needs an accessible no-argument constructor; reflection and cast
        // failures are printed and yield null.
        try {
            ///避免类型擦除，泛型传递无效。
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[position]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToastIn(this, msg);
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }
}
