/*
 * Shows a paged list of articles for one category, whose name arrives as the "title" extra and
 * also serves as the toolbar title. BaseListActivity drives the flow: createRequest fetches a page
 * using the inherited pageIndex, getItems and getTotalCount unpack the response, and convertItem
 * binds each row. Tapping a row opens the article in ArticleWebActivity with a URL that carries
 * the login token when the user is signed in, along with the title, summary, preview image and a
 * separate share link.
 */
package com.sj.woekapp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.image.ImageLoader2;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.bean.ArticleBean;
import com.sj.woekapp.ui.activity.web.ArticleWebActivity;
import com.sj.woekapp.ui.widget.MyDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.util.List;

public class BbsListActivity extends BaseListActivity<ArticleBean.DataBean, ArticleBean> {
    /**
     * Category name sent with the articles request and shown as the toolbar title; null when the
     * extra is absent.
     */
    String title;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bbs;
    }

    @Override
    protected void parseIntentExtras(@NonNull Bundle extras) {
        super.parseIntentExtras(extras);
        title = extras.getString("title");
    }

    /**
     * The total is the size of this response's data, so it counts only the current page, and zero
     * when data is null.
     */
    @Override
    protected int getTotalCount(ArticleBean response) {
        if (response.getData() != null) {
            return response.getData().size();
        }
        return 0;
    }

    @Override
    protected List<ArticleBean.DataBean> getItems(ArticleBean response) {
        // Returns the data list as is, which is null when the response has none.
        return response.getData();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ArticleBean.DataBean item) {
        helper
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getDesc())
                .setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_tag, item.getCategory())
                .setText(R.id.tv_read, item.getRead_num())
                .setText(R.id.tv_comment, item.getComment_num());

        // The category tag is hidden when the category is null or empty, so rows without one show
        // no badge.
        if (TextUtils.isEmpty(item.getCategory())) {
            helper.setVisible(R.id.tv_tag, false);
        } else {
            helper.setVisible(R.id.tv_tag, true);
        }

        // With no preview URL the image view is set to GONE, which collapses its space in the row;
        // otherwise it is shown and loaded with the loader's error fallback.
        if (!TextUtils.isEmpty(item.getPre_img())) {
            helper.getView(R.id.iv_item).setVisibility(View.VISIBLE);
            ImageLoader2.loadImageWithError(this, (ImageView) helper.getView(R.id.iv_item), item.getPre_img());
        } else {
            helper.getView(R.id.iv_item).setVisibility(View.GONE);
        }

        // The author avatar is loaded on every bind, whatever the avatar URL holds.
        ImageLoader2.loadImageWithError(this, (CircleImageView) helper.getView(R.id.circleImageView),  item.getAvatar());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Called after super.initData so the base class's setup runs first.
        recyclerView.addItemDecoration(new MyDecoration(this));
    }

    @Override
    protected Observable<ArticleBean> createRequest() {
        // Each call asks for the page currently held in pageIndex for this category.
        return ApiClient.getService().getArticlesByCategory(title, pageIndex);
    }

    @Override
    protected CharSequence getToolBarTitle() {
        return title;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The item is taken from the adapter passed in and cast to the row type.
        ArticleBean.DataBean item = (ArticleBean.DataBean) (adapter.getData().get(position));
        // Logged in, appendToken builds the page URL with a token query and the id is joined with
        // "&"; logged out, the id is the first query parameter after "?". Example with id 42 while
        // logged out: ".../articleInfo.html?id=42".
        String url = UserManager.getInstance().isLogin() ? UrlUtils.appendToken("https://portal.example/html/articleInfo.html") + "&id=" + item.getId() : "https://portal.example/html/articleInfo.html?id=" + item.getId();
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("title", item.getTitle());
        bundle.putString("content", item.getDesc());
        bundle.putString("img", item.getPre_img());
        // The shared link holds no token: whoever receives it opens the article logged out.
        bundle.putString("shareUrl", "https://portal.example/html/articleInfo.html?id=" + item.getId() + "&type=share");
        launchActivity(ArticleWebActivity.class, bundle);
    }
}
