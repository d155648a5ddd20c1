/*
 * Shows the shop web page with two header tabs that switch the page's content through the navCut
 * JavaScript function. When SpUtils.getBoolean("isMarketCardShow") is false, the second tab is
 * hidden and the first becomes a plain, disabled title. Pull-to-refresh works as on the forum
 * page. It is off until a page loads or the web view is back at offset 0, a pull calls initData,
 * and the spinner stops after 2000 ms or on load completion. getWebLayout must supply webContainer
 * before onViewCreated reads its refresh layout and web view.
 */
package com.sj.woekapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.IWebLayout;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.SpUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.ObservableWebView;

public class MarketAgentWebFragment extends BaseAgentWebFragment {

    @BindView(R.id.view_content)
    LinearLayout parentView;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;


    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        // Starting style marks tab 1 as selected: white fill and primary-colored text, with tab 2
        // outlined and white. This is the same look that tapping tab 1 produces.
        tvTab1.setBackground(getResources().getDrawable(R.drawable.shape_white));
        tvTab1.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvTab2.setBackgroundResource(R.drawable.shape_white_storke);
        tvTab2.setTextColor(getResources().getColor(R.color.white));
        // With the flag false, tab 1 is disabled, so it no longer delivers clicks to onViewClick
        // and never sends navCut; tab 2 is GONE and takes no space.
        if (!SpUtils.getBoolean("isMarketCardShow")) {
            tvTab2.setVisibility(View.GONE);
            tvTab1.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvTab1.setTextColor(getResources().getColor(R.color.white));
            tvTab1.setEnabled(false);
            tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webContainer comes from getWebLayout, which must already have run inside
        // super.onViewCreated.
        refreshLayout = webContainer.swipeRefreshLayout;
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Disabled until onPageLoaded or a scroll to offset 0 enables it.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops after 2000 ms even if initData never triggers a load.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
                agentWeb.getJsAccessEntrace().quickCallJs("initData");
            }
        });
        webContainer.webView.setOnScrollChangedCallback(scrollCallback);
    }

    SwipeRefreshLayout refreshLayout;
    SwipeWebLayout webContainer;

    @Override
    protected ViewGroup getWebContainer(View view) {
        return parentView;
    }

    @Nullable
    @Override
    protected IWebLayout getWebLayout() {
        // A new layout is stored on every call, and onViewCreated reads whichever instance is
        // current.
        webContainer = new SwipeWebLayout(getActivity());
        return webContainer;
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        super.showLoadingDialog(isShow);
        if (!isShow) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        // Skips page loads reported before onViewCreated has assigned refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }
    }

    ObservableWebView.OnScrollChangedCallback scrollCallback = new ObservableWebView.OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
            LogUtils.logVerbose("onScroll===========" + t);
            // Only an offset of exactly 0 allows a pull.
            if (t == 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        }
    };

    @NonNull
    @Override
    protected LayoutConfig getLayoutConfig() {
        // Created on first use and returned unchanged afterwards.
        if (errorPageConfig == null) {
            errorPageConfig = new LayoutConfig();
            errorPageConfig.setErrorLayoutId(R.layout.item_net_error);//自定义的错误页布局
            errorPageConfig.setErrorViewId(R.id.net_error_view);//自定义错误页点击也可以刷新的View,共用
        }
        return errorPageConfig;
    }

    LayoutConfig errorPageConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_market;
    }

    @Nullable
    @Override
    protected String getPageUrl() {
        return "http://web.example/webApp/shop.html";
    }

    @OnClick({R.id.tv_tab1, R.id.tv_tab2})
    public void onViewClick(View view) {
        // No selected-tab state is kept. Tapping the already selected tab calls navCut again and
        // reapplies the same styles.
        switch (view.getId()) {
            case R.id.tv_tab1:
                // The tab index goes to the page as the string "0" or "1", and the two tabs then
                // swap their selected and unselected styles.
                agentWeb.getJsAccessEntrace().quickCallJs("navCut","0");
                tvTab1.setBackground(getResources().getDrawable(R.drawable.shape_white));
                tvTab1.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvTab2.setBackground(getResources().getDrawable(R.drawable.shape_white_storke));
                tvTab2.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_tab2:
                agentWeb.getJsAccessEntrace().quickCallJs("navCut","1");
                tvTab2.setBackground(getResources().getDrawable(R.drawable.shape_white));
                tvTab2.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvTab1.setBackground(getResources().getDrawable(R.drawable.shape_white_storke));
                tvTab1.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
