/*
 * Generic screen that shows a paged list. T is the item type and B is the response type of the
 * request. initData sets up the toolbar, pull-to-refresh, the layout manager and a lazily built
 * adapter, then calls loadData. loadData and loadMore both subscribe createRequest through
 * ApiClient. The first page replaces the list, and later pages are appended. pageIndex advances
 * when a full page arrives and goes back to 1 on refresh. Subclasses supply the item layout, item
 * binding, request, item extraction and count; onDestroy disposes the tracked subscriptions.
 */
package com.sj.woekapp.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.leo.sys.util.ToastUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.ui.widget.CuToolBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T, B extends Base> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.too_bar)
    public CuToolBar tooBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.parent_view)
    View parentView;
    /**
     * Passed to each ResponseCallback; onDestroy disposes every entry in this list.
     */
    public List<Disposable> disposables = new ArrayList<>();
    /**
     * 1-based page counter. createRequest receives no page argument, so a subclass that pages must
     * read this field itself.
     */
    public int pageIndex = 1;
    BaseQuickAdapter<T, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    /**
     * The layout manager is set before getAdapter, whose bindToRecyclerView attaches the adapter
     * to the RecyclerView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initToolBar();
        refreshLayout.setEnabled(isRefreshEnabled());
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(createLayoutManager());
        getAdapter();

        loadData();
    }

    protected void loadData() {
        // The spinner is shown here and cleared on both success and failure.
        refreshLayout.setRefreshing(true);
        ApiClient.subscribe(createRequest(), new ResponseCallback<B>(disposables) {
            @Override
            protected void onSuccess(B response) {
                refreshLayout.setRefreshing(false);
                showData(response);

            }

            @Override
            protected void onFailure(int code, String errorMsg) {
                refreshLayout.setRefreshing(false);
                showToast(errorMsg);
            }
        });
    }

    /**
     * 显示数据
     *
     * @param response response
     */
    public void showData(B response) {
        // With the default page size of 10: a count of 10 moves pageIndex from 1 to 2 and enables
        // load-more; a count of 4 disables it; a count of 0 sets the empty layout and leaves
        // load-more as it was. setNewData replaces any earlier rows.
        getAdapter().setNewData(getItems(response));
        if (getTotalCount(response) == getPageSize()) {
            pageIndex++;
            getAdapter().setEnableLoadMore(true);
        } else {
            if (getTotalCount(response) == 0) {
                getAdapter().setEmptyView(R.layout.item_empty);
            } else {
                getAdapter().setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, so the next showData replaces the list.
        pageIndex = 1;
        loadData();
    }

    protected abstract int getItemLayoutId();

    protected abstract void convertItem(BaseViewHolder helper, T item);

    protected abstract int getTotalCount(B response);

    protected abstract List<T> getItems(B response);

    /**
     * getTotalCount of a response is compared with this value to decide whether another page may
     * exist.
     */
    public int getPageSize() {
        return 10;
    }

    protected abstract Observable<B> createRequest();

    /**
     * 是否支持刷新
     *
     * @return boolean
     */
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 是否支持加载更多
     *
     * @return boolean
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /*=============================================================================
     *    初始化ToolBar
     *=============================================================================*/
    protected abstract CharSequence getToolBarTitle();


    /**
     * The right toolbar button is hidden by default.
     */
    protected void initToolBar() {
        tooBar.setRightVisible(View.GONE)
                .setBarTitle(getToolBarTitle());
    }

    /**
     * The left toolbar item finishes the screen through onBackClicked, and the right one calls the
     * onRightClicked hook.
     */
    @OnClick({R.id.bar_left_tv, R.id.bar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left_tv:
                onBackClicked();
                break;
            case R.id.bar_right_tv:
                onRightClicked();
                break;
        }
    }

    protected void onRightClicked() {
    }

    protected void onBackClicked() {
        finish();
    }

    /*=============================================================================
     *       初始化Adapter
     *=============================================================================*/
    /**
     * 可由子类重写
     *
     * @return LayoutManager
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Creates the adapter on the first call and returns that same instance afterwards.
     * recyclerView must already be bound. Load-more is wired here but starts disabled; showData
     * turns it on only after a full page.
     */
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayoutId(), null) {
                @Override
                protected void convert(BaseViewHolder helper, T item) {
                    convertItem(helper, item);
                }
            };
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
            adapter.bindToRecyclerView(recyclerView);
            if (isLoadMoreEnabled()) {
                adapter.setOnLoadMoreListener(this, recyclerView);
                adapter.setLoadMoreView(new SimpleLoadMoreView());
                adapter.setEnableLoadMore(false);
            }
        }
        return adapter;
    }

    /*=========================================================================================
     *    加载更多
     *==========================================================================================*/
    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Unlike loadData, this does not touch the refresh spinner. On failure, loadMoreFail puts the
     * footer into its failed state.
     */
    public void loadMore() {
        ApiClient.subscribe(createRequest(), new ResponseCallback<B>(disposables) {
            @Override
            protected void onFailure(int code, String errorMsg) {
                getAdapter().loadMoreFail();
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(B response) {
                appendData(response);
            }
        });
    }

    /**
     * 追加数据
     *
     * @param response data
     */
    public void appendData(B response) {
        // With a page size of 10: a count of 3 calls loadMoreEnd and leaves pageIndex unchanged; a
        // count of 10 advances pageIndex and calls loadMoreComplete. The items are appended in
        // both cases.
        if (getTotalCount(response) < getPageSize()) {
            getAdapter().loadMoreEnd();
        } else {
            pageIndex++;
            getAdapter().loadMoreComplete();
        }

        getAdapter().addData(getItems(response));
    }

    /*=========================================================================================
     *    item点击事件
     *==========================================================================================*/
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending requests before the base class tears down, so their callbacks do
        // not touch views afterwards.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    public void showToast(String info) {
        ToastUtils.showToastIn(this, info);
    }
}
