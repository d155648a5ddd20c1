package com.sj.woekapp.ui.activity.market;

import com.sj.woekapp.bean.CreditChildBean;
import com.sj.woekapp.bean.ProductChildBean;
import com.sj.woekapp.ui.activity.ActivityContract;

import java.util.List;

/**
 * Contract for the market screen: the views the presenter can drive.
 */
public class MarketContract {
    interface MarketView extends ActivityContract.ContractView {
        void showBanners(List<String> banners, List<String> urls);
        void showProducts(List<ProductChildBean> products);
        /**
         * True hides the credit-card tab.
         */
        void showSubFragments(boolean isAudit);
        /**
         * The credit categories (the first three fill the header) and the tab's list.
         */
        void showCredits(List<CreditChildBean> categories, List<CreditChildBean> credits);

    }

}
