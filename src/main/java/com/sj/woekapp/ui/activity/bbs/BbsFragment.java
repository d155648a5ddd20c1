/*
 * Shows the forum as one RecyclerView with a header whose radio group switches between a newest
 * list and a hot list. BbsPresenter returns both lists in every response. The fragment keeps them
 * in newList and hotList and gives the adapter only the one the radio group selects, so switching
 * tabs swaps lists without a request. Paging is inferred from the displayed list's size: load-more
 * is enabled only at a positive multiple of ten, and the next page is size / 10 + 1.
 * Pull-to-refresh and the StateView retry both rerun loadData.
 */
package com.sj.woekapp.ui.activity.bbs;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.github.nukc.stateview.StateView;
import com.leo.sys.image.ImageLoader2;
import com.leo.sys.util.LogUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.PictureWebActivity;
import com.sj.woekapp.bean.BbsData;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.mvp.MVPBaseFragment;
import com.sj.woekapp.ui.activity.BbsListActivity;
import com.sj.woekapp.ui.activity.account.login.LoginActivity;
import com.sj.woekapp.ui.activity.web.ArticleWebActivity;
import com.sj.woekapp.ui.widget.CuToolBar;
import com.sj.woekapp.ui.widget.MyDecoration;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问系论坛
 */
public class BbsFragment extends MVPBaseFragment<BbsContract.BbsView, BbsPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, BbsContract.BbsView {


    @BindView(R.id.too_bar)
    CuToolBar tooBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    BaseQuickAdapter<BbsData.DataBean.ChildBean, BaseViewHolder> adapter;
    StateView stateView;
    /**
     * Set once the first load succeeds. After that, load errors keep the existing list on screen
     * instead of switching to the retry view.
     */
    boolean dataLoaded;
    RadioGroup radioGroup;

