/*
 * Hosts the market screen: a banner, a tab strip and a ViewPager with a network-loan page and a
 * credit-card page, under a collapsing app bar with pull-to-refresh. afterViewCreated wires the
 * views, shows a loading state and asks the presenter for data; the presenter answers through the
 * MarketView methods, which pass banners to the banner and products and credits to the two child
 * fragments. Loading ends in showContent, showError or showEmpty, and both refresh and retry
 * reload the same data. The audit flag decides whether the credit-card page is shown.
 */
package com.sj.woekapp.ui.activity.market;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.leo.sys.adapter.TabFragmentAdapter;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.CreditChildBean;
import com.sj.woekapp.bean.ProductChildBean;
import com.sj.woekapp.image.GlideImageLoader;
import com.sj.woekapp.mvp.MVPBaseFragment;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.sj.woekapp.util.LaunchHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends MVPBaseFragment<MarketContract.MarketView, MarketPresenter> implements  MarketContract.MarketView {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.id_tab)
    TabLayout tabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Both children are made once in afterViewCreated and kept even when the credit-card page is
     * hidden, so showCredits can still pass data to it.
     */
    NetWorkLoan netWorkLoanFragment;
    CreditCardFragment creditCardFragment;
    /**
     * Parallel to the image list given to the banner: the url at index i belongs to the banner
     * image at index i.
     */
    List<String> bannerUrls;
    TabFragmentAdapter pagerAdapter;
    /**
     * Set by the first showContent; after that a failed reload keeps the old content instead of
     * showing the retry view.
     */
    boolean loaded = false;//是否加载过一次
    StateView stateView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.too_bar)
    CuToolBar tooBar;

    String[] tabTitles = {"网贷","信用卡"};


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        tooBar.setBarTitle("贷款超市").setLeftTvVisible(View.GONE);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the app bar is fully expanded; pull-to-refresh is allowed only
                // then, so a downward drag while collapsed opens the bar instead of refreshing.
                if (verticalOffset>=0){
                    swipeRefresh.setEnabled(true);
                }else{
                    swipeRefresh.setEnabled(false);
                }
            }
        });
        // Loading, retry and empty states are drawn over the swipe refresh layout.
        stateView = StateView.inject(swipeRefresh);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.loadHomeData();
            }
        });
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadHomeData();
            }
        });
        banner.setImageLoader(new GlideImageLoader()).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Looks up the url by the clicked banner's position in bannerUrls.
                BaseWebActivity.start(getActivity(),bannerUrls.get(position));
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        netWorkLoanFragment = NetWorkLoan.newInstance();
        creditCardFragment = CreditCardFragment.newInstance();

        // The fragment list starts null and is supplied in showSubFragments.
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), null,tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Only the first load shows the loading state; later refreshes show just the swipe
        // spinner.
        stateView.showLoading();
        presenter.loadHomeData();
        // Runs after the pager adapter exists, since it hands the pages to it.
        showSubFragments(LaunchHelper.isAudit());
    }



    @Override
    public void showContent() {
        loaded = true;
        stateView.showContent();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showError(String s) {
        // Before any success the retry view is shown; afterwards the old content stays on screen
        // and only the spinner stops.
        if(!loaded){
            stateView.showRetry();
        }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        stateView.showEmpty();
    }


    @Override
    public void showBanners(List<String> bannerList, List<String> bannerUrls) {
        // Kept for the banner click listener; the banner restarts with the new images.
        this.bannerUrls = bannerUrls;
        banner.setImages(bannerList);
        banner.start();
    }

    @Override
    public void showProducts(List<ProductChildBean> products) {
        netWorkLoanFragment.setProducts(products);
    }

    @Override
    public void showCredits(List<CreditChildBean> categories, List<CreditChildBean> credits) {
        // Works even before the child's view exists, because setCredits then only stores the
        // lists.
        creditCardFragment.setCredits(categories, credits);
    }

    @Override
    public void showSubFragments(boolean isAuidt) {
        // In audit mode the tab strip is hidden and only the network-loan page is paged; otherwise
        // both pages show in tab order.
        tabLayout.setVisibility(isAuidt?View.GONE:View.VISIBLE);
        List<Fragment> fragments = new ArrayList<>();
        if(isAuidt){
            fragments.add(netWorkLoanFragment);
        }else{
            fragments.add(netWorkLoanFragment);
            fragments.add(creditCardFragment);
        }
        pagerAdapter.setFragments(fragments);
        // Needed so the ViewPager rebuilds its pages from the new list.
        pagerAdapter.notifyDataSetChanged();
    }
}
