/*
 * Shows the signed-in user's articles as a paged list and opens one in a web page on tap.
 * BaseListActivity loads each page through createRequest with its pageIndex, then passes the
 * response to getTotalCount and getItems, which cast it to ArticleBean and hand off to countItems
 * and getDataList. Each row is drawn through convertItem into bindItem using the item_bbs layout.
 * A tap builds a page URL that carries the token and a separate share URL, both from the article
 * id, and sends them with the title, description and image to ArticleWebActivity.
 */
package com.sj.woekapp.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.image.ImageLoader2;
import com.sj.woekapp.R;
import com.sj.woekapp.manager.UserInfoManager;
import com.sj.woekapp.manager.UserManager;
import com.sj.woekapp.api.ApiClient;
import com.sj.woekapp.api.UrlUtils;
import com.sj.woekapp.base.BaseListActivity;
import com.sj.woekapp.bean.ArticleBean;
import com.sj.woekapp.bean.Base;
import com.sj.woekapp.ui.activity.web.ArticleWebActivity;
import com.sj.woekapp.ui.widget.MyDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.util.List;

public class ArticleListActivity extends BaseListActivity{
    @Override
    protected void convertItem(BaseViewHolder helper, Object item) {
        // The cast assumes every adapter item came from getDataList, so the list must only ever
        // hold ArticleBean.DataBean entries.
        bindItem(helper,(ArticleBean.DataBean)item);
    }

    @Override
    protected int getTotalCount(Base data) {
        return countItems((ArticleBean) data);
    }

    @Override
    protected List getItems(Base data) {
        return getDataList((ArticleBean) data);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This runs after super.initData so the base setup is done before the divider decoration
        // is added.
        recyclerView.addItemDecoration(new MyDecoration(this));
    }

    protected int countItems(ArticleBean data) {
        // A null data list counts as 0 items instead of throwing.
        if (data.getData()!=null) {
            return data.getData().size();
        }
        return 0;
    }
    protected List<ArticleBean.DataBean> getDataList(ArticleBean data) {
        return data.getData();
    }
    @Override
    protected Observable<ArticleBean> createRequest() {
        // The request carries the token at call time plus the base class's pageIndex, so each page
        // load uses whatever login is current.
        return ApiClient.getService().getUserArticles(UserManager.getInstance().getToken(),
                pageIndex);
    }
    protected void bindItem(BaseViewHolder helper,ArticleBean.DataBean bean) {
        helper.setText(R.id.tv_title,bean.getTitle())
                .setText(R.id.tv_content,bean.getDesc())
                .setText(R.id.tv_tag,bean.getCategory())
                .setText(R.id.tv_read,bean.getRead_num())
                .setText(R.id.tv_comment,bean.getComment_num());
        // The tag view is shown only when the category has text; a null or empty category hides
        // it.
        if (TextUtils.isEmpty(bean.getCategory())){
            helper.setVisible(R.id.tv_tag,false);
        }else{
            helper.setVisible(R.id.tv_tag,true);
        }
        // With no preview image the view goes GONE, so the row collapses instead of leaving a
        // blank slot.
        if (!TextUtils.isEmpty(bean.getPre_img())){
            helper.getView(R.id.iv_item).setVisibility(View.VISIBLE);
            ImageLoader2.loadImageWithError(this,(ImageView) helper.getView(R.id.iv_item),bean.getPre_img());
        }else{
            helper.getView(R.id.iv_item).setVisibility(View.GONE);
        }
        // Every row shows the current user's avatar rather than one per article, and the load is
        // skipped when no user info is held.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            ImageLoader2.loadImageWithError(this, (CircleImageView) helper.getView(R.id.circleImageView), UserInfoManager.getInstance().getUserInfo().getAvatar());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes the adapter's current data, which is the list filled from getItems.
        ArticleBean.DataBean bean = (ArticleBean.DataBean) adapter.getData().get(position);
        String url = UrlUtils.appendToken("https://api.example/html/articleInfo.html");
        // The id is joined with & because more query parameters follow what appendToken returns.
        url += "&id="+bean.getId();
        Bundle bundle = new Bundle();
        // The bundle keys are plain strings, so any reader of this bundle must use exactly these
        // names.
        bundle.putString("WEB_URL",url);
        bundle.putString("title",bean.getTitle());
        bundle.putString("content",bean.getDesc());
        bundle.putString("img",bean.getPre_img());
        // The share link is the page URL without the token, so whoever receives it opens the
        // article logged out.
        bundle.putString("shareUrl","https://api.example/html/articleInfo.html?id="+bean.getId()+"&type=share");
        launchActivity(ArticleWebActivity.class,bundle);
    }
    @Override
    protected CharSequence getToolBarTitle() {
        return "我的文章";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bbs;
    }
}
