/*
 * Loads the home index for the current user's token and fans the response out to the HomeView
 * callbacks. The callback is tied to the presenter's disposables. A failed request passes only its
 * message to showError.
 */
package com.sj.woekapp.ui.activity.home;

import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.IndexData;
import com.sj.woekapp.bean.ReportBean;
import com.sj.woekapp.mvp.BasePresenter;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> {

  public void loadData() {

    ResponseCallback<IndexData> callback = new ResponseCallback<IndexData>(disposables) {
      @Override
      protected void onSuccess(IndexData information) {
        // Content is shown before the null check, so an empty response produces showContent
        // followed by showEmpty and no other callbacks.
        view.showContent();
        if (null == information.getData()) {
          view.showEmpty();
          return;
        }
        view.showLoanState(information.getData().getLoanAdvert() == 0);
        view.showAdverts(information.getData().getAdvert());
        ReportBean report = information.getData().getReport();
        view.showReport(report);
        view.showFudai(information.getData().getFudai());

        //这里给用户弹出提示框
        IndexData.DataBean.PopBean pop = information.getData().getPop();
        IndexData.DataBean.TitleBean title = information.getData().getTitle();
        view.showTitles(title.getSimple(), title.getDetail(), title.getLoan());
        List<IndexData.DataBean.BannerBean> bannerBeanList =
            information.getData().getBannerBean();
        view.showBanners(bannerBeanList);
        // The popup is shown last, after every other section is filled, and is skipped when the
        // response has none.
        if (pop != null) view.showPopup(pop);
      }

      @Override
      protected void onFailure(int code, String message) {
        view.showError(message);
      }
    };

    ApiClient.subscribe(ApiClient.getService()
        .getHome(UserManager.getInstance().getToken()), callback);
  }
}
