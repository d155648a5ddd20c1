/*
 * Hosts a web page home screen on top of BaseWebFragment. It adds a toolbar that fades in as the
 * web view scrolls, a pull-to-refresh that calls into the page's JavaScript, a title that opens a
 * list dialog, and an advert popup shown at most once. Pull-to-refresh starts disabled and is
 * turned on only by onPageLoaded. Each scroll callback recomputes the toolbar's background alpha
 * from the current offset. showImageDialog routes image popup requests into showAdDialog, which
 * builds the dialog but shows it only after its image has loaded.
 */
package com.sj.woekapp.ui.activity.home;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.ScreenUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.ui.activity.IndexActivity;
import com.sj.woekapp.ui.dialog.ListDialog;
import com.sj.woekapp.ui.fragment.BaseWebFragment;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.sj.woekapp.ui.widget.ObservableWebView;

import java.util.Arrays;

public class IndexFragment extends BaseWebFragment {
    @BindView(R.id.too_bar) CuToolBar tooBar;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bar_title_tv) TextView tvTitle;
    @BindView(R.id.floatImageView)
    ImageView floatImageView;
    /**
     * Entries of the list dialog opened from the title; its click handler does not read which
     * entry was chosen.
     */
    String[] titles = {"为我推荐", "放款最快", "通过率高", "利率最低"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected String getPageUrl() {
        return "http://app.example/linkSource/android4_1_0/home.html";
    }

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        // Refresh stays off until onPageLoaded turns it on, and the title starts fully transparent
        // to match a toolbar at scroll offset zero.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        tvTitle.setAlpha(0);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs the page's own Refresh() script instead of reloading the URL.
                webView.loadUrl("javascript:Refresh()");
            }
        });
        ((ObservableWebView) webView).setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                LogUtils.logVerbose("onScroll===========" + t);
                float alpha = 1;
                int toolBarHeight = tooBar.getHeight();
                // Fall back to a default height before the toolbar has been laid out
                toolBarHeight = toolBarHeight == 0 ? 132 : toolBarHeight;
                LogUtils.logVerbose("===bar height==" + toolBarHeight);
                float absT = Math.abs(t * 1.0f);
                int bgColor;
                // Alpha rises linearly over three toolbar heights of scroll. With the 132 fallback
                // and t of 198, alpha is 198 / 396 = 0.5; at t of 396 or more it stays at 1.
                if (absT < toolBarHeight * 3) {
                    alpha = absT / (3 * toolBarHeight);
                    applyAlpha(getResources().getColor(android.R.color.white), alpha);
                    bgColor = applyAlpha(getResources().getColor(R.color.colorPrimary), alpha);
                } else {
                    applyAlpha(getResources().getColor(android.R.color.white), alpha);
                    bgColor = applyAlpha(getResources().getColor(R.color.colorPrimary), alpha);
                }
                // Only an offset of exactly zero gives alpha 0, which hides the toolbar entirely
                // rather than drawing it transparent.
                if (alpha == 0) {
                    tooBar.setVisibility(View.GONE);
                } else {
                    tooBar.setVisibility(View.VISIBLE);
                }
                tooBar.setBackgroundColor(bgColor);
                tvTitle.setAlpha(alpha);
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean hasFinished) {
        super.showLoadingDialog(hasFinished);
        // When called with false, also stops the pull-to-refresh spinner after the base handling.
        if (!hasFinished) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        // The null check covers a page load reported after unbind has cleared the bound fields.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.bar_title_tv)
    public void showDialog(View view) {
        ListDialog dialog = new ListDialog(getActivity());
        dialog.setItems(Arrays.asList(titles));
        dialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, String result) {
                ((IndexActivity) getActivity()).reloadNavigation();
            }
        });
        dialog.show();
    }

    /**
     * Keeps the color's RGB and scales its existing alpha by the factor, truncating. An opaque
     * color at 0.5 gets alpha (int) 127.5 = 127.
     */
    public int applyAlpha(int color, float alpha) {
        LogUtils.logVerbose("changeAlpha===" + alpha);
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        int originalAlpha = Color.alpha(color);
        return Color.argb((int) (originalAlpha * alpha), red, green, blue);
    }

    @Override
    public void showImageDialog(String image, final String url, String uuid) {
        showAdDialog(image, url);
    }

    boolean adShown = false;

    public void showAdDialog(String url, final String linkUrl) {
        // adShown is set only once an image has loaded and the dialog is shown, so calls made
        // before that can each still build a dialog; only the first image ready shows one.
        if (adShown) return;
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop_ad, null);
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.item_iv);
        View dismissView = rootView.findViewById(R.id.iv_dismiss);
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                BaseWebActivity.start(getActivity(), linkUrl);
            }
        });
        dialog.setContentView(rootView);
        // Loads at original size so the real width and height are known before the view is sized.
        Glide.with(getActivity())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> anim) {
                        // Rechecked here because another call's image may have finished loading
                        // first.
                        if (adShown) return;
                        int bitmapWith = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        // Width is three fifths of the screen, and height keeps the bitmap's ratio
                        // by multiplying before dividing. A 1080-wide screen gives 648, and a 500
                        // by 750 bitmap gives 750 * 648 / 500 = 972.
                        int destWidth = 3 * ScreenUtils.getScreenWidth(getActivity()) / 5;
                        int destHeight = bitmapHeight * destWidth / bitmapWith;
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = destHeight;
                        params.width = destWidth;
                        imageView.setImageBitmap(resource);
                        dialog.show();
                        adShown = true;
                    }
                });
    }
}
