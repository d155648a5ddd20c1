/*
 * Shows the forum web page inside a pull-to-refresh layout and adds a toolbar button that opens
 * the article editor page. getWebLayout builds a SwipeWebLayout and keeps it in webContainer.
 * onViewCreated then takes its refresh layout and web view from it. Pull-to-refresh stays disabled
 * until a page finishes loading or the web view is scrolled to the very top. A pull runs the
 * page's initData JavaScript function. The spinner stops after 2000 ms, or sooner when the page
 * load or the loading dialog reports completion.
 */
package com.sj.woekapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.IWebLayout;
import com.leo.sys.util.LogUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.ui.web.PictureWebActivity;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.sj.woekapp.ui.widget.ObservableWebView;

public class BbsAgentWebFragment extends BaseAgentWebFragment {

    @BindView(R.id.view_content)
    LinearLayout parentView;
    @BindView(R.id.too_bar)
    CuToolBar toolbar;


    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        // The toolbar hides its left text and shows an add icon on the right; tapping that icon
        // opens the article edit page in PictureWebActivity.
        toolbar.setBarTitle("咨询论坛")
                .setLeftTvVisible(View.GONE)
                .setRightDrawable(R.drawable.icon_add)
                .setOnRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureWebActivity.launchUrl(getActivity(),"http://web.example/webApp/articleEdit.html");
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webContainer is assigned only in getWebLayout, so that method must have run by
        // the time super.onViewCreated returns, or this line throws.
        refreshLayout = webContainer.swipeRefreshLayout;
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Starts disabled so a pull cannot run initData before the page exists; onPageLoaded or a
        // scroll back to offset 0 turns it on.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared after 2000 ms whether or not the JavaScript call produces
                // a reload; showLoadingDialog(false) or onPageLoaded may clear it earlier.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                },2000);
                agentWeb.getJsAccessEntrace().quickCallJs("initData");
            }
        });
        // Scroll offsets from the web view drive whether pull-to-refresh is allowed, through
        // scrollCallback.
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
        // Each call creates a new layout and overwrites webContainer, so onViewCreated sees the
        // instance that was handed to the web setup last.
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
        // refreshLayout stays null until onViewCreated assigns it, so a page load reported before
        // then is ignored here.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }
    }

    ObservableWebView.OnScrollChangedCallback scrollCallback = new ObservableWebView.OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
            LogUtils.logVerbose("onScroll===========" + t);
            // Only an offset of exactly 0 allows a pull; t = 1 already disables it, so refreshing
            // cannot start mid-page.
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
        // Built on first request and reused, so every caller gets the same error-page settings.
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
        return R.layout.fragment_new_me1;
    }

    @Nullable
    @Override
    protected String getPageUrl() {
        return "http://web.example/webApp/article.html";
    }

}
