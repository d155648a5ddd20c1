/*
 * Base fragment that inflates its layout once and keeps it in rootView. Later onCreateView calls
 * detach and return that same view instead of inflating again. initData runs in onCreate from the
 * arguments, before any view exists. The first view creation then runs initViews, ButterKnife
 * binding, afterViewCreated and initListeners, in that order. EventBus registration follows the
 * view: it is added in onCreateView and removed in onDestroyView. Lifecycle steps are logged
 * verbosely.
 */
package com.sj.woekapp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.leo.sys.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

    /**
     * Non-null only between onAttach and onDetach.
     */
    protected Context context;
    protected LayoutInflater inflater;
    protected Bundle arguments;
    protected View rootView;
    /**
     * Set only on the first view creation. It is released in onDestroy, not onDestroyView, because
     * the bound rootView is kept and reused.
     */
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * 布局id
     *
     * @return LayoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     *
     * @param arguments arguments
     */
    protected void initData(Bundle arguments) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logVerbose(getClass().getName() + "=====onCreate");
        // Arguments are cached before initData, so subclasses receive them before onCreateView
        // runs.
        arguments = getArguments();
        initData(arguments);
    }

    @Override
    public void onDestroyView() {
        LogUtils.logVerbose(getClass().getName() + "=====onDestroyView");
        super.onDestroyView();
        // Unregisters along with the view; onCreateView registers again if the view is shown a
        // second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logVerbose(getClass().getName() + "=====onCreateView");
        // Reusing the cached rootView: it must be detached from its old parent, or adding it to
        // the new container throws. onDestroyView unregistered the fragment, so it registers again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            this.inflater = inflater;

            // Registered on each view creation, here before the one-time setup below; onDestroyView
            // unregisters.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // initViews runs before ButterKnife.bind, so @BindView fields are still null there;
            // afterViewCreated and initListeners see them bound.
            initViews(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            // Only reached on the first inflation; a reused rootView skips this.
            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            }
            afterViewCreated(rootView);
            initListeners();
        }
        return rootView;
    }

    /**
     * 恢复状态
     *
     * @param savedInstanceState savedInstanceState
     */
    private void restoreState(Bundle savedInstanceState) {

    }

    /**
     * 初始化View
     *
     * @param rootView rootView
     */
    protected void initViews(View rootView) {

    }

    /**
     * 初始化事件监听
     */
    protected void initListeners() {

    }

    /**
     * 界面创建之后处理的逻辑
     *
     * @param rootView rootView
     */
    protected void afterViewCreated(View rootView) {

    }

    /**
     * Gives the fragment a subscriber method, so the register calls above do not fail for
     * subclasses that declare none.
     */
    @Subscribe
    public void onEvent(String event) {

    }

    @Override
    public void onDestroy() {
        LogUtils.logVerbose(getClass().getName() + "=====onDestroy");
        super.onDestroy();
        // The unbinder stays null if no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        arguments = null;
    }

    /*=========================================================================================
     *  常用方法
     *==========================================================================================*/
    public void launchActivity(Class<?> cls) {
        launchActivity(cls, null);
    }

    public void launchActivity(Class<?> cls, Bundle bundle) {
        // getActivity() is null once the fragment is detached, so call this only while it is
        // attached.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /*==================================================================
     * Debug
     ==================================================================*/
    @Override
    public void onStart() {
        // The remaining overrides add only verbose lifecycle logging.
        super.onStart();
        LogUtils.logVerbose(getClass().getName() + "=====onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logVerbose(getClass().getName() + "=====onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logVerbose(getClass().getName() + "=====onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logVerbose(getClass().getName() + "=====onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.logVerbose(getClass().getName() + "=====hidden====" + hidden);
    }
}
