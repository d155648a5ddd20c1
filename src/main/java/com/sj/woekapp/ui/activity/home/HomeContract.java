/*
 * Declares the view side of the home screen's presenter contract. HomeView extends the shared
 * contract view with one callback for each part of the home index data, and HomePresenter calls
 * these after a load.
 */
package com.sj.woekapp.ui.activity.home;

import com.sj.woekapp.bean.IndexData;
import com.sj.woekapp.bean.ReportBean;
import com.sj.woekapp.ui.activity.ActivityContract;

import java.util.List;

public class HomeContract {

  interface HomeView extends ActivityContract.ContractView {

    void showFudai(List<IndexData.DataBean.FudaiBean> fudaiBean);

    void showReport(ReportBean report);

    void showPopup(IndexData.DataBean.PopBean pop);

    void showTitles(IndexData.DataBean.TitleBean.TitleChildBean simple,
        IndexData.DataBean.TitleBean.TitleChildBean detail,
        IndexData.DataBean.TitleBean.TitleChildBean loan);

    void showAdverts(List<IndexData.DataBean.AdvertBean> advertBeanList);

    void showBanners(List<IndexData.DataBean.BannerBean> bannerBeanList);

    /**
     * Receives true when the index data's loan advert flag is zero.
     */
    void showLoanState(boolean enable);
  }
}
