/*
 * Binds a list of advert rows to a RecyclerView, with item type 1, 2 or 4 giving both the row
 * layout and the number of images in the row. convert hands each row to renderAdvert, which reads
 * that many entries from the advert's content list. For each entry it loads the image through
 * loadAdvertImage, sized to an equal share of the screen width, and sets a click listener that
 * calls openAdvert. openAdvert logs an analytics event carrying the advert id and that entry's
 * url, then opens the url in the web screen. setNewData turns a null list into an empty one before
 * handing it to the base adapter.
 */
package com.sj.woekapp.ui.activity.home;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.util.ScreenUtils;
import com.sj.woekapp.R;
import com.sj.woekapp.base.BaseWebActivity;
import com.sj.woekapp.bean.IndexData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseMultiItemQuickAdapter<IndexData.DataBean.AdvertBean, BaseViewHolder> {

    /**
     * Registers one layout for each of the item types 1, 2 and 4; the multi-item base adapter
     * chooses a row's layout from the bean's getItemType, so these keys must match the cases in
     * renderAdvert.
     */
    public HomeAdapter(@Nullable List data) {
        super(data);
        addItemType(1, R.layout.item_image);
        addItemType(2, R.layout.item_image2);
        addItemType(4, R.layout.item_image4);
    }

    @Override
    protected void convert(BaseViewHolder holder, IndexData.DataBean.AdvertBean bean) {
        renderAdvert(holder, bean);
    }

    @Override
    public void setNewData(@Nullable List<IndexData.DataBean.AdvertBean> data) {
        // A null list from the caller becomes an empty list, so the base adapter always holds a
        // list; showing no data simply clears the rows.
        if (data == null) {
            data = new ArrayList();
        }
        super.setNewData(data);
    }

    protected void renderAdvert(BaseViewHolder holder, IndexData.DataBean.AdvertBean advert) {
        // The id is read once per bind and shared by every image listener in the row, so each
        // image of one advert reports the same product_id.
        String id = advert.getId();
        switch (advert.getItemType()) {
            case 1:
                // A type 1 row needs at least one content entry, because get(0) on a shorter list
                // throws IndexOutOfBoundsException.
                final String url = advert.getContent().get(0).getUrl();
                loadAdvertImage((ImageView) holder.getView(R.id.image1),
                        advert.getContent().get(0).getImg(), 1);
                // Each bind sets the listener again, which replaces the old one on a recycled
                // view, so a tap always opens the url of the advert now bound.
                holder.getView(R.id.image1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(id, url);
                    }
                });
                break;
            case 2:
                // A type 2 row needs at least two content entries; any entries after the second
                // are ignored.
                final String url1 = advert.getContent().get(0).getUrl();
                final String url2 = advert.getContent().get(1).getUrl();
                loadAdvertImage((ImageView) holder.getView(R.id.image1),
                        advert.getContent().get(0).getImg(), 2);
                loadAdvertImage((ImageView) holder.getView(R.id.image2),
                        advert.getContent().get(1).getImg(), 2);
                holder.getView(R.id.image1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(id, url1);
                    }
                });
                holder.getView(R.id.image2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(id, url2);
                    }
                });
                break;
            case 4:
                // A type 4 row needs four content entries; any entries after the fourth are
                // ignored.
                final String url_1 = advert.getContent().get(0).getUrl();
                final String url_2 = advert.getContent().get(1).getUrl();
                final String url_3 = advert.getContent().get(2).getUrl();
                final String url_4 = advert.getContent().get(3).getUrl();
                loadAdvertImage((ImageView) holder.getView(R.id.image1),
                        advert.getContent().get(0).getImg(), 4);
                loadAdvertImage((ImageView) holder.getView(R.id.image2),
                        advert.getContent().get(1).getImg(), 4);
                loadAdvertImage((ImageView) holder.getView(R.id.image3),
                        advert.getContent().get(2).getImg(), 4);
                loadAdvertImage((ImageView) holder.getView(R.id.image4),
                        advert.getContent().get(3).getImg(), 4);
                holder.getView(R.id.image1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(id, url_1);
                    }
                });
                holder.getView(R.id.image2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(id, url_2);
                    }
                });
                holder.getView(R.id.image3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(id, url_3);
                    }
                });
                holder.getView(R.id.image4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvert(id, url_4);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * The url is opened exactly as given, with no token added; event "1000" is logged with value 1
     * before the web screen starts.
     */
    private void openAdvert(String product_id, String url) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("product_id", product_id);
        maps.put("url", url);
        MobclickAgent.onEventValue(mContext, "1000", maps, 1);
        BaseWebActivity.start(mContext, url);
    }

    /**
     * count is the number of images sharing the screen width. Each image gets width screen/count
     * and keeps its aspect ratio. For example, a 1080 px screen with count 2 and a 600x300 bitmap
     * gives 540x270. The load is bound to the view, so loading into the view again (a recycled
     * row) cancels an earlier load that has not finished.
     */
    public void loadAdvertImage(ImageView view, String url, final int count) {
        // SIZE_ORIGINAL asks Glide to decode at full size, so the bitmap's width and height give
        // the image's real aspect ratio for the resize below.
        Glide.with(mContext).load(url).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        int realWidth = bitmap.getWidth();
                        int realHeight = bitmap.getHeight();
                        int width = ScreenUtils.getScreenWidth(mContext) / count;// 设置宽度的
                        // Multiplying before dividing keeps integer precision: dividing first, 300
                        // / 600 would already truncate to 0.
                        int height = realHeight * width / realWidth;// 计算的到的高度
                        // The view's own params object is changed in place, so the new size
                        // applies from the view's next layout pass.
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.height = height;
                        params.width = width;
                        view.setImageBitmap(bitmap);
                    }
                });
    }


}
