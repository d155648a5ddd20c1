/*
 * Declares the view operations that MorePresenter drives after loading more-data: showing lists
 * and inquiry cards, account history, an apply total, and supplying the date that parameterises
 * the request.
 */
package com.sj.woekapp.ui.activity.more;

import com.sj.woekapp.bean.AccountListData;
import com.sj.woekapp.bean.CommData;
import com.sj.woekapp.bean.MoreData;
import com.sj.woekapp.ui.activity.ActivityContract;

import java.util.List;

public class MoreContract {
    interface MoreView extends ActivityContract.ContractView {
        void showCommList(List<CommData> commList);

        void showInquiry(MoreData.DataBean.InquiryBean.CreditDetailBean simpleInquiry, MoreData.DataBean.InquiryBean.CreditDetailBean detailInquiry);

        void showAccountList(List<AccountListData> accountList);

        void showAccount(List<MoreData.DataBean.HistoryBean> historyList, MoreData.DataBean.AccountBean account);

        /**
         * The selected date (yyyy-MM-dd): sent as the time, with the user's token,
         * when requesting the more-data.
         */
        String getSelectedDate();

        /**
         * Receives the sum of apply counts that MorePresenter adds up over the customer's products
         * and credits.
         */
        void setTotalApply(int totalApply);
    }
}