    /**
     * Shared by the four header buttons. Each passes its own label text as the list page title,
     * and logged-out users are sent to login instead.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (!UserManager.getInstance().isLogin()) {
                launchActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", ((TextView) view).getText().toString());
            launchActivity(BbsListActivity.class, bundle);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs;
    }

    @Override
    protected void afterViewCreated(View view) {
        super.afterViewCreated(view);
        tooBar.setBarTitle("咨询论坛")
                .setLeftTvVisible(View.GONE)
                .setRightDrawable(R.drawable.icon_add)
                .setOnRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When logged in, the right button opens the post editor with the user's
                        // token appended to the page URL; otherwise it opens the login screen.
                        if (UserManager.getInstance().isLogin()) {
                            PictureWebActivity.start(getActivity(), UrlUtils.appendToken("https://app.example/html/articleEdit.html"));

                        } else {
                            launchActivity(LoginActivity.class);
                        }
                    }
                });

        // StateView is attached at the refresh layout so the loading, retry and empty states cover
        // the list.
        stateView = StateView.inject(swipeRefresh);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.loadData();
            }
        });

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new MyDecoration(getActivity()));
        adapter = new BaseQuickAdapter<BbsData.DataBean.ChildBean, BaseViewHolder>(R.layout.item_bbs, null) {

            @Override
            protected void convert(BaseViewHolder helper, BbsData.DataBean.ChildBean item) {
                bindItemView(helper, item);
            }

            protected void bindItemView(BaseViewHolder helper, BbsData.DataBean.ChildBean item) {

                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getDesc())
                        .setText(R.id.tv_name, item.getNickname())
                        .setText(R.id.tv_tag, item.getCategory())
                        .setText(R.id.tv_read, item.getRead_num())
                        .setText(R.id.tv_comment, item.getComment_num());
                // The category tag is hidden when empty, and the preview image is shown only when
                // a URL exists. The avatar is loaded for every row.
                helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.getCategory()));
                if (!TextUtils.isEmpty(item.getPre_img())) {
                    helper.getView(R.id.iv_item).setVisibility(View.VISIBLE);
                    ImageLoader2.loadImageWithError(mContext, (ImageView) helper.getView(R.id.iv_item), item.getPre_img());

                } else {
                    helper.getView(R.id.iv_item).setVisibility(View.GONE);
                }
                ImageLoader2.loadImageWithError(mContext, (CircleImageView) helper.getView(R.id.circleImageView), item.getAvatar());
            }
        };
        adapter.addHeaderView(createHeaderView());
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        // Load-more starts off. showNewData and showHotData switch it on only once a page-sized
        // list is shown.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        stateView.showLoading();
        presenter.loadData();

    }

    public View createHeaderView() {
        // Inflating with recyclerView as the parent, but not attaching, gives the header the
        // list's layout params and leaves the adapter to add it.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_bbs, recyclerView, false);
        headerView.findViewById(R.id.bt_1).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.bt_2).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.bt_3).setOnClickListener(tabClickListener);
        headerView.findViewById(R.id.bt_4).setOnClickListener(tabClickListener);
        radioGroup = headerView.findViewById(R.id.radioGroup);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio1 is the newest tab; any other id shows the hot list.
                if (checkedId == R.id.radio1) {
                    showNewData(newList);
                } else {
                    showHotData(hotList);
                }
            }
        });
        return headerView;
    }

    /**
     * Reads radioGroup, so it works only after createHeaderView has run.
     */
    public boolean isNewSelected() {
        return radioGroup.getCheckedRadioButtonId() == R.id.radio1;
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void showContent() {
        // Called on each successful load before the lists arrive. It stops the refresh spinner and
        // marks data as loaded even when the response carries no data.
        swipeRefresh.setRefreshing(false);
        dataLoaded = true;
        stateView.showContent();
    }

    @Override
    public void showLoadError(String msg) {
        if (!dataLoaded) {
            stateView.showRetry();
        }
        swipeRefresh.setRefreshing(false);
        showToast(msg);
    }

    @Override
    public void showError() {
        stateView.showEmpty();
    }

    List<BbsData.DataBean.ChildBean> newList = new ArrayList<>();

    @Override
    public void showNewData(List<BbsData.DataBean.ChildBean> data) {
        LogUtils.logVerbose("bbs ===showNewData " + data.size());
        // The list is stored even while the hot tab is showing, so a later switch to the new tab
        // displays it.
        newList = data;
        if (isNewSelected()) {
            adapter.setNewData(data);
        }
        //小于10加载全部 大于等于10，整除等于0
        int dataSize = adapter.getData().size();
        if ((dataSize / 10 >= 1) && ((dataSize % 10) == 0)) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
    }

    List<BbsData.DataBean.ChildBean> hotList = new ArrayList<>();

    @Override
    public void showHotData(List<BbsData.DataBean.ChildBean> data) {
        LogUtils.logVerbose("bbs ===showHotData " + data.size());
        hotList = data;
        if (!isNewSelected()) {
            adapter.setNewData(data);
        }
        int dataSize = adapter.getData().size();
        if ((dataSize / 10 >= 1) && ((dataSize % 10) == 0)) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onLoadMoreFinished() {
        // A size that is a page multiple after appending, such as 30, leaves more pages possible,
        // so loadMoreComplete is called. Any other size, such as 27 or 0, calls loadMoreEnd to
        // stop further requests.
        if ((adapter.getData().size() / 10 >= 1) && ((adapter.getData().size() % 10) == 0)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void showLoadMoreFail(String msg) {
        // Marks the current load-more as failed so the adapter offers a retry; the message is not
        // shown.
        adapter.loadMoreFail();
    }

    @Override
    public void appendNewData(List<BbsData.DataBean.ChildBean> data) {
        // A page for the hidden tab goes into that tab's stored list, so it appears when the user
        // switches tabs.
        if (isNewSelected()) {
            adapter.addData(data);
        } else {
            newList.addAll(data);
        }
    }

    @Override
    public void appendHotData(List<BbsData.DataBean.ChildBean> data) {
        if (!isNewSelected()) {
            adapter.addData(data);
        } else {
            hotList.addAll(data);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!UserManager.getInstance().isLogin()) {
            launchActivity(LoginActivity.class);
            return;
        }
        BbsData.DataBean.ChildBean item = this.adapter.getData().get(position);

        String url;
        String publicUrl = "http://app.example/html/articleInfo.html?id=" + item.getId();
        if (UserManager.getInstance().isLogin()) {
            url = UrlUtils.appendToken("https://app.example/html/articleInfo.html") + "&id=" + item.getId();

        } else {
            url = publicUrl;
        }
        // The detail page receives the token URL to load, plus the title, description and preview
        // image. It also gets a share URL built from the public address with type=share appended.
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("title", item.getTitle());
        bundle.putString("content", item.getDesc());
        bundle.putString("img", item.getPre_img());
        bundle.putString("shareUrl", publicUrl + "&type=share");
        launchActivity(ArticleWebActivity.class, bundle);

        // Records an analytics event with the article id and category and a value of 1.
        Map<String, String> udata = new HashMap<>();
        udata.put("文章id", item.getId());
        udata.put("文章类型", item.getCategory());
        MobclickAgent.onEventValue(getActivity(), "1004", udata, 1);
    }


    @Override
    public void onLoadMoreRequested() {
        // The next page follows the rows already shown: 20 rows means page 2 has loaded, so page 3
        // is requested.
        int dataSize = adapter.getData().size();
        int page = dataSize / 10;
        presenter.loadMore(page + 1);
    }
}
