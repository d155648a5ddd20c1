/*
 * Loads the more-data for the user's token and the view's selected date, then splits one response
 * into several view updates. On success with a data body, fillCommList builds the mixed product
 * and credit list and pushes the two inquiry cards. fillAccountList then builds the sectioned
 * account list and the apply total, and the history and account are passed on before showContent.
 * A missing body shows the empty state, and a failed call shows the error message.
 */
package com.sj.woekapp.ui.activity.more;

import android.text.TextUtils;

import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.ResponseCallback;
import com.sj.woekapp.bean.AccountListData;
import com.sj.woekapp.bean.CommData;
import com.sj.woekapp.bean.MoreData;
import com.sj.woekapp.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MorePresenter extends BasePresenter<MoreContract.MoreView> {

    /**
     * Running sum for the latest response; fillAccountList resets it to 0 first, so a reload does
     * not add onto the previous total.
     */
    int totalApply = 0;

    public void loadData() {
        ApiClient.subscribe(ApiClient.getService().getRenpinkeList(
                UserManager.getInstance().getToken(), view.getSelectedDate()),
                new ResponseCallback<MoreData>(disposables) {
                    @Override
                    protected void onSuccess(MoreData moreData) {
                        MoreData.DataBean data = moreData.getData();
                        // A response without a data body is treated as empty rather than as an
                        // error.
                        if (data != null) {
                            fillCommList(data);
                            fillAccountList(data);
                            List<MoreData.DataBean.HistoryBean> historyList = data.getHistory();
                            MoreData.DataBean.AccountBean accountBean = data.getAccount();
                            view.showAccount(historyList, accountBean);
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

    private void fillCommList(MoreData.DataBean dataBean) {
        List<MoreData.DataBean.ProductBeanX> product = dataBean.getProduct();
        List<CommData> commDataList = new ArrayList<>();
        // A title entry built from a string comes before each group, so the list reads header,
        // products, header, credits.
        commDataList.add(new CommData("贷款产品"));
        for (MoreData.DataBean.ProductBeanX productBeanX : product) {
            commDataList.add(new CommData(productBeanX));
        }

        List<MoreData.DataBean.CreditBeanX> credit = dataBean.getCredit();
        commDataList.add(new CommData("信用卡"));
        for (MoreData.DataBean.CreditBeanX creditBeanX : credit) {
            commDataList.add(new CommData(creditBeanX));
        }

        view.showCommList(commDataList);

        MoreData.DataBean.InquiryBean inquiry = dataBean.getInquiry();
        MoreData.DataBean.InquiryBean.CreditDetailBean detail = inquiry.getDetail();
        MoreData.DataBean.InquiryBean.CreditDetailBean simple = inquiry.getSimple();
        // The view takes the simple card first and the detailed card second, the reverse of the
        // order in which they are read here.
        view.showInquiry(simple, detail);
    }

    private void fillAccountList(MoreData.DataBean dataBean) {
        totalApply = 0;
        MoreData.DataBean.CustomerBean customer = dataBean.getCustomer();
        List<MoreData.DataBean.CustomerBean.ProductBean> product = customer.getProduct();
        List<AccountListData> accountListData = new ArrayList<>();

        // Each section opens with an entry built from a number (4, 5 and 6 below) and then holds
        // its rows. When the source is null or empty it holds one entry built with no arguments
        // instead, so every section keeps at least one row.
        accountListData.add(new AccountListData(4));
        if (product != null && product.size() > 0) {
            for (MoreData.DataBean.CustomerBean.ProductBean productBean : product) {
                // Blank apply strings count as 0. For example, products applying "3" and "" plus a
                // credit applying "2" give a total of 5.
                totalApply += Integer.parseInt(TextUtils.isEmpty(productBean.getApply()) ? "0" : productBean.getApply());
                accountListData.add(new AccountListData(productBean));
            }
        } else {
            accountListData.add(new AccountListData());
        }

        accountListData.add(new AccountListData(5));
        List<MoreData.DataBean.CustomerBean.CreditBean> credit = customer.getCredit();
        if (credit != null && credit.size() > 0) {
            for (MoreData.DataBean.CustomerBean.CreditBean creditBean : credit) {
                totalApply += Integer.parseInt(TextUtils.isEmpty(creditBean.getApply()) ? "0" : creditBean.getApply());
                accountListData.add(new AccountListData(creditBean));
            }
        } else {
            accountListData.add(new AccountListData());
        }

        MoreData.DataBean.CustomerBean.PointBean point = customer.getPoint();
        accountListData.add(new AccountListData(6));
        if (point != null) {
            accountListData.add(new AccountListData(point));
        } else {
            accountListData.add(new AccountListData());
        }
        view.showAccountList(accountListData);
        view.setTotalApply(totalApply);
    }
}
