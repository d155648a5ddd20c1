/*
 * Shows an article as a web page placed in the header of a paged comment list, with the article's
 * comments listed below it. The base list activity drives paging: createRequest fetches one page
 * of comments for the article id read from the intent, and getTotalCount, getItems and convertItem
 * turn each CommentBean response into rows bound by bindComment. initData adds the header through
 * createHeaderView, which configures a WebView, attaches the two clients and loads the article
 * page for the same id. The page title received by the chrome client replaces the toolbar title,
 * which starts empty.
 */
package com.sj.woekapp.ui.activity.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.util.LogUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.bean.CommentBean;

import java.util.List;

public class ArticleDetailActivity extends BaseListActivity {
    WebView webView;
    String articleId;
    /**
     * The page client only logs navigation and errors, and returns the superclass result so every
     * load keeps the WebView's default handling.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.logVerbose("onPageStarted===" + url);
            // Measuring with zero-size UNSPECIFIED specs lets the header WebView take its own
            // content-driven size as each page starts loading.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            //Measure the width and height of the view
            view.measure(w, h);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The URL is logged only on Lollipop or later, the API level this request-based
            // overload is marked for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtils.logVerbose("shouldOverrideUrlLoading===" + request.getUrl().toString());
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logVerbose("shouldOverrideUrlLoading===" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.logVerbose("onPageFinished===" + url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.logVerbose("onReceivedError");
        }
    };

    /**
     * Progress updates are ignored here; only the page title is used.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.logVerbose("onReceivedTitle" + title);
            // Null or empty titles are skipped, so the toolbar keeps its previous title.
            if (!TextUtils.isEmpty(title)) {
                tooBar.setBarTitle(title);
            }
        }
    };

    @Override
    public int getItemLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, Object item) {
        CommentBean.DataBean dataBean = (CommentBean.DataBean) item;
        bindComment(holder, dataBean);
    }

    @Override
    protected int getTotalCount(Base dto) {
        // The total is the size of this response's data list, or 0 when that list is null.
        return commentCount((CommentBean) dto);
    }

    @Override
    protected List getItems(Base dto) {
        return getComments((CommentBean) dto);
    }

    @Override
    protected void parseIntentExtras(@NonNull Bundle intentExtras) {
        super.parseIntentExtras(intentExtras);
        // Both createRequest and createHeaderView read articleId, so a missing "id" extra leaves
        // them working with null.
        articleId = intentExtras.getString("id");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The adapter from the base list shows this header above the comment rows.
        getAdapter().addHeaderView(createHeaderView());

    }

    /**
     * setUseWideViewPort and setLoadWithOverviewMode are each set twice; the later calls win, so
     * overview mode ends up on.
     */
    public void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小

        webView.setInitialScale(1);
        settings.setJavaScriptEnabled(true);//设置js
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);//设置适应Html5
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        /**判断系统版本设置*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, http resources inside an https page are blocked; older
            // versions keep their default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }


    protected void bindComment(BaseViewHolder baseViewHolder, CommentBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_user_name, dataBean.getNickname())
                .setText(R.id.tv_content, dataBean.getContent());
        loadRoundImage(dataBean.getAvatar(), (ImageView) baseViewHolder.getView(R.id.circleImageView));
    }

    protected int commentCount(CommentBean commentBean) {
        // A null data list counts as zero comments instead of throwing.
        return commentBean.getData() != null ? commentBean.getData().size() : 0;
    }

    protected List<CommentBean.DataBean> getComments(CommentBean commentBean) {
        // Returns the list as is, which is null whenever commentCount reports 0 for a null list.
        return commentBean.getData();
    }


    @Override
    public io.reactivex.Observable createRequest() {
        // pageIndex comes from the base list and selects which page of this article's comments is
        // fetched.
        return ApiClient.getService().getComments(articleId, pageIndex);
    }

    public View createHeaderView() {
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_webview, null);
        webView = mHeaderView.findViewById(R.id.webView);
        configureWebSettings(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // The article id goes into the page's query string, so the web page and the comment
        // request refer to the same article.
        webView.loadUrl("http://articles.example/html/articleInfo.html?id=" + articleId);
        return mHeaderView;
    }

    @Override
    protected CharSequence getToolBarTitle() {
        // An empty title shows until the web page reports its own through onReceivedTitle.
        return "";
    }
}
