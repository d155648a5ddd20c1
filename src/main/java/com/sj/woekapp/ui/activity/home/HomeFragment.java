/*
 * Runs the home screen: a banner carousel, a flipping loan-notice ticker, a list of advert rows
 * through HomeAdapter, a rotating floating image that cycles through fudai entries, two title
 * buttons and a one-time popup ad. presenter.loadData is called when the view is created, on
 * pull-to-refresh, on retry and on resume after a login event. The view-contract show methods
 * store the loaded titles, banners and fudai entries in fields, and the click handlers read those
 * fields later. A StateView over the swipe layout shows the loading, retry and empty states, and
 * dataLoaded keeps a later error from replacing content that has already been shown. The
 * collapsing app bar fades the toolbar colours and disables refresh unless it is fully expanded.
 */
package com.sj.woekapp.ui.activity.home;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.github.nukc.stateview.StateView;
import com.leo.sys.util.LogUtils;
import com.leo.sys.util.ScreenUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseActivity;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.IndexData;
import com.sj.woekapp.bean.ReportBean;
import com.sj.woekapp.util.LoanNoticeGenerator;
import com.sj.woekapp.event.LogOutEvent;
import com.sj.woekapp.event.LoginEvent;
import com.sj.woekapp.image.GlideImageLoader;
import com.sj.woekapp.mvp.MVPBaseFragment;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MVPBaseFragment<HomeContract.HomeView, HomePresenter> implements HomeContract.HomeView {
    @BindView(R.id.floatImageView)
    ImageView floatImageView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.lay_view)
    View tablayView;
    @BindView(R.id.bt_1)
    TextView btTv1;
    @BindView(R.id.bar_title_tv)
    TextView titleText;
    @BindView(R.id.lay_message)
    View layMessageView;

    @BindView(R.id.bt_2)
    TextView btTv2;
    @BindView(R.id.too_bar)
    CuToolBar tooBar;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    /**
     * Entries 0 and 1 are the first two ticker lines and are rewritten with generated text as the
     * flipper turns; entry 2 is a fixed tip that createMessageView colours red.
     */
    String[] messages = new String[]{"135****1542 下款5000元成功",
            "138****1888 下款20000元成功", "同时申请3个以上产品，可大幅度提高借款成功率"};
    StateView stateView;

    List<IndexData.DataBean.BannerBean> banners;
    List<IndexData.DataBean.FudaiBean> fudaiList;

    /**
     * These are null until showTitles runs, and the click handlers check for that before using
     * them.
     */
    IndexData.DataBean.TitleBean.TitleChildBean creditItem1, creditItem2, quickItem;
    /**
     * Set on the first showContent and never reset, so once content has been shown a later failed
     * load only shows a toast.
     */
    boolean dataLoaded = false;

    Dialog creditDialog;

    HomeAdapter adapter;

    LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        tooBar.setBarTitle("首页").setLeftTvVisible(View.INVISIBLE);
        // The banner starts with no images; showBanners supplies them and starts it again.
        banner.setImageLoader(new GlideImageLoader())
                .start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // banners stays null until showBanners runs, so clicks before that are ignored. The
                // opened url gets a token appended with the false flag, while event "1009" records
                // the plain url.
                if (banners != null) {
                    BaseWebActivity.start(getActivity(),
                            UrlUtils.appendToken(banners.get(position).getUrl(),
                                    false));
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("url", banners.get(position).getUrl());
                    MobclickAgent.onEventValue(context, "1009", maps, 1);
                }
            }
        });
        // The loading, retry and empty states shown later in this class are drawn by this
        // StateView in place of the swipe layout.
        stateView = StateView.inject(swipeRefresh);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 only when the app bar is fully expanded, so pull-to-refresh
                // works only then and a downward scroll of a collapsed bar is not taken as a
                // refresh.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
                // The fraction is |offset| / total scroll range, running from 0 when expanded to 1
                // when collapsed; an offset of -100 with a range of 200 gives 0.5, so the title is
                // white at half alpha.
                titleText.setTextColor((blendColor(getResources().getColor(android.R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange())));
                tooBar.setBackgroundColor(blendColor(
                        getResources().getColor(R.color.colorPrimary),
                        Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.loadData();
            }
        });
        // Each child's root tag is its position (0, 1, 2), which the animation listener reads to
        // learn which line has just come in.
        viewFlipper.addView(createMessageView(messages[0], 0, 0));
        viewFlipper.addView(createMessageView(messages[1], 1, 1));
        viewFlipper.addView(createMessageView(messages[2], 2, 2));
        viewFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tag is the Integer set as the root tag in createMessageView, unboxed here.
                int index = (int) viewFlipper.getCurrentView().getTag();
                // When the fixed tip (tag 2) comes in, neither generated line is rewritten.
                if (index == 0 || index == 1) {
                    // refresh the other notice line while it is not shown
                    TextView view = (TextView) viewFlipper.getChildAt(index == 0 ? 1 : 0).findViewById(R.id.tv_content);
                    view.setText(String.format("%s 下款%s成功", LoanNoticeGenerator.nextPhone(), LoanNoticeGenerator.nextAmount()));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Flipping starts here, and onHiddenChanged stops and restarts it as the fragment is
        // hidden and shown.
        viewFlipper.startFlipping();


        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData();
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no rows; showAdverts fills it.
        adapter = new HomeAdapter(null);
        recyclerView.setAdapter(adapter);
        // The loading state stays until showContent, showError or showEmpty replaces it.
        stateView.showLoading();
        presenter.loadData();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.logVerbose("onScrolled");
                int first = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers a call that comes before the views are bound.
        if (viewFlipper != null) {
            if (hidden) {
                viewFlipper.stopFlipping();
            } else {
                viewFlipper.startFlipping();
            }
        }
    }

    /**
     * Callers pass the same value for index and textIndex: textIndex becomes the root tag the
     * flipper listener reads, and index becomes the text view's tag.
     */
    private View createMessageView(String message, int index, int textIndex) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_message_, null);
        TextView messageText = (TextView) view.findViewById(R.id.tv_content);
        if (textIndex == 2) {
            messageText.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        } else {
            messageText.setTextColor(getResources().getColor(R.color.color_gray8));
        }
        view.setTag(textIndex);
        messageText.setTag(index);
        messageText.setText(message);
        return view;
    }


    /**
     * Keeps the colour's RGB and scales only its alpha by f; an opaque colour with f = 0.5 gives
     * alpha (int) 127.5 = 127.
     */
    public int blendColor(int color, float f) {
        LogUtils.logVerbose("changeAlpha===" + f);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * f);
        return Color.argb(alpha, red, green, blue);
    }

    @OnClick({R.id.bt_1, R.id.bt_2, R.id.floatImageView})
    public void onImageClick(View view) {
        switch (view.getId()) {
            case R.id.bt_1:
                openQuickItem();
                break;
            case R.id.bt_2:
                showCreditDialog();
                break;
            case R.id.floatImageView:
                // fudaiIndex is -1 when there are no fudai entries, so a tap then does nothing.
                if (fudaiIndex != -1) {
                    String url = fudaiList.get(fudaiIndex).getUrl();
                    BaseWebActivity.start(getActivity(), url);
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("url", url);
                    MobclickAgent.onEventValue(context, "1008", maps, 1);
                    // Advances to the next entry and wraps to the start, so with three entries the
                    // index goes 0, 1, 2, 0; the image loaded next shows the entry that the
                    // following tap will open.
                    if (fudaiIndex == fudaiList.size() - 1) {
                        fudaiIndex = 0;
                    } else {
                        fudaiIndex += 1;
                    }
                    ((BaseActivity) getActivity()).loadImage(fudaiList.get(fudaiIndex)
                            .getImg(), floatImageView);
                }
                break;
            default:
                break;
        }
    }


    private void showCreditDialog() {
        // The dialog is built on the first tap and reused until showTitles drops it for new
        // titles; the titles are copied from creditItem1 and creditItem2 on each build. Before
        // any titles have loaded (or after a failed load) a tap does nothing.
        if (creditItem1 == null) {
            return;
        }
        if (creditDialog == null) {
            creditDialog = new Dialog(getActivity(), R.style.dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout
                    .item_choose_credit, null);
            TextView tv_c1 = (TextView) view.findViewById(R.id.tv_c1);
            TextView tv_c2 = (TextView) view.findViewById(R.id.tv_c2);
            tv_c1.setText(creditItem1.getTitle());
            tv_c2.setText(creditItem2.getTitle());
            tv_c1.setOnClickListener(creditClickListener);
            tv_c2.setOnClickListener(creditClickListener);
            view.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    creditDialog.dismiss();
                }
            });
            creditDialog.setContentView(view);

        }
        creditDialog.show();
    }

    /**
     * Requires login. When the user is not logged in, the login screen opens and no event is
     * logged. Before any titles have loaded (or after a failed load) it does nothing.
     */
    private void openQuickItem() {
        if (!UserManager.getInstance().isLogin()) {
            launchActivity(LoginActivity.class);
            return;
        }
        if (quickItem == null) {
            return;
        }
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("name", quickItem.getTitle());
        maps.put("url", quickItem.getUrl());
        MobclickAgent.onEventValue(context, "1007", maps, 1);
        String url = UrlUtils.appendToken(quickItem.getUrl());
        BaseWebActivity.start(getActivity(), url);
    }

    /**
     * Handles taps on the two dialog titles. Login is checked first, so a logged-out tap opens the
     * login screen and leaves the dialog open.
     */
    View.OnClickListener creditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, String> maps = new HashMap<>();
            if (!UserManager.getInstance().isLogin()) {
                launchActivity(LoginActivity.class);
                return;
            }
            switch (v.getId()) {
                case R.id.bt_1:
                    openQuickItem();
                    break;
                case R.id.tv_c1:
                    creditDialog.dismiss();
                    String url1 = creditItem1.getUrl();
                    if (UserManager.getInstance().isLogin()) {
                        // The token is joined with "&", so the title url is expected to carry a
                        // query string already.
                        url1 += ("&token=" + UserManager.getInstance().getToken());
                    }
                    BaseWebActivity.start(getActivity(), url1);
                    maps.put("name", creditItem1.getTitle());
                    maps.put("url", creditItem1.getUrl());
                    MobclickAgent.onEventValue(context, "1007", maps, 1);
                    break;
                case R.id.tv_c2:
                    creditDialog.dismiss();
                    String url2 = creditItem2.getUrl();
                    if (UserManager.getInstance().isLogin()) {
                        url2 += ("&token=" + UserManager.getInstance().getToken());
                    }
                    maps.put("name", creditItem2.getTitle());
                    maps.put("url", creditItem2.getUrl());
                    MobclickAgent.onEventValue(context, "1007", maps, 1);
                    BaseWebActivity.start(getActivity(), url2);
                    break;
            }
        }
    };

    @Override
    public void showReport(ReportBean report) {

    }

    @Override
    public void showAdverts(List<IndexData.DataBean.AdvertBean> list) {
        // A null list is turned into an empty list by HomeAdapter.setNewData, which clears the
        // rows.
        adapter.setNewData(list);
    }

    @Override
    public void showContent() {
        dataLoaded = true;
        stateView.showContent();
        // Clearing needReload stops onResume from loading again after a login-triggered reload has
        // finished.
        needReload = false;
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        // The retry screen appears only if nothing has loaded yet; otherwise the old content stays
        // and only the toast reports the error.
        if (!dataLoaded) {
            stateView.showRetry();
        }
        needReload = false;
        swipeRefresh.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void showEmpty() {
        // Only the StateView changes here; dataLoaded and the refresh spinner are left as they
        // are.
        stateView.showEmpty();
    }

    /**
     * Never reset in this class, so the popup appears at most once for each fragment instance.
     */
    boolean popShown = false;

    @Override
    public void showPopup(final IndexData.DataBean.PopBean popBean) {
        // popShown becomes true only after the image has loaded and the dialog is shown. A load
        // that never completes leaves it false, so a later call can try again; a load that
        // finishes after another one's dialog has shown shows nothing.
        if (popShown) {
            return;
        }
        // The dialog is built at once but shown only when the image arrives, so it never opens
        // empty.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout
                .item_pop_ad, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_iv);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BaseWebActivity.start(getActivity(), popBean.getUrl());
            }
        });
        dialog.setContentView(view);
        Glide.with(getActivity()).load(popBean.getImg()).asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        if (popShown) {
                            return;
                        }
                        //获得原图的高、宽
                        int realWidth = bitmap.getWidth();
                        int realHeight = bitmap.getHeight();
                        // The popup image takes 3/5 of the screen width; on a 1080 px screen that
                        // is 648, and a 500x750 bitmap becomes 648x972.
                        int width = ScreenUtils.getScreenWidth(getActivity()) * 3 / 5;// 设置宽度的
                        int height = realHeight * width / realWidth;// 计算的到的高度
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = height;
                        params.width = width;
                        imageView.setImageBitmap(bitmap);
                        dialog.show();
                        popShown = true;
                    }
                });
    }

    @Override
    public void showTitles(IndexData.DataBean.TitleBean.TitleChildBean item1, IndexData.DataBean.TitleBean.TitleChildBean item2, IndexData.DataBean.TitleBean.TitleChildBean item3) {
        creditItem1 = item1;
        creditItem2 = item2;
        quickItem = item3;
        // A credit dialog built with earlier titles is closed and dropped, so the next tap builds
        // it with these.
        if (creditDialog != null) {
            creditDialog.dismiss();
        }
        creditDialog = null;
        btTv1.setText(item3.getTitle());
    }

    @Override
    public void showBanners(List<IndexData.DataBean.BannerBean> bannerList) {
        // banners is kept in the same order as the image list, so a click position indexes the
        // matching url; bannerList must not be null, because the loop iterates over it.
        banners = bannerList;
        List<String> images = new ArrayList<>();
        for (IndexData.DataBean.BannerBean entity : bannerList) {
            images.add(entity.getImg());
        }
        banner.setImages(images);
        banner.start();
    }

    /**
     * -1 means there are no fudai entries; otherwise it is the index of the entry whose image the
     * floating view shows and which a tap opens.
     */
    int fudaiIndex = -1;

    @Override
    public void showFudai(List<IndexData.DataBean.FudaiBean> list) {
        fudaiList = list;
        if (list != null && list.size() > 0) {
            floatImageView.setVisibility(View.VISIBLE);
            // Every new non-empty list restarts the cycle at the first entry and starts a fresh
            // swing animation.
            fudaiIndex = 0;
            ((BaseActivity) getActivity()).loadImage(list.get(fudaiIndex).getImg(), floatImageView);
            startFloatAnimation();
        } else {
            fudaiIndex = -1;
            floatImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoanState(boolean enable) {
        // The message area and the tab area are always shown or hidden together.
        layMessageView.setVisibility(enable ? View.VISIBLE : View.GONE);
        tablayView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LogOutEvent event) {
        showReport(null);
    }

    /**
     * Set by a login event, and cleared by showContent or showError once a load finishes.
     */
    boolean needReload = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginEvent event) {
        // The reload waits for onResume rather than running here.
        needReload = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not reload; onHiddenChanged does not reload either, so the reload
        // waits for a resume while the fragment is visible.
        if (needReload && !isHidden()) {
            presenter.loadData();
        }
    }

    RotateAnimation floatAnimation;

    public void startFloatAnimation() {
        // Swings from -20 to 20 degrees around a pivot at the horizontal centre and 40% down the
        // view, taking one second each way and reversing forever; calling this again replaces the
        // running animation on the view.
        floatAnimation = new RotateAnimation(-20, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.4f);
        floatAnimation.setDuration(1000);
        floatAnimation.setRepeatCount(Animation.INFINITE);
        floatAnimation.setRepeatMode(Animation.REVERSE);
        floatImageView.startAnimation(floatAnimation);
    }
}
