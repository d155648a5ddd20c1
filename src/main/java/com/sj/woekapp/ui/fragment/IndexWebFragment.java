/*
 * Hosts the home web page with a toolbar that fades in as the page scrolls. It also shows a
 * one-time pop-up ad image and forwards tab switches and title-tap choices to the hosting
 * IndexActivity. The web view sits in a SwipeWebLayout created by getWebLayout. onViewCreated
 * wires that layout's refresh control and scroll events. Each scroll event both gates
 * pull-to-refresh and recomputes the toolbar's background alpha and the title's alpha. A pull
 * calls the page's Refresh JavaScript function. The spinner is cleared only by onPageLoaded or by
 * showLoadingDialog(false).
 */
package com.sj.woekapp.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.just.agentweb.IWebLayout;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.ScreenUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.ui.activity.IndexActivity;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.sj.woekapp.ui.widget.ObservableWebView;

import java.util.Arrays;

public class IndexWebFragment extends BaseAgentWebFragment {

    /**
     * Set in getWebLayout and read in onViewCreated, where refreshLayout is taken from it.
     */
    SwipeWebLayout webContainer;
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.parent_view)
    LinearLayout parentView;
    @BindView(R.id.too_bar)
    CuToolBar toolbar;
    @BindView(R.id.bar_title_tv)
    TextView tvTitle;

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webContainer is only set in getWebLayout, which must have run inside
        // super.onViewCreated.
        refreshLayout = webContainer.swipeRefreshLayout;
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The title starts fully transparent, matching the alpha that onScroll computes for offset
        // 0.
        tvTitle.setAlpha(0);
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // This refresh has no timed stop, so the spinner keeps turning until a
                        // page load completes or the loading dialog is hidden.
                        agentWeb.getJsAccessEntrace().quickCallJs("Refresh");
                    }
                }
        );
        webContainer.webView.setOnScrollChangedCallback(scrollCallback);
    }

    ObservableWebView.OnScrollChangedCallback scrollCallback = new ObservableWebView.OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
            LogUtils.logVerbose("onScroll===========" + t);
            if (t == 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
            int barHeight = toolbar.getHeight();
            // toolbar not measured yet
            if (barHeight == 0) {
                // Fallback when the toolbar has not been measured: 132, giving a checkHeight of
                // 396.
                barHeight = 44 * 3;
            }
            LogUtils.logVerbose("===bar height==" + barHeight);
            // the toolbar fades in over the first three bar heights of scrolling
            float alpha = 1f;
            // Taking the absolute value makes a negative offset fade the bar exactly as the same
            // positive offset would.
            float scrolled = Math.abs(1f * t);
            int color = getResources().getColor(android.R.color.white);
            int colorPrimary = getResources().getColor(R.color.colorPrimary);
            float checkHeight = barHeight * 3;
            // Worked case with barHeight 132: checkHeight is 396, so t = 198 gives alpha 0.5, and
            // any t of 396 or more takes the else branch with full opacity.
            if (scrolled < checkHeight) {
                alpha = scrolled / checkHeight;
                color = changeAlpha(color, alpha);
                colorPrimary = changeAlpha(colorPrimary, alpha);
            } else {
                color = changeAlpha(getResources().getColor(android.R.color.white), 1f);
                colorPrimary = changeAlpha(getResources().getColor(R.color.colorPrimary), 1f);
            }
            // alpha is 0 only when scrolled is 0, so the toolbar leaves the layout at the very top
            // and reappears at any other offset.
            if (alpha == 0) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
            // At alpha 0.5 with a fully opaque primary color, the background's alpha byte becomes
            // 127.
            toolbar.setBackgroundColor(colorPrimary);
            tvTitle.setAlpha(alpha);
        }
    };

    /**
     * Keeps the red, green and blue channels and multiplies only the existing alpha channel by
     * fraction, truncating toward zero: 255 × 0.5 = 127.5 becomes 127. A fraction between 0 and 1
     * keeps the result between 0 and the original alpha.
     */
    public int changeAlpha(int color, float fraction) {
        LogUtils.logVerbose("changeAlpha===" + fraction);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        alpha = (int) (alpha * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected ViewGroup getWebContainer(View view) {
        return parentView;
    }

    @Nullable
    @Override
    protected IWebLayout getWebLayout() {
        webContainer = new SwipeWebLayout(getActivity());
        return webContainer;
    }

    @NonNull
    @Override
    protected LayoutConfig getLayoutConfig() {
        if (errorPageConfig == null) {
            errorPageConfig = new LayoutConfig();
            errorPageConfig.setErrorLayoutId(R.layout.item_net_error);//自定义的错误页布局
            errorPageConfig.setErrorViewId(R.id.net_error_view);//自定义错误页点击也可以刷新的View,共用
        }
        return errorPageConfig;
    }

    LayoutConfig errorPageConfig;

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
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_new;
    }

    /**
     * The entries shown, in this order, by the list dialog that opens when the title is tapped.
     */
    String[] tabTitles = new String[]{
            "为我推荐", "放款最快", "通过率高", "利率最低"
    };

    @OnClick(R.id.bar_title_tv)
    public void showDialog(View view) {
        ListDialog dialog = new ListDialog(getActivity());
        dialog.setItems(Arrays.asList(
                tabTitles
        ));
        dialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String name) {
                ((IndexActivity) getActivity()).reloadNavigation();
            }
        });
        dialog.show();
    }

    @Override
    public void showImageDialog(String imgUrl, String tarUrl, String title) {
        // The title argument is dropped; only the image and target URLs reach the ad dialog.
        showAdDialog(imgUrl, tarUrl);
    }

    /**
     * Becomes true only after an ad dialog has actually been shown, and is never reset, so this
     * fragment instance shows at most one ad.
     */
    boolean adShown = false;

    public void showAdDialog(String imgUrl, final String tarUrl) {
        if (adShown) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop_ad, null);
        final ImageView itemImage = (ImageView) view.findViewById(R.id.item_iv);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before tarUrl opens in BaseWebActivity, so it is not
                // left over the new screen.
                BaseWebActivity.start(getActivity(), tarUrl);
            }
        });
        dialog.setContentView(view);
        Glide
                .with(getActivity())
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Two calls made before either image arrives each start a load; whichever
                        // finishes second returns here instead of showing a second dialog.
                        if (adShown) {
                            return;
                        }
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // The image width is set to three fifths of the screen width, and its
                        // height is scaled to keep the bitmap's aspect ratio. For example, a
                        // screen 1080 wide gives outW 648, and a 600×400 bitmap gives outH 400 ×
                        // 648 / 600 = 432, using integer math.
                        int outW = ScreenUtils.getScreenWidth(getActivity()) * 3 / 5;
                        int outH = h * outW / w;
                        ViewGroup.LayoutParams params = itemImage.getLayoutParams();
                        params.height = outH;
                        params.width = outW;
                        itemImage.setImageBitmap(resource);
                        dialog.show();
                        adShown = true;
                    }
                });
    }

    @Override
    public void switchPage(final int index) {
        // Runs selectNavTab on the UI thread whichever thread calls switchPage; the host must be
        // an IndexActivity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((IndexActivity)getActivity()).selectNavTab(index);
            }
        });
    }

    @Nullable
    @Override
    protected String getPageUrl() {
        return "http://web.example/linkSource/android4_1_0/home.html";
    }

}
