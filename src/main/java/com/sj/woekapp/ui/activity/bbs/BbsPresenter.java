/*
 * Loads the forum's recommended list for the current user's token and feeds both the hot and the
 * newest lists to BbsView. loadData always asks for page 1 and replaces both lists. loadMore asks
 * for the page the fragment computes and appends to the lists.
 */
package com.sj.woekapp.ui.activity.bbs;

import com.leo.sys.util.LogUtils;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.BbsData;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.mvp.BasePresenter;

public class BbsPresenter extends BasePresenter<BbsContract.BbsView> {

    public void loadData() {
        ApiClient.subscribe(ApiClient.getService().getRecommendList(UserManager.getInstance().getToken(), 1),
                new ResponseCallback<BbsData>(disposables) {
                    @Override
                    protected void onSuccess(BbsData data) {
                        view.showContent();
                        // showContent runs first, so the spinner stops even when the response has
                        // no data. The hot list is delivered before the new one, and the later
                        // showNewData call sets the final load-more state.
                        if (data.getData() != null) {
                            view.showHotData(data.getData().getHot());
                            view.showNewData(data.getData().getNews());
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showLoadError(msg);
                    }
                });
    }

    public void loadMore(int page) {
        ApiClient.subscribe(ApiClient.getService().getRecommendList(UserManager.getInstance().getToken(), page),
                new ResponseCallback<BbsData>(disposables) {
                    @Override
                    protected void onSuccess(BbsData data) {
                        if (data.getData() != null) {
                            LogUtils.logVerbose("bbs  ====onSuccess ====hot" + data.getData().getHot().size() + "====new===" + data.getData().getNews().size());
                            view.appendHotData(data.getData().getHot());
                            view.appendNewData(data.getData().getNews());
                        }
                        // onLoadMoreFinished runs after every successful response, even one with
                        // no data, so the adapter's load-more state is settled. Failures go to
                        // showLoadMoreFail instead.
                        view.onLoadMoreFinished();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showLoadMoreFail(msg);
                    }
                });
    }
}
