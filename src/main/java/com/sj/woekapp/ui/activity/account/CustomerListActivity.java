/*
 * Lists the current user's customers page by page and opens a customer's loan request in a web
 * page on tap. BaseListActivity loads each page through createRequest, then reads the response
 * through getTotalCount and getItems, which cast it to CustomersBean. Rows are drawn with
 * item_my_customer through bindItem. A tap appends the item's info_id and a source flag to a URL
 * that carries the token, and opens it in BaseWebActivity.
 */
package com.sj.woekapp.ui.activity.account;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.util.SpannableUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.bean.CustomersBean;
import com.sj.woekapp.ui.widget.MyDecoration;

import io.reactivex.Observable;

import java.util.List;

public class CustomerListActivity extends BaseListActivity{
    @Override
    protected void convertItem(BaseViewHolder helper, Object item) {
        // The cast assumes the adapter only holds CustomersBean.DataBean items produced by
        // getDataList.
        bindItem(helper,(CustomersBean.DataBean)item);
    }

    @Override
    protected int getTotalCount(Base data) {
        return countItems((CustomersBean) data);
    }

    @Override
    protected List getItems(Base data) {

        return getDataList((CustomersBean) data);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This runs after super.initData so the base setup is done before the divider decoration
        // is added.
        recyclerView.addItemDecoration(new MyDecoration(this));
    }

    protected int countItems(CustomersBean data) {
        // A null data list counts as 0 items instead of throwing.
        if (data.getData()!=null) {
            return data.getData().size();
        }
        return 0;
    }
    protected List<CustomersBean.DataBean> getDataList(CustomersBean data) {
        if (data.getData()!=null) {
            return data.getData();
        }
        return null;
    }
    @Override
    protected Observable<CustomersBean> createRequest() {
        // The page number is turned into a String for this call, and unlike the other account
        // lists no token is passed.
        return ApiClient.getService().getMyCustomers(pageIndex+"");
    }
    protected void bindItem(BaseViewHolder helper,CustomersBean.DataBean bean) {
        // Only the amount is coloured: for need_money 5000 the text is 需求：5000元, and the span runs
        // from index 3, just past the three-character prefix, to index 7, which leaves 元 in the
        // default colour.
        SpannableString money = SpannableUtils.colorSpan("需求："+bean.getNeed_money()+"元", getResources().getColor(R.color.color_price), "需求：".length(), ("需求："+bean.getNeed_money()).length());
        // The same idea applies to the free time: the span starts at 1, just past 我, and ends
        // where the time text ends, so the trailing phrase keeps the default colour.
        SpannableString dateDes = SpannableUtils.colorSpan("我"+bean.getFree_time()+"有空请联系我", getResources().getColor(R.color.color_price), 1, ("我"+bean.getFree_time()).length());
        helper.setText(R.id.tv_name,bean.getName())
        .setText(R.id.tv_city,bean.getCity())
        .setText(R.id.tv_money,money)
         .setText(R.id.tv_date_des,dateDes)
         .setText(R.id.tv_time,bean.getCreate_time());
       loadRoundImage(bean.getAvatar(), (ImageView) helper.getView(R.id.iv_item));
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        CustomersBean.DataBean bean = (CustomersBean.DataBean) adapter.getData().get(position);
        String url = UrlUtils.appendToken("https://api.example/html/releaseLoanInfo.html");
        // The page is keyed by the customer's info_id rather than a row id, and source=my is added
        // after the token parameters.
        url +="&id="+bean.getInfo_id()+"&source=my";
        BaseWebActivity.start(this,url);

    }

    @Override
    protected CharSequence getToolBarTitle() {
        return "我的客户";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_customer;
    }
}
