/*
 * Shows the network-loan page as a four-column grid: icon tiles take one column each and product
 * rows span the whole width, both bound by ProductAdapter. MarketFragment feeds it through
 * setProducts. A tile click opens the product list for that category; a product click opens its
 * url in a web page and logs an analytics event.
 */
package com.sj.woekapp.ui.activity.market;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.util.LogUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.ProductChildBean;
import com.sj.woekapp.ui.activity.ProductListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetWorkLoan extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in afterViewCreated and null before that.
     */
    BaseMultiItemQuickAdapter<ProductChildBean,BaseViewHolder> adapter;
    GridLayoutManager layoutManager;
    public static NetWorkLoan newInstance() {
        Bundle args = new Bundle();
        NetWorkLoan fragment = new NetWorkLoan();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_net_work_loan;
    }

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        // Four columns, so four type 0 tiles fit in each row.
        layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductAdapter(null);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LogUtils.logVerbose("==="+position);
                // No header is added here, so the layout position and the data index match.
                if(adapter.getData().get(position).getItemType()==0){
                    //顶部图标每个占一列
                    return 1;
                }else{
                    return layoutManager.getSpanCount();
                }
            }
        });
        adapter.setOnItemClickListener(this);
    }

    /**
     * Replaces the grid list; must be called after afterViewCreated, since the adapter is created
     * there.
     */
    public void setProducts(List<ProductChildBean> products){
        adapter.setNewData(products);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ProductChildBean bean = adapter.getData().get(position);
        // Type 0 is a category tile: its id, and its name as the screen title, go to
        // ProductListActivity.
        if(bean.getItemType()==0){
           //product list
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("title", bean.getName());
            launchActivity(ProductListActivity.class, bundle);
        }else{
            // The page opens first and the event is logged after, under a different event id from
            // the one the credit-card page uses.
            BaseWebActivity.start(getActivity(),bean.getUrl());
            Map<String, String> mStatisticsMap = new HashMap<>();
            mStatisticsMap.put("item_id", bean.getId());
            mStatisticsMap.put("name", bean.getName());
            mStatisticsMap.put("url", bean.getUrl());
            mStatisticsMap.put("type", "暂时没有");
            MobclickAgent.onEventValue(context, "1001", mStatisticsMap, 1);
        }

    }
}
