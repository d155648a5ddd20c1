/*
 * Shows the credit-card tab: a header with up to three category tiles above a two-column grid of
 * category items and full-width card items, bound by CreditAdapter. Data arrives through
 * setCredits, which stores the lists in the data and credits fields; if the view is not built yet,
 * afterViewCreated binds them once the adapter and header exist. Clicks on header tiles and on
 * category rows go through openCreditList, while card rows open their url in a web page, each
 * after logging an analytics event. A category whose id is "0" opens nothing.
 */
package com.sj.woekapp.ui.activity.market;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.image.ImageLoader2;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseFragment;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.CreditChildBean;
import com.sj.woekapp.ui.activity.CreditCardListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCardFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in afterViewCreated and null before that, which is how setCredits tells whether the
     * view exists yet.
     */
    BaseQuickAdapter<CreditChildBean, BaseViewHolder> adapter;
    /**
     * Filled by createHeaderView; categories at index 0, 1 and 2 go to the unsuffixed, "1" and "2"
     * views in that order.
     */
    ImageView headerImage,headerImage1,headerImage2;
    TextView headerTitle, headerTitle1, headerTitle2;
    TextView headerContent,headerContent1,headerContent2;
    /**
     * Reads data at click time, so each tile acts on whatever list setCredits stored last; the
     * size checks leave a tile with no matching category inert, e.g. with two categories the third
     * tile does nothing.
     */
    View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.item_parent_1:
                    if(data!=null && data.size()>0 && !data.get(0).getId().equals("0")){
                        openCreditList(data.get(0));
                    }

                    break;
                case R.id.item_parent_2:
                    if(data!=null && data.size()>1 && !data.get(1).getId().equals("0")){
                        openCreditList(data.get(1));
                    }

                    break;
                case R.id.item_parent_3:
                    if(data!=null && data.size()>2 && !data.get(2).getId().equals("0")){
                        openCreditList(data.get(2));
                    }

                    break;
            }
        }
    };
    GridLayoutManager layoutManager;
    /**
     * Categories for the header; only the first three map to tiles.
     */
    List<CreditChildBean> data;
    /**
     * The list shown in the grid; non-null means data arrived and is bound again once the view
     * exists.
     */
    List<CreditChildBean> credits;

    /**
     * The argument bundle stays empty; all data comes later through setCredits.
     */
    public static CreditCardFragment newInstance() {
        Bundle args = new Bundle();
        CreditCardFragment fragment = new CreditCardFragment();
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
        // Two columns: category rows take one column each, so they sit in pairs, while the header
        // and card rows take both.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; setCredits later supplies the list through setNewData.
        adapter = new CreditAdapter(null);
        adapter.setOnItemClickListener(this);
        //添加头布局
        adapter.addHeaderView(createHeaderView());
        recyclerView.setAdapter(adapter);
        // The header views exist only from here on, so lists that arrived earlier are bound now,
        // after the adapter is attached.
        if (credits != null) setCredits(data, credits);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Layout position 0 is the header; every other position p shows data index p-1,
                // e.g. position 3 shows the bean at index 2.
                if(position==0){
                    //头部单独一排
                    return layoutManager.getSpanCount();
                }
                CreditChildBean childBean = adapter.getData().get(position-1);
                if(childBean.getItemType()==1){
                    //card占两列
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The click position is used directly as a data index, with no header offset subtracted.
        CreditChildBean childBean = adapter.getData().get(position);
        // Type 1 is a card and opens its url in a web page; any other type is a category and opens
        // the list screen unless its id is "0".
        if(childBean.getItemType()==1){
            Map<String, String> mStatisticsMap = new HashMap<>();
            mStatisticsMap.put("item_id", childBean.getId());
            mStatisticsMap.put("name", childBean.getName());
            mStatisticsMap.put("url", childBean.getUrl());
            mStatisticsMap.put("type", "信用卡_");
            // Sends the event id and the map to the analytics library with a count of 1; the type
            // value marks a card click.
            MobclickAgent.onEventValue(context, "1002", mStatisticsMap, 1);
            BaseWebActivity.start(getActivity(), childBean.getUrl());
        }else if(!childBean.getId().equals("0")){
            openCreditList(childBean);
        }
    }
    /**
     * Used by both the header tiles and category rows: logs the click with a fixed text in place
     * of a url, then passes the category's id and title as extras to CreditCardListActivity.
     */
    public void openCreditList(CreditChildBean childBean){
        Bundle bundle = new Bundle();
        bundle.putString("id", childBean.getId());
        bundle.putString("title", childBean.getTitle());
        Map<String, String> mStatisticsMap = new HashMap<>();
        mStatisticsMap.put("item_id", childBean.getId());
        mStatisticsMap.put("name", childBean.getTitle());
        mStatisticsMap.put("url", "无");
        mStatisticsMap.put("type", "信用卡_分类");
        MobclickAgent.onEventValue(context, "1002", mStatisticsMap, 1);
        launchActivity(CreditCardListActivity.class, bundle);
    }
    /**
     * Fills the header from the first three categories and the grid from credits. Called before
     * the view exists, it only keeps them for afterViewCreated.
     */
    public void setCredits(List<CreditChildBean> categories, List<CreditChildBean> credits) {
        this.data = categories;
        this.credits = credits;
        // Before afterViewCreated the header views are null too, so only the lists are kept.
        if (adapter == null) {
            return;
        }
        TextView[] titles = {headerTitle, headerTitle1, headerTitle2};
        TextView[] contents = {headerContent, headerContent1, headerContent2};
        ImageView[] images = {headerImage, headerImage1, headerImage2};
        // Stops at the smaller of the category count and three, since the header has three tiles;
        // a null list skips the header but still sends credits to the grid.
        for (int i = 0; categories != null && i < categories.size() && i < 3; i++) {
            titles[i].setText(categories.get(i).getTitle());
            contents[i].setText(categories.get(i).getDesc());
            ImageLoader2.loadImageWithError(getActivity(), images[i], categories.get(i).getImg());
        }
        // Replaces the grid data; the header is not part of this list, so it stays in place.
        adapter.setNewData(credits);
    }

    /**
     * Must run after recyclerView is bound and before setCredits fills the header, since it
     * assigns the header fields that setCredits writes to.
     */
    public View createHeaderView() {
        // Passing recyclerView with attachToRoot false gives the header layout params from the
        // list without adding it; the adapter adds it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cirdit_header, recyclerView, false);
        headerImage = (ImageView) view.findViewById(R.id.iv_item);
        headerImage1 = (ImageView) view.findViewById(R.id.iv_item1);
        headerImage2 = (ImageView) view.findViewById(R.id.iv_item2);
        View itemParent1 = view.findViewById(R.id.item_parent_1);
        // All three tiles share one listener, which tells them apart by view id.
        itemParent1.setOnClickListener(headerClickListener);
        View itemParent2 = view.findViewById(R.id.item_parent_2);
        itemParent2.setOnClickListener(headerClickListener);
        View itemParent3 = view.findViewById(R.id.item_parent_3);
        itemParent3.setOnClickListener(headerClickListener);
        headerTitle = (TextView) view.findViewById(R.id.tv_title);
        headerTitle1 = (TextView) view.findViewById(R.id.tv_title1);
        headerTitle2 = (TextView) view.findViewById(R.id.tv_title2);
        headerContent = (TextView) view.findViewById(R.id.tv_content);
        headerContent1 = (TextView) view.findViewById(R.id.tv_content1);
        headerContent2 = (TextView) view.findViewById(R.id.tv_content2);
        return view;
    }
}
