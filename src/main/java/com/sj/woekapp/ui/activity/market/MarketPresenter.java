package com.sj.woekapp.ui.activity.market;

import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.CreditChildBean;
import com.sj.woekapp.bean.MarketData;
import com.sj.woekapp.bean.ProductChildBean;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the market home screen and hands banner, product and credit sections to the view in one
 * pass.
 */
public class MarketPresenter extends BasePresenter<MarketContract.MarketView> {

    public void loadHomeData() {

        ApiClient.subscribe(ApiClient.getService().getShop(UserManager.getInstance().getToken()), new ResponseCallback<MarketData>(disposables) {

            @Override
            protected void onSuccess(MarketData data) {
                if (data.getData() != null) {
                    //banner
                    List<MarketData.DataBean.BannerBean> banner = data.getData().getBanner();
                    // A null banner list skips showBanner entirely; image and link lists stay
                    // index-aligned, entry i of one matches entry i of the other.
                    if (banner != null) {
                        List<String> bannerList = new ArrayList<String>();
                        List<String> urlList = new ArrayList<String>();
                        for (MarketData.DataBean.BannerBean bannerBean : banner) {
                            bannerList.add(bannerBean.getImg());
                            urlList.add(bannerBean.getUrl());
                        }
                        view.showBanners(bannerList,urlList);
                    }

                    //证券开关
                    view.showSubFragments(data.getData().getCreditStatus() != 1);
                    //商品列表
                    List list = data.getData().getProduct().getList();

                    // Category entries get item type 0 and are put in front of the product list,
                    // so categories render before products. Without categories only the products
                    // show; the product list itself is assumed non-null.
                    List<ProductChildBean> product_category = data.getData().getProduct_category();
                    if (product_category != null) {
                        for (ProductChildBean productChildBean : product_category) {
                            productChildBean.setItemType(0);
                        }
                        list.addAll(0,product_category);
                    }
                    view.showProducts(list);
                    //证券：公告 + 分类
                    MarketData.DataBean.CreditBean credit = data.getData().getCredit(); //公告
                    List<CreditChildBean> credit_category = data.getData().getCredit_category();
                    List<CreditChildBean> tileCategories = new ArrayList<CreditChildBean>();
                    // Only entries past index 2 are kept: with 5 categories, indices 3 and 4 go
                    // into tileCategories and the first three are left out.
                    if (credit_category != null && credit_category.size() >=3) {
                        for (int i = 0; i< credit_category.size(); i++) {
                            if (i> 2) {
                                credit_category.get(i).setItemType(0);
                                tileCategories.add(credit_category.get(i));
                            }
                        }
                    }

                    // The kept categories are put in front of the announcement list; without a
                    // credit block they are the whole list (a block's own list is assumed non-null).
                    List<CreditChildBean> credits = credit != null ? credit.getList() : new ArrayList<CreditChildBean>();
                    credits.addAll(0,tileCategories);
                    view.showCredits(credit_category, credits);
                    // The same creditStatus switch as above decides whether the credit section shows.
                    view.showSubFragments(data.getData().getCreditStatus() != 1);
                    //总列表
                    view.showProducts(list);
                    view.showContent();
                } else {
                    view.showEmpty();
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                view.showError(msg);
            }
        });
    }
}
