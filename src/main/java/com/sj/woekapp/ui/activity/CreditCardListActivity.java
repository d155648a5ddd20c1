/*
 * Lists credit card offers for one category, with the category id and page title taken from intent
 * extras. BaseListActivity calls createRequest, getItems and getTotalCount to load and unpack the
 * list, and convertItem fills each row with name, description and image. A tap records an
 * analytics event with the item's id, name, URL and the page title, then opens the item's URL in
 * BaseWebActivity.
 */
package com.sj.woekapp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.image.ImageLoader2;
import com.sj.woekapp.R;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.CreditCardListBean;
import com.sj.woekapp.bean.CreditChildBean;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCardListActivity extends BaseListActivity<CreditChildBean, CreditCardListBean> {

    String categoryId;
    /**
     * Starts as an empty string, but parseIntentExtras overwrites it, with null if the "title"
     * extra is missing.
     */
    String pageTitle="";

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_credit_card_new;
    }

    @Override
    protected void parseIntentExtras(@NonNull Bundle extras) {
        super.parseIntentExtras(extras);
        categoryId = extras.getString("id");
        pageTitle = extras.getString("title");
    }

    @Override
    protected int getTotalCount(CreditCardListBean response) {
        // The total is the size of this one response, zero when data is null.
        if (response.getData() != null) {
            return response.getData().size();
        }
        return 0;
    }

    @Override
    protected List<CreditChildBean> getItems(CreditCardListBean response) {
        if (response.getData()!=null) {
            return response.getData();
        }
        return null;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CreditChildBean item) {
        helper
                .setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_content, item.getDesc());
        ImageLoader2.loadImageWithError(this, (ImageView) helper.getView(R.id.iv_item),  item.getImg());
    }

    @Override
    protected Observable<CreditCardListBean> createRequest() {
        // The request takes no page index, so each load asks for the same category list.
        return ApiClient.getService().getCreditCardList(categoryId);
    }

    @Override
    protected CharSequence getToolBarTitle() {
        return pageTitle;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        CreditChildBean item = (CreditChildBean) getAdapter().getData().get(position);

        // Attributes for the analytics event: the page title goes in as the type, and onEventValue
        // records the event with a value of 1.
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item.getId());
        map.put("name", item.getName());
        map.put("url", item.getUrl());
        map.put("type",pageTitle);
        MobclickAgent.onEventValue(this, "1002", map, 1);
        BaseWebActivity.start(this, item.getUrl());
    }
}
